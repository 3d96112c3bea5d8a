/*
 * Shows a tabbed pager of weather pages driven by the LiveData of MainViewModel. onCreate gets the
 * view model, locks phones to portrait, pins the app bar, subscribes observers and then starts the
 * location permission check, which leads to requestWeather. Loading and failure flags toggle a
 * progress overlay and one shared dialog field. A successful load builds the pager and may jump to
 * a page named by the launch intent's action. Manual location goes through Places autocomplete,
 * stores coordinates in the view model and refetches, while page scrolling blends background,
 * toolbar and status bar colours.
 */
package com.zenrenor.meteo

import android.Manifest
import android.animation.ArgbEvaluator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.appbar.AppBarLayout
import com.zenrenor.meteo.adapters.WeatherPagerAdapter
import com.zenrenor.meteo.utils.LocationBottomSheetDialog
import com.zenrenor.meteo.utils.PermissionManager
import com.zenrenor.meteo.utils.SettingsBottomSheetDialog
import com.zenrenor.meteo.utils.Utils
import com.zenrenor.meteo.viewmodel.MainViewModel
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import kotlinx.android.synthetic.main.activity_main.*
import java.util.Arrays
import javax.inject.Inject

/**
 * Listens to its own ViewPager for scroll offsets and hands Dagger's fragment injector to the
 * fragments it hosts.
 */
class MainActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, HasSupportFragmentInjector {

    /**
     * Returned by supportFragmentInjector so that hosted fragments are injected through this
     * activity's component.
     */
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mainViewModel: MainViewModel
    /**
     * Assigned only in openFragment, yet read by onPageScrolled and onConfigurationChanged, so
     * those rely on a successful load having happened first.
     */
    private lateinit var sectionsPagerAdapter: WeatherPagerAdapter
    /**
     * Compared with the launching intent's action in openFragment to choose page 1 or page 2
     * instead of page 0.
     */
    private val TOMORROW_ACTION = "com.zenrenor.meteo.TomorrowFragment"
    private val FORECAST_ACTION = "com.zenrenor.meteo.ForecastFragment"

    /**
     * Holds only the most recently created dialog, so hideDialog can dismiss that one and no
     * earlier dialog.
     */
    private var dialog: AlertDialog? = null
    private val argbEvaluator = ArgbEvaluator()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mainViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)

        // Only layouts whose tablet resource is false get locked to portrait; tablets keep free
        // rotation.
        if (!resources.getBoolean(R.bool.tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setSupportActionBar(toolbar)
        tabs.setSelectedTabIndicatorColor(ResourcesCompat.getColor(resources, R.color.white, null))

        // Scroll flags of 0 keep the toolbar from collapsing, and reassigning layoutParams makes
        // the change take effect.
        val toolbarLayoutParams = toolbar.layoutParams as AppBarLayout.LayoutParams
        toolbarLayoutParams.scrollFlags = 0
        toolbar.layoutParams = toolbarLayoutParams

        val layoutParams = appbar.layoutParams as CoordinatorLayout.LayoutParams
        // With no behavior the app bar no longer reacts to scrolling in the coordinator layout.
        layoutParams.behavior = null
        appbar.layoutParams = layoutParams

        container.addOnPageChangeListener(this)
        // Observers are registered before the permission check, so the flag changes caused by
        // requestWeather reach them.
        subscribeLiveData()
        subscribeStatuses()
        checkLocationPermissions()
    }

    override fun onStop() {
        super.onStop()
        // Dismisses any open dialog when the activity leaves the screen.
        hideDialog()
    }

    private fun subscribeLiveData() {
        mainViewModel.locationName.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                toolbar.title = s
            }
        })
    }

    private fun subscribeStatuses() {
        mainViewModel.isLoading.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    showLoading()
                } else if (mainViewModel.currentWeather.value != null && !mainViewModel.isFailed.value!!) {
                    // Hide the progress overlay once the pages have had time to appear
                    Handler().postDelayed(Runnable { progressLayout.setVisibility(GONE) }, 1000)

                    // Runs after every successful load, for example after a unit change or a new
                    // location, so the adapter is rebuilt each time.
                    openFragment()
                }
            }
        })

        mainViewModel.isFailed.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    // Each failure builds a new retry dialog and stores it in the shared dialog
                    // field.
                    showRetryDialog()
                } else {
                    hideDialog()
                }
            }
        })

        mainViewModel.isLocationFailed.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    showNoLocationDialog()
                } else {
                    hideDialog()
                }
            }
        })

        mainViewModel.isManualLocationTriggered.observe(this, object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    // Only a true value opens the autocomplete screen; false is ignored.
                    manualLocation()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.action_settings -> {
                val bottomSheetDialog = SettingsBottomSheetDialog()
                bottomSheetDialog.show(supportFragmentManager, bottomSheetDialog.tag)
                return true
            }
            R.id.action_search_location -> {
                val dialog = LocationBottomSheetDialog()
                dialog.show(supportFragmentManager, dialog.tag)
                return true
            }
            R.id.action_current_location -> {
                // Saves with false before going back to device location, while a picked place in
                // onActivityResult saves with true.
                mainViewModel.savePreferences(false)
                checkLocationPermissions()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun openFragment() {
        // Builds a fresh adapter on each call rather than reusing the old one.
        sectionsPagerAdapter = WeatherPagerAdapter(supportFragmentManager, this)

        container.adapter = sectionsPagerAdapter
        tabs.setupWithViewPager(container)

        // An intent with no action, or with any other action, leaves the pager on page 0.
        if (intent!!.action != null) {
            if (intent.action == TOMORROW_ACTION) {
                container.currentItem = 1
            } else if (intent.action == FORECAST_ACTION) {
                container.currentItem = 2
            }
        }
    }

    private fun setToolbarColor(color: Int) {
        tabs.setBackgroundColor(color)
        toolbar.setBackgroundColor(color)

        // On API 21 and above the system-bar flag is needed, and translucency must be cleared, for
        // statusBarColor to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
        }
    }

    private fun checkLocationPermissions() {
        // When checkPermission returns true a request is made with code 1, answered in
        // onRequestPermissionsResult; otherwise weather is fetched at once.
        if (PermissionManager.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionManager.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 1)
        } else {
            mainViewModel.requestWeather()
        }
    }

    private fun manualLocation() {
        // Places is initialised at most once per process; later calls skip this.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, "YOUR_PLACES_API_KEY")
        }
        // Only coordinates are requested from the picked place, and the search is filtered to
        // cities.
        val fields = Arrays.asList(Place.Field.LAT_LNG)

        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setTypeFilter(TypeFilter.CITIES)
                .build(this)
        // Request code 1 also appears in onRequestPermissionsResult, but that is a separate
        // callback, so the two do not clash.
        startActivityForResult(intent, 1)
        overridePendingTransition(R.anim.animation_appear_from_bottom, R.anim.animation_hold)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search or missing data is ignored, as is a place returned without
        // coordinates.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val place = Autocomplete.getPlaceFromIntent(data)

            val latLng = place.getLatLng()
            if (latLng != null) {
                mainViewModel.setLatitude(latLng.latitude)
                mainViewModel.setLongitude(latLng.longitude)
                mainViewModel.savePreferences(true)

                // Weather is fetched 500 ms after the coordinates and preference are stored.
                Handler().postDelayed(Runnable { mainViewModel.requestWeather() }, 500)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // Granted leads to a fetch. Denied with a rationale asks again, and denied without
                // one falls back to manual location.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mainViewModel.requestWeather()
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        checkLocationPermissions()
                    } else {
                        manualLocation()
                    }
                }
            }
        }
    }

    private fun showLoading() {
        progressLayout.setVisibility(VISIBLE)
    }

    private fun showRetryDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.request_error))
        // Not cancelable, so only the retry button closes it, and that button starts a new
        // request.
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.retry), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
                mainViewModel.requestWeather()
            }
        })

        dialog = builder.create()
        dialog!!.show()

    }

    fun getScreenHeight(): Int {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // Display height minus action bar, measured tabs and 16 dp; for example 1920 − 168 − 144 −
        // 48 (16 dp at density 3) gives 1560 pixels.
        return metrics.heightPixels - supportActionBar!!.height - tabs.measuredHeight - Utils.dpToPixels(this, 16F)
    }

    private fun showNoLocationDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.location_error_title))
        builder.setMessage(getString(R.string.location_error))
        // The positive button opens the system location settings, and the negative button starts
        // the manual place search.
        builder.setPositiveButton(getString(R.string.go_to_settings), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }
        })
        builder.setNegativeButton(getString(R.string.manual_location), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                manualLocation()
            }
        })

        dialog = builder.create()
        dialog!!.show()
    }

    /**
     * Dismisses only the dialog in the shared field; the field itself is not cleared.
     */
    private fun hideDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Slot 0 holds today's colours, slot 1 tomorrow's, and slot 2 white with colorPrimary, so
     * blending runs page by page as the pager scrolls.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val colorList = arrayOfNulls<Int>(3)
        colorList[0] = mainViewModel.todayColor
        colorList[1] = mainViewModel.tomorrowColor
        colorList[2] = ResourcesCompat.getColor(resources, R.color.white, null)

        val colorDarkList = arrayOfNulls<Int>(3)
        colorDarkList[0] = mainViewModel.todayColorDark
        colorDarkList[1] = mainViewModel.tomorrowColorDark
        colorDarkList[2] = ResourcesCompat.getColor(resources, R.color.colorPrimary, null)

        // Both bounds keep position + 1 a valid index into the three-slot arrays and the adapter.
        // Position 2 or a one-page adapter goes to the plain colours in the else branch.
        if (position < sectionsPagerAdapter.count - 1 && position < colorList.size - 1) {
            // Example: at position 0 with offset 0.5 this is halfway between today's and
            // tomorrow's colour, drawn at the top of the gradient.
            val color = argbEvaluator.evaluate(positionOffset,
                    colorList[position], colorList[position + 1]) as Int

            val topColor: Int
            if (position < sectionsPagerAdapter.count - 1) {
                topColor = argbEvaluator.evaluate(positionOffset,
                        colorDarkList[position], colorList[position + 1]) as Int
            } else {
                topColor = argbEvaluator.evaluate(positionOffset,
                        colorDarkList[position], colorList[position + 1]) as Int
            }
            // Blends the dark colours for toolbar, tabs and status bar; at offset 0 it is exactly
            // the current page's dark colour.
            val topToolbarColor = argbEvaluator.evaluate(positionOffset,
                    colorDarkList[position], colorDarkList[position + 1]) as Int
            // The first colour sits at the top and the second at the bottom of the pager
            // background.
            val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color, topColor))

            container.setBackground(gd)
            setToolbarColor(topToolbarColor)
        } else {
            // The last page, or no next page, uses white for the pager and colorPrimary for the
            // bars.
            container.setBackgroundColor(colorList[colorList.size - 1]!!)
            setToolbarColor(colorDarkList[colorDarkList.size - 1]!!)
        }
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Reattaching the same adapter makes the pages rebuild for the new configuration, and the
        // saved index puts the user back on their page.
        val index = container.currentItem
        container.adapter = null
        container.adapter = sectionsPagerAdapter
        container.currentItem = index
    }

    fun unitChanged(isMetric: Boolean) {
        // Stores the unit, then refetches; the load's completion rebuilds the pages through
        // openFragment.
        mainViewModel.setIsMetric(isMetric)
        mainViewModel.requestWeather()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    companion object {
        const val AUTOCOMPLETE_PLACE = "AUTOCOMPLETE_PLACE"
    }
}

package com.zenrenor.meteo.start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.libraries.places.widget.Autocomplete
import com.zenrenor.meteo.MainActivity
import com.zenrenor.meteo.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

/**
 * Plays the device's geocoder: it names the nearest place it was told about, within half a degree.
 */
@Implements(Geocoder::class)
class DeviceGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        val nearest = places.entries
            .filter { Math.abs(it.key.first - latitude) < 0.5 && Math.abs(it.key.second - longitude) < 0.5 }
            .minByOrNull { Math.abs(it.key.first - latitude) + Math.abs(it.key.second - longitude) }
            ?: return emptyList()
        val address = Address(Locale.getDefault())
        address.locality = nearest.value
        address.latitude = latitude
        address.longitude = longitude
        return listOf(address)
    }

    companion object {
        val places = mutableMapOf<Pair<Double, Double>, String>()
    }
}

/**
 * Plays the home screen's widget host where Robolectric's leaves a gap: an update addressed to a
 * provider reaches every widget of that provider, applied on the host's main thread.
 */
@Implements(AppWidgetManager::class)
class DeviceWidgetHost : ShadowAppWidgetManager() {
    @Implementation
    fun updateAppWidget(provider: ComponentName, views: RemoteViews) {
        Handler(Looper.getMainLooper()).post { updateAppWidget(getAppWidgetIds(provider), views) }
    }
}

/**
 * The device's part under Robolectric: permission, last known location, named places, and the
 * start of the app through its manifest.
 */
object Device {
    val context: Application get() = RuntimeEnvironment.getApplication()

    fun grantLocation() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Names a place for the geocoder. */
    fun place(latitude: Double, longitude: Double, name: String) {
        DeviceGeocoder.places[Pair(latitude, longitude)] = name
    }

    /** Puts the device at a place: its last known network location, and the geocoder's name. */
    fun at(latitude: Double, longitude: Double, name: String) {
        place(latitude, longitude, name)
        val manager = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setLocationEnabled(true)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
    }

    /** WorkManager's content provider, which Android creates at the app's start. */
    fun startWorkManager() {
        // Robolectric keeps statics from one test to the next, and with them the last app's WorkManager.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl::class.java, "sDefaultInstance", null)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(androidx.work.impl.WorkManagerInitializer::class.java)
    }

    /** Starts the launcher activity of the manifest, with an optional intent action. */
    fun launch(action: String? = null): ActivityController<MainActivity> {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        if (action != null) intent.action = action
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<MainActivity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    fun waitUntil(seconds: Long = 20, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** True once the pages are open and the loading overlay is gone. */
    fun loaded(activity: MainActivity): Boolean =
        activity.findViewById<ViewPager>(R.id.container).adapter != null &&
            activity.findViewById<View>(R.id.progressLayout).visibility == View.GONE

    /** Waits for the pages to open, or for a dialog to show instead. */
    fun awaitLoad(activity: MainActivity): Boolean = waitUntil { loaded(activity) || openDialog() != null }

    fun openDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The page the pager shows. */
    fun page(activity: MainActivity): View {
        val pager = activity.findViewById<ViewPager>(R.id.container)
        return activity.supportFragmentManager
            .findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}")!!.view!!
    }

    /** Every visible text under a view, in layout order. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }

    fun result(activity: Activity): Intent? = shadowOf(activity).resultIntent

    /** Clicks as the user would, and lets the click's messages run. */
    fun click(view: View) {
        view.performClick()
        waitUntil(1) { false }
    }

    /** Plays the Places autocomplete screen: answers the activity's request with a picked place. */
    fun pickPlace(activity: Activity, latitude: Double, longitude: Double) {
        val request = shadowOf(activity).nextStartedActivityForResult
        check(request.intent.action == Autocomplete.ACTION_AUTOCOMPLETE) { "no place search open" }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(Autocomplete.EXTRA_LATITUDE, latitude).putExtra(Autocomplete.EXTRA_LONGITUDE, longitude))
    }
}

/*
 * Runs the real app against a local WeatherServer, with the location granted and the device placed
 * at Paris, and checks the first load end to end. Each test launches MainActivity, waits for the
 * load, and compares the three pages with the values held by the activity's MainViewModel. The
 * checks therefore follow whatever the server returns. Further tests cover the saved place row,
 * the seven-day rows, the bar colours while swiping, and the intent actions that open a given
 * page.
 */
package com.zenrenor.meteo

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zenrenor.meteo.standin.WeatherServer
import com.zenrenor.meteo.start.Device
import com.zenrenor.meteo.start.DeviceGeocoder
import com.zenrenor.meteo.utils.Utils
import com.zenrenor.meteo.viewmodel.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.Executors
import kotlin.math.roundToInt

/** Jobs 1-5 and 15: the first load and the three pages, through the real app and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class FirstLoadTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, started in
     * setUp and stopped in tearDown.
     */
    private val server = WeatherServer()

    @Before
    fun setUp() {
        server.start()
        Device.grantLocation()
        Device.at(48.8566, 2.3522, "Paris")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Shared launch step. action is an optional intent action, and both checks must hold before
     * any page is read.
     */
    private fun start(action: String? = null): MainActivity {
        val activity = Device.launch(action).get()
        assertTrue(Device.awaitLoad(activity))
        assertTrue(Device.loaded(activity))
        return activity
    }

    /**
     * Passing the activity's own factory returns the MainViewModel already held in the activity's
     * ViewModelStore, not a fresh one. Its LiveData values are therefore the ones the pages were
     * drawn from.
     */
    private fun model(activity: MainActivity) =
        ViewModelProviders.of(activity, activity.viewModelFactory).get(MainViewModel::class.java)

    private fun show(activity: MainActivity, page: Int): View {
        activity.findViewById<ViewPager>(R.id.container).currentItem = page
        Device.waitUntil { true }
        return Device.page(activity)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun loadNamesThePlaceSavesItAndOpensThreeTabs() {
        val activity = start()
        assertEquals("Paris", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Today", "Tomorrow", "7 days"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val dao = (activity.application as MeteoApp).component.locationDao()
        // Room refuses queries on the main thread, so each DAO read runs on its own single-thread
        // executor. The row may be written after the load ends, hence the polling until exactly
        // one row exists.
        assertTrue(Device.waitUntil { Executors.newSingleThreadExecutor().submit<Int> { dao.getLocations().size }.get() == 1 })
        val saved = Executors.newSingleThreadExecutor().submit<com.zenrenor.meteo.data.database.tables.Location?> { dao.getLocationByName("Paris") }.get()
        assertEquals(48.8566, saved!!.latitude, 1e-6)
        // No log line may contain the app_key parameter name, so request URLs that carry the keys
        // must not reach the log.
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("app_key") })
    }

    @Test
    fun todayPageShowsTheCurrentWeather() {
        val activity = start()
        val current = model(activity).currentWeather.value!!
        val today = model(activity).forecastWeather.value!!.daysList[0]
        val page = Device.page(activity)
        // Expected values come from the view model. For example, a current temperatureC of 21.6
        // must show as 22, with the unit in its own view.
        assertEquals(current.temperatureC.roundToInt().toString(), text(page, R.id.currentTemperature))
        assertEquals("°C", text(page, R.id.currentUnit))
        assertEquals(current.weatherDescription, text(page, R.id.currentConditions))
        assertEquals("Day ${today.temperatureMaxC.roundToInt()} °C", text(page, R.id.dayTemperature))
        assertEquals("${current.windSpeedKmh} km/h", text(page, R.id.wind))
        assertEquals("${current.humidity}%", text(page, R.id.humidity))
        assertEquals(8, page.findViewById<RecyclerView>(R.id.hourlyRecyclerView).adapter!!.itemCount)
        assertEquals(8, page.findViewById<RecyclerView>(R.id.windList).adapter!!.itemCount)
        // The flipper shows child 0 when any of today's time frames has rain or snow above zero,
        // and child 1 otherwise. For example, frames all at 0 mm expect child 1.
        val rain = today.timeFrames.any { it.rainMm > 0 || it.snowMm > 0 }
        assertEquals(if (rain) 0 else 1, page.findViewById<ViewFlipper>(R.id.rainfallFlipper).displayedChild)
    }

    @Test
    fun tomorrowPageShowsTheNextDay() {
        val activity = start()
        val tomorrow = model(activity).forecastWeather.value!!.daysList[1]
        val page = show(activity, 1)
        // The expected date is Utils.parseTomorrowDate applied to the time in the timeZone
        // LiveData, so it follows the place's time as the timezone service reports it.
        assertEquals(Utils.parseTomorrowDate(model(activity).timeZone.value!!.time), text(page, R.id.date))
        assertEquals("Day ${tomorrow.temperatureMaxC.roundToInt()} °C", text(page, R.id.dayTemperature))
        assertEquals("Night ${tomorrow.temperatureMinC.roundToInt()} °C", text(page, R.id.nightTemperature))
        assertEquals(8, page.findViewById<RecyclerView>(R.id.hourlyRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun sevenDayRowExpandsOnATapAndCollapsesOnTheNext() {
        val activity = start()
        val list = show(activity, 2).findViewById<RecyclerView>(R.id.recycler)
        // Seven rows, the first labelled Today. Each tap on parentLayout toggles childLayout
        // between VISIBLE and GONE.
        assertEquals(7, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("Today", text(row, R.id.day))
        val child = row.findViewById<ConstraintLayout>(R.id.childLayout)
        row.findViewById<View>(R.id.parentLayout).performClick()
        // The condition is never true, so the wait runs to its limit of 1 before the visibility is
        // read.
        Device.waitUntil(1) { false }
        assertEquals(View.VISIBLE, child.visibility)
        row.findViewById<View>(R.id.parentLayout).performClick()
        Device.waitUntil(1) { false }
        assertEquals(View.GONE, child.visibility)
    }

    @Test
    fun swipingBlendsTheBarColours() {
        val activity = start()
        val vm = model(activity)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // onPageScrolled is called directly. Offset 0 on page 0 gives the today colour, and offset
        // 1 from page 0 means fully on the tomorrow page. Page 2 drops to the primary colour on a
        // plain white container.
        activity.onPageScrolled(0, 0f, 0)
        assertEquals(vm.todayColorDark, (toolbar.background as ColorDrawable).color)
        assertTrue(activity.findViewById<View>(R.id.container).background is GradientDrawable)
        activity.onPageScrolled(0, 1f, 0)
        assertEquals(vm.tomorrowColorDark, (toolbar.background as ColorDrawable).color)
        activity.onPageScrolled(2, 0f, 0)
        assertEquals(activity.getColor(R.color.colorPrimary), (toolbar.background as ColorDrawable).color)
        assertEquals(activity.getColor(R.color.white), (activity.findViewById<View>(R.id.container).background as ColorDrawable).color)
    }

    @Test
    fun intentActionsOpenTheirPageAndRotationKeepsIt() {
        // The TomorrowFragment action opens page 1 and the ForecastFragment action opens page 2.
        // After the landscape change the pager must still be on page 2.
        assertEquals(1, start("com.zenrenor.meteo.TomorrowFragment").findViewById<ViewPager>(R.id.container).currentItem)
        val controller = Device.launch("com.zenrenor.meteo.ForecastFragment")
        assertTrue(Device.awaitLoad(controller.get()))
        assertEquals(2, controller.get().findViewById<ViewPager>(R.id.container).currentItem)
        controller.configurationChange(Configuration(controller.get().resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        assertEquals(2, controller.get().findViewById<ViewPager>(R.id.container).currentItem)
    }
}

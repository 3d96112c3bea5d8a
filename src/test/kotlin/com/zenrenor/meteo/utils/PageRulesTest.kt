package com.zenrenor.meteo.utils

import com.google.gson.Gson
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenrenor.meteo.R
import com.zenrenor.meteo.adapters.WindListAdapter
import com.zenrenor.meteo.adapters.holders.Wind
import com.zenrenor.meteo.data.model.TimeFramesModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the Today, Tomorrow and 7-day pages rest on. */
@RunWith(RobolectricTestRunner::class)
class PageRulesTest {

    @Test
    fun dayIsStrictlyBetweenSunriseAndSunset() {
        assertTrue(Utils.isDay("07:30", "17:10", "12:00"))
        assertFalse(Utils.isDay("07:30", "17:10", "07:30"))
        assertFalse(Utils.isDay("07:30", "17:10", "17:10"))
        assertFalse(Utils.isDay("07:30", "17:10", "21:00"))
        // An unparseable time keeps the daytime default.
        assertTrue(Utils.isDay("07:30", "17:10", "noon"))
    }

    @Test
    fun frameTimesAreReadByTheirLength() {
        assertEquals("00:00", Utils.parseTime("0"))
        assertEquals("03:00", Utils.parseTime("300"))
        assertEquals("21:00", Utils.parseTime("2100"))
        assertNull(Utils.parseTime("x"))
    }

    @Test
    fun datesAreReformattedForThePages() {
        assertEquals("17/12/2026 14:05", Utils.parseDateTime("2026-12-17 14:05"))
        assertEquals("01/01/2027", Utils.parseTomorrowDate("2026-12-31 23:59"))
        assertNull(Utils.parseDateTime("17/12/2026"))
        assertTrue(Utils.isOutdated("16/12/2026", "17/12/2026 10:00"))
        assertFalse(Utils.isOutdated("17/12/2026", "17/12/2026 10:00"))
        assertFalse(Utils.isOutdated("", "17/12/2026"))
    }

    @Test
    fun feelsLikeFallsBackToTheTemperatureWhenFarAboveIt() {
        assertEquals(10, Utils.getFeelLikeCelsius(10, 16))
        assertEquals(20, Utils.getFeelLikeCelsius(20, 29))
        assertEquals(28, Utils.getFeelLikeCelsius(20, 28))
        assertEquals(31, Utils.getFeelLikeCelsius(30, 31))
        assertEquals(50, Utils.getFeelLikeFahrenheit(50, 92))
        assertEquals(70, Utils.getFeelLikeFahrenheit(70, 85))
    }

    @Test
    fun forecastCodeFollowsCloudRainSnowStormAndFog() {
        // probability, precipitation mm, snow mm, storm, cloud %, willCloud, willRain, willSnow, willFog
        assertEquals(0, ForecastWeather.getForecastWeather(0, 0, 0, false, 10, false, false, false, true))
        assertEquals(2, ForecastWeather.getForecastWeather(0, 0, 0, false, 90, true, false, false, false))
        assertEquals(1, ForecastWeather.getForecastWeather(0, 0, 0, false, 50, false, false, false, false))
        assertEquals(45, ForecastWeather.getForecastWeather(0, 0, 0, false, 50, false, false, false, true))
        assertEquals(21, ForecastWeather.getForecastWeather(60, 0, 0, false, 50, false, true, false, false))
        assertEquals(61, ForecastWeather.getForecastWeather(90, 5, 0, false, 90, true, true, false, false))
        assertEquals(92, ForecastWeather.getForecastWeather(90, 20, 0, true, 90, true, true, false, false))
        assertEquals(73, ForecastWeather.getForecastWeather(90, 0, 8, false, 90, true, true, true, false))
        assertEquals(94, ForecastWeather.getForecastWeather(90, 0, 8, true, 90, true, true, true, false))
        assertEquals(68, ForecastWeather.getForecastWeather(90, 5, 3, false, 90, true, true, false, false))
    }

    @Test
    fun aFoggyDayReadsFogNotClear() {
        // Frames as the app reads them from the forecast: eight foggy ones, half cloudy.
        val frame = Gson().fromJson("{\"wx_code\":45,\"cloudtotal_pct\":50}", TimeFramesModel::class.java)
        val frames = ArrayList(List(8) { frame })
        assertTrue(ForecastWeather.getFog(frames))
        val code = ForecastWeather.getForecastWeather(0, 0, 0, ForecastWeather.getStorm(frames),
            ForecastWeather.getCloudyPercent(frames), ForecastWeather.getCloudy(frames),
            ForecastWeather.getRain(frames), ForecastWeather.getSnow(frames), ForecastWeather.getFog(frames))
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(R.string.fog), ForecastWeather.getDescription(context, code))
    }

    @Test
    fun aReboundWindRowShowsItsOwnDirection() {
        val adapter = WindListAdapter(arrayListOf(Wind("00:00", "0 km/h", 0, 90, 0, 10),
            Wind("03:00", "12 km/h", 12, 90, 0, 10), Wind("06:00", "12 km/h", 12, 270, 0, 10)))
        val holder = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        val compass = holder.itemView.findViewById<ImageView>(R.id.windCompass)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, compass.visibility)
        val east = compass.rotation
        adapter.bindViewHolder(holder, 2)
        assertNotEquals(east, compass.rotation)
    }
}

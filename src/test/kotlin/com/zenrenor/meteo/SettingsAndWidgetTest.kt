/*
 * Checks the settings sheet, the ongoing weather notification and the home-screen widget against a
 * local WeatherServer, with the device at Paris and Barcelona known at 41.3874, 2.1686. Settings
 * changes are checked through the rendered pages and the default shared preferences. The
 * notification is checked through NotificationManager and the WEATHER_WORK jobs in WorkManager.
 * The widget is checked through the views Robolectric renders for a widget id. setUp also starts
 * WorkManager and clears WidgetService's static alarmReceiver, so each test begins without a
 * receiver left over from an earlier one.
 */
package com.zenrenor.meteo

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zenrenor.meteo.standin.WeatherServer
import com.zenrenor.meteo.start.Device
import com.zenrenor.meteo.start.DeviceGeocoder
import com.zenrenor.meteo.start.DeviceWidgetHost
import com.zenrenor.meteo.utils.SettingsBottomSheetDialog
import com.zenrenor.meteo.widgets.MainWidget
import com.zenrenor.meteo.widgets.WidgetConfig
import com.zenrenor.meteo.widgets.WidgetService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 12-14: the settings sheet, the weather notification, the widget and its configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, DeviceWidgetHost::class])
class SettingsAndWidgetTest {
    private val server = WeatherServer()
    /**
     * These are getters, so every use reads Device.context again, along with the services and
     * preferences derived from it.
     */
    private val context get() = Device.context
    private val notifications get() = context.getSystemService(NotificationManager::class.java)
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun setUp() {
        server.start()
        Device.grantLocation()
        Device.at(48.8566, 2.3522, "Paris")
        Device.place(41.3874, 2.1686, "Barcelona")
        Device.startWorkManager()
        // A fresh process holds no alarm receiver yet; Robolectric keeps the app's statics between tests.
        WidgetService::class.java.getDeclaredField("alarmReceiver").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() = server.stop()

    private fun loaded(): MainActivity {
        val activity = Device.launch().get()
        assertTrue(Device.awaitLoad(activity))
        return activity
    }

    private fun settings(activity: MainActivity): View {
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        Device.waitUntil(1) { false }
        // The newest SettingsBottomSheetDialog is taken, since earlier sheets may still be listed.
        // Its decor view holds the sheet's controls.
        return activity.supportFragmentManager.fragments.filterIsInstance<SettingsBottomSheetDialog>().last()
            .dialog!!.window!!.decorView
    }

    /**
     * Blocks on the WorkManager future for every job tagged WEATHER_WORK, in any state, including
     * finished and cancelled.
     */
    private fun work() = WorkManager.getInstance().getWorkInfosByTag("WEATHER_WORK").get()

    /**
     * Reads the text of one view in the widget that Robolectric renders for that widget id.
     */
    private fun widgetText(id: Int, view: Int) =
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById<TextView>(view).text.toString()

    private fun awaitWidget(id: Int, place: String) = Device.waitUntil { widgetText(id, R.id.location) == place }

    @Test
    fun unitChoiceIsSavedAndRedrawsThePages() {
        val activity = loaded()
        Device.click(settings(activity).findViewById<RadioButton>(R.id.imperialRadio))
        // Imperial units must reach every part of the page. That means °F, speeds ending in mph, a
        // pressure such as 29.92 in with two decimals, and at least one wind row above 0 mph, so
        // that speeds are converted rather than zeroed.
        assertTrue(Device.waitUntil { Device.loaded(activity) && Device.texts(Device.page(activity)).contains("°F") })
        assertTrue(Device.texts(Device.page(activity)).any { it.endsWith(" mph") })
        assertTrue(Regex("\\d+\\.\\d\\d in").matches(Device.page(activity).findViewById<TextView>(R.id.pressure).text))
        val winds = Device.page(activity).findViewById<RecyclerView>(R.id.windList)
        assertTrue((0 until winds.childCount).any { winds.getChildAt(it).findViewById<TextView>(R.id.windSpeed).text != "0 mph" })
        // A reopened sheet shows the stored choice, and switching back to metric restores °C and
        // km/h.
        assertTrue(settings(activity).findViewById<RadioButton>(R.id.imperialRadio).isChecked)
        Device.click(settings(activity).findViewById<RadioButton>(R.id.metricRadio))
        assertTrue(Device.waitUntil { Device.texts(Device.page(activity)).contains("°C") })
        assertTrue(Device.texts(Device.page(activity)).any { it.endsWith(" km/h") })
    }

    @Test
    fun notificationSwitchPostsTheWeatherAndOffCancelsIt() {
        val activity = loaded()
        val switch = settings(activity).findViewById<Switch>(R.id.notificationSwitch)
        Device.click(switch)
        // Turning the switch on stores the preference, enqueues one WEATHER_WORK job and posts one
        // ongoing notification for Paris, with a subtitle such as 12°C - Sunny.
        assertTrue(prefs.getBoolean(SettingsBottomSheetDialog.NOTIFICATION_KEY, false))
        assertEquals(WorkInfo.State.ENQUEUED, work().single().state)
        assertTrue(Device.waitUntil { shadowOf(notifications).allNotifications.isNotEmpty() })
        val shown = shadowOf(notifications).allNotifications.single()
        assertTrue(shown.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        val content = shown.contentView.apply(context, null)
        assertEquals("Paris", content.findViewById<TextView>(R.id.title).text)
        assertTrue(content.findViewById<TextView>(R.id.subtitle).text.matches(Regex("-?\\d+°C - .+")))

        // Turning it off clears the preference and the notification. Turning it on again must
        // leave exactly one unfinished job, so toggling does not pile up work.
        Device.click(switch)
        assertFalse(prefs.getBoolean(SettingsBottomSheetDialog.NOTIFICATION_KEY, true))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        Device.click(switch)
        assertEquals(1, work().count { !it.state.isFinished })
    }

    @Test
    fun blockedChannelLeadsToItsSettings() {
        val activity = loaded()
        // The channel is deleted and made again with IMPORTANCE_NONE, which the app treats as
        // blocked. The switch then stays off, no work is enqueued, and the dialog leads to that
        // channel's settings.
        notifications.deleteNotificationChannel(WidgetServiceChannel)
        notifications.createNotificationChannel(NotificationChannel(WidgetServiceChannel, "Meteo", NotificationManager.IMPORTANCE_NONE))
        val switch = settings(activity).findViewById<Switch>(R.id.notificationSwitch)
        Device.click(switch)
        assertFalse(switch.isChecked)
        assertTrue(work().isEmpty())
        Device.click((Device.openDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(WidgetServiceChannel, opened.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }

    @Test
    fun widgetUpdateFillsItFromTheDeviceLocationAndDeletingStopsTheHourlyWork() {
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(MainWidget::class.java, R.layout.widget_main)
        // Creating the widget is enough to fill it. It shows Paris from the device location, a
        // whole-degree temperature such as -3°C, and labelled humidity and update times.
        assertTrue(awaitWidget(id, "Paris"))
        assertTrue(widgetText(id, R.id.currentTemperature), widgetText(id, R.id.currentTemperature).matches(Regex("-?\\d+°C")))
        assertTrue(widgetText(id, R.id.maxTemp).endsWith(" °C"))
        assertTrue(widgetText(id, R.id.humidity).startsWith("Humidity "))
        assertTrue(widgetText(id, R.id.update).startsWith("Updated "))

        // The next-alarm text is set and ACTION_NEXT_ALARM_CLOCK_CHANGED is broadcast, and the
        // widget must show that text within the wait of 2.
        Settings.System.putString(context.contentResolver, Settings.System.NEXT_ALARM_FORMATTED, "Fri 07:00")
        context.sendBroadcast(Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED))
        assertTrue(Device.waitUntil(2) { widgetText(id, R.id.alarm) == "Fri 07:00" })

        // After switching to imperial, an update redraws in °F. The repeated update must not add a
        // second unfinished job or a second alarm-change receiver.
        prefs.edit().putBoolean("metric_unit", false).commit()
        MainWidget().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        assertTrue(Device.waitUntil { widgetText(id, R.id.currentFeelLike).matches(Regex("Feels like -?\\d+ °F")) })
        assertEquals(1, work().count { !it.state.isFinished })
        assertEquals(1, shadowOf(context).registeredReceivers.count { it.intentFilter.hasAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED) })

        // Deleting the only widget must leave every WEATHER_WORK job cancelled.
        MainWidget().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        assertTrue(work().all { it.state == WorkInfo.State.CANCELLED })
    }

    @Test
    fun widgetWorkPicksItsLocation() {
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // The app's custom place counts only while notifications are on.
        prefs.edit().putBoolean("custom_location", true).putFloat("latitude", 41.3874f).putFloat("longitude", 2.1686f).commit()
        val id = widgets.createWidget(MainWidget::class.java, R.layout.widget_main)
        // With notifications off, the stored custom place is ignored and the widget shows the
        // device's Paris. With NOTIFICATION on, a new widget shows Barcelona.
        assertTrue(awaitWidget(id, "Paris"))

        prefs.edit().putBoolean("NOTIFICATION", true).commit()
        val second = widgets.createWidget(MainWidget::class.java, R.layout.widget_main)
        assertTrue(awaitWidget(second, "Barcelona"))
        // Deleting one of two widgets keeps the work enqueued for the other.
        MainWidget().onDeleted(context, intArrayOf(id))
        assertTrue(work().any { it.state == WorkInfo.State.ENQUEUED })
        // A spot at sea that the geocoder can't name: the weather is drawn without a place name.
        prefs.edit().putFloat("latitude", 10f).putFloat("longitude", -30f).commit()
        // An update broadcast without widget ids still redraws the remaining widget, here with an
        // empty location.
        MainWidget().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
        assertTrue(awaitWidget(second, ""))
    }

    @Test
    fun widgetConfigurationConfirmsWithItsIdAndStoresAPickedPlace() {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        // WidgetConfig is launched for widget id 7, and btnCurrent must answer RESULT_OK with that
        // id and finish.
        val current = Robolectric.buildActivity(WidgetConfig::class.java, intent).setup().get()
        Device.click(current.findViewById<Button>(R.id.btnCurrent))
        assertEquals(Activity.RESULT_OK, shadowOf(current).resultCode)
        assertEquals(7, Device.result(current)!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(current.isFinishing)

        val manual = Robolectric.buildActivity(WidgetConfig::class.java, intent).setup().get()
        Device.click(manual.findViewById<Button>(R.id.btnManual))
        // A place picked through btnManual also returns id 7 and sets W_CURRENT_LOCATION to true.
        // A later btnCurrent sets it back to false.
        Device.pickPlace(manual, 41.3874, 2.1686)
        assertEquals(7, Device.result(manual)!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(prefs.getBoolean(WidgetConfig.W_CURRENT_LOCATION, false))

        val id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(MainWidget::class.java, R.layout.widget_main)
        // A widget created after the manual pick shows Barcelona.
        assertTrue(awaitWidget(id, "Barcelona"))
        Device.click(Robolectric.buildActivity(WidgetConfig::class.java, intent).setup().get().findViewById<Button>(R.id.btnCurrent))
        assertFalse(prefs.getBoolean(WidgetConfig.W_CURRENT_LOCATION, true))
    }

    private companion object {
        /**
         * Id of the channel used by the app's notification, recreated in
         * blockedChannelLeadsToItsSettings to block it.
         */
        const val WidgetServiceChannel = "Meteo_Notification_Channel"
    }
}

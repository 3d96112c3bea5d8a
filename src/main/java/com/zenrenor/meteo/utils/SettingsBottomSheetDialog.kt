/*
 * Shows a bottom sheet with two settings, a metric or imperial unit choice and a notification
 * switch. setupDialog inflates the layout, fills both controls from stored values and only then
 * attaches their listeners. A unit change is written to the activity's own preferences and passed
 * on to MainActivity. The switch writes to the default shared preferences and either queues
 * WidgetService work or stops the service and clears notifications. On Android O and later,
 * turning it on while the channel is blocked opens a prompt to the channel settings and flips the
 * switch back off.
 */
package com.zenrenor.meteo.utils

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch

import androidx.appcompat.app.AlertDialog
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrenor.meteo.MainActivity
import com.zenrenor.meteo.R
import com.zenrenor.meteo.widgets.WidgetService

import dagger.android.support.AndroidSupportInjection

import java.util.concurrent.TimeUnit

class SettingsBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var contentView : View
    /**
     * Holds only the unit choice, in the hosting activity's private preferences file.
     */
    private lateinit var preferences : SharedPreferences
    /**
     * Reassigned before each write, by both the unit and the notification paths.
     */
    private lateinit var editor : SharedPreferences.Editor
    /**
     * Holds only the notification flag, in the app's default preferences file, separate from the
     * unit setting.
     */
    private lateinit var notificationPreferences : SharedPreferences


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members exist before the fragment's own
        // creation work.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun setupDialog(dialog: Dialog?, style: Int) {
        super.setupDialog(dialog, style)
        contentView = View.inflate(context, R.layout.settings_list, null)
        dialog!!.setContentView(contentView)
        preferences = activity!!.getPreferences(Context.MODE_PRIVATE)
        notificationPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // Runs before the RadioGroup listener is attached, so checking the stored button does not
        // save it again or call unitChanged.
        loadUnitsPreferences()
        contentView.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener{ _, selected ->
            when(selected){
                R.id.imperialRadio -> saveUnitsPreferences(false)
                R.id.metricRadio -> saveUnitsPreferences(true)
            }
        }

        val notificationSwitch = contentView.findViewById<Switch>(R.id.notificationSwitch)
        // With no stored value the switch starts off. It is set before its listener exists, so
        // opening the sheet schedules and cancels nothing.
        notificationSwitch.isChecked = notificationPreferences.getBoolean(NOTIFICATION_KEY, false)
        contentView.findViewById<Switch>(R.id.notificationSwitch).setOnCheckedChangeListener { _, isChecked ->

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mNotificationManager = activity!!.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                val notificationChannel: NotificationChannel =
                        mNotificationManager.getNotificationChannel(WidgetService.CHANNEL_ID)

                // Only a channel the user has blocked (importance NONE) stops the switch from
                // turning on. Turning it off is never blocked.
                if (isChecked && notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                    showSettingsDialog()
                    // Unchecking re-enters this listener, which stores the disabled state
                    contentView.findViewById<Switch>(R.id.notificationSwitch).isChecked = false
                    return@setOnCheckedChangeListener
                }
            }


            editor = notificationPreferences.edit()
            val service = Intent(activity, WidgetService::class.java)
            if(isChecked){
                editor.putBoolean(NOTIFICATION_KEY, true)
                editor.apply()
                // The one-time request gives an immediate run; the tagged periodic request below,
                // queued once under its tag's name, repeats hourly, within a 1-minute flex window,
                // and only on a connected network.
                val work = OneTimeWorkRequest.Builder(WidgetService::class.java).build()

                WorkManager.getInstance().enqueue(work)


                //Setup hourly work queue for service with our service class, run only when connected
                val periodicWorkRequest = PeriodicWorkRequest.Builder(WidgetService::class.java, 1, TimeUnit.HOURS, 1, TimeUnit.MINUTES).addTag(WidgetService.WORK_TAG)
                        .setConstraints(Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .build()

                WorkManager.getInstance().enqueueUniquePeriodicWork(WidgetService.WORK_TAG, ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest)
            }
            else{
                // Off path: stores false, stops the service and clears notifications. Nothing here
                // cancels the periodic work.
                editor.putBoolean(NOTIFICATION_KEY, false)
                editor.apply()
                activity!!.stopService(service)

                val mNotificationManager = activity!!.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                // cancelAll removes every notification this app has posted, not only those from
                // WidgetService.
                mNotificationManager.cancelAll()
            }

        }
    }

    /**
     * The prompt cannot be dismissed by tapping outside, so the user must choose Settings or
     * Cancel. Cancel only closes it, and the switch stays off either way.
     */
    private fun showSettingsDialog() {
        AlertDialog.Builder(context!!)
                .setMessage(resources.getString(R.string.notification_disabled))
                .setCancelable(false)
                .setPositiveButton(resources.getString(R.string.settings)
                ) { _, _ ->

                    val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    // Package and channel ID make the system open this app's page for that one
                    // channel.
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context!!.packageName)
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, WidgetService.CHANNEL_ID)
                    startActivity(intent)
                }
                .setNegativeButton(resources.getString(android.R.string.cancel)) { _, _ -> }
                .create()
                .show()
    }

    private fun loadUnitsPreferences() {
        // Metric is the default when nothing is stored.
        if(preferences.getBoolean(METRIC_UNIT, true))
            contentView.findViewById<RadioButton>(R.id.metricRadio).isChecked = true
        else
            contentView.findViewById<RadioButton>(R.id.imperialRadio).isChecked = true
    }

    /**
     * apply writes in the background. The cast means the sheet must be hosted by MainActivity, or
     * this throws after the value is already stored.
     */
    private fun saveUnitsPreferences(isMetric: Boolean){
        editor = preferences.edit()
        editor.putBoolean(METRIC_UNIT, isMetric)
        editor.apply()
        (activity as MainActivity).unitChanged(isMetric)
    }

    companion object {
        /**
         * Keys into two different preference files, so the same name could not clash between them.
         */
        const val METRIC_UNIT = "metric_unit"
        const val NOTIFICATION_KEY = "NOTIFICATION"
    }
}

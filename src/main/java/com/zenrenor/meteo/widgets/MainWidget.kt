/*
 * Keeps a home-screen widget refreshed by handing work for WidgetService to WorkManager. Update
 * broadcasts, and every other received broadcast except deletion or disabling, enqueue two runs: a
 * one-off run and a unique hourly one. The hourly work uses WidgetService.WORK_TAG as both its
 * unique name and its tag. That lets onDeleted cancel it unless the notification preference is on.
 */
package com.zenrenor.meteo.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zenrenor.meteo.utils.SettingsBottomSheetDialog
import java.util.concurrent.TimeUnit

class MainWidget : AppWidgetProvider() {
    /**
     * Reached through super.onReceive for update broadcasts. onReceive then calls update as well.
     */
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        update()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A removed widget is not refreshed again.
        if (intent?.action != AppWidgetManager.ACTION_APPWIDGET_DELETED &&
            intent?.action != AppWidgetManager.ACTION_APPWIDGET_DISABLED) update()
    }

    /**
     * Enqueues an immediate one-off refresh, then, unless already queued, an hourly one that runs
     * only while a network is connected.
     */
    private fun update(){
        // Gives the widget data at once instead of waiting for the first periodic run.
        val request = OneTimeWorkRequest.Builder(WidgetService::class.java).build()
        WorkManager.getInstance().enqueue(request)

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The period is one hour, with a one-minute flex window at the end of each period in which
        // the run may start.
        val workRequest = PeriodicWorkRequest
            .Builder(WidgetService::class.java, 1, TimeUnit.HOURS, 1, TimeUnit.MINUTES)
            .addTag(WidgetService.WORK_TAG)
            .setConstraints(constraints)
            .build()
        // With KEEP, an already scheduled series stays as it is. Repeated broadcasts therefore
        // don't restart the hourly timer.
        WorkManager.getInstance().enqueueUniquePeriodicWork(WidgetService.WORK_TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing preference counts as false. While NOTIFICATION_KEY is true, the periodic work
        // keeps running after a widget is removed.
        if(!prefs.getBoolean(SettingsBottomSheetDialog.NOTIFICATION_KEY, false)){
            WorkManager.getInstance().cancelAllWorkByTag(WidgetService.WORK_TAG)
        }
    }
}

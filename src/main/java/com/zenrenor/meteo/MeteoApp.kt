/*
 * Application class that lazily builds the app-wide Dagger component, injects itself with it, and
 * serves the activity injector that dagger-android asks for. On Android O and newer, it also
 * registers a low-importance notification channel under WidgetService.CHANNEL_ID at startup.
 */
package com.zenrenor.meteo

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.multidex.MultiDexApplication

import com.zenrenor.meteo.di.components.AppComponent
import com.zenrenor.meteo.di.components.DaggerAppComponent
import com.zenrenor.meteo.di.modules.AppModule
import com.zenrenor.meteo.di.modules.RoomModule
import com.zenrenor.meteo.widgets.WidgetService

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector

import javax.inject.Inject

class MeteoApp : MultiDexApplication(), HasActivityInjector {

    /**
     * Built on first access, with AppModule and RoomModule both given this application.
     */
    val component: AppComponent by lazy {
        DaggerAppComponent.builder().appModule(AppModule(this))
            .roomModule(RoomModule(this)).build()
    }

    @Inject
    lateinit var activityDispatchingInjector: DispatchingAndroidInjector<Activity>

    override fun onCreate() {
        super.onCreate()
        // Sets activityDispatchingInjector, which activityInjector returns, so this must happen
        // before any activity asks to be injected.
        component.inject(this)
        // Notification channels only exist from Android O, so on older versions the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(
                    NotificationChannel(
                        WidgetService.CHANNEL_ID, "Meteo",
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
        }
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityDispatchingInjector

}

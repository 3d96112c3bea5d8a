/*
 * Refreshes the home-screen weather widget, and optionally an ongoing notification, as a
 * WorkManager job. doWork picks coordinates either from saved preferences or from a Google Play
 * services connection that asks GpsTracker for a fix. Both paths end in onLocationChanged, which
 * stores latitude and longitude and calls makeRequest. makeRequest starts two background requests,
 * current weather and forecast, and each stores its result and calls drawWhenComplete under a lock
 * on this worker. Once both are set, the place name is looked up with Geocoder and buildUpdate
 * fills the widget and, if enabled, posts the notification. doWork returns success right after
 * starting this chain, before the requests finish.
 */
package com.zenrenor.meteo.widgets

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.location.LocationServices
import com.zenrenor.meteo.MainActivity
import com.zenrenor.meteo.R
import com.zenrenor.meteo.data.model.CurrentWeatherModel
import com.zenrenor.meteo.data.model.ForecastModel
import com.zenrenor.meteo.data.network.OpenWeather
import com.zenrenor.meteo.data.network.TimeZone
import com.zenrenor.meteo.data.network.WeatherUnlocked
import com.zenrenor.meteo.data.repository.WeatherRepository
import com.zenrenor.meteo.data.utils.GpsTracker
import com.zenrenor.meteo.utils.IconMatcher
import com.zenrenor.meteo.utils.SettingsBottomSheetDialog
import com.zenrenor.meteo.utils.Utils

import java.io.IOException
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as both the Worker and the listener for its own GoogleApiClient, so connection callbacks
 * arrive on the same instance whose fields hold the chosen coordinates and results.
 */
class WidgetService(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters), ConnectionCallbacks, OnConnectionFailedListener {
    /**
     * Last fix from GpsTracker; when the tracker returns null, no request is made and the widget
     * is left untouched for this run.
     */
    private var lastLocation: Location? = null
    /**
     * Place name used as the widget label and the notification title; it stays empty unless
     * getLocationName finds a name, so a failed lookup shows an empty label.
     */
    private var locationName = ""
    /**
     * Built only by buildGoogleApiClient after Play services pass the check; onConnected and
     * onConnectionSuspended use it, so they assume it has been built.
     */
    private lateinit var googleApi: GoogleApiClient
    /**
     * Coordinates used by both weather requests and the geocoder lookup; only onLocationChanged
     * sets them.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Set in buildUpdate as the rounded temperature plus the unit string; createNotification reads
     * it, so the notification must be built after buildUpdate has set it.
     */
    private lateinit var currentTemperature: String
    /**
     * Computed in buildUpdate from today's sunrise and sunset and reused by createNotification to
     * pick the same icon.
     */
    private var isDay = true
    private lateinit var preferences: SharedPreferences
    /**
     * Coordinates read from preferences before onLocationChanged(null) is called; a missing key
     * yields 0.0.
     */
    private var prefLatitude = 0.0
    private var prefLongitude = 0.0
    // Weather
    private var currentWeather: CurrentWeatherModel? = null
    /**
     * Both results start null in each worker instance; drawWhenComplete waits until both are
     * non-null.
     */
    private var weatherForecast: ForecastModel? = null
    private val CUSTOM_LOCATION = "custom_location"
    /**
     * METRIC_UNIT is read with a default of true, so Celsius and km/h are shown unless the key is
     * saved as false.
     */
    private val METRIC_UNIT = "metric_unit"
    private val LATITUDE = "latitude"
    private val LONGITUDE = "longitude"
    // Repository
    private val weatherRepository =
        WeatherRepository(WeatherUnlocked(), OpenWeather(), TimeZone())

    /**
     * Registers the alarm receiver, chooses where the coordinates come from and returns success at
     * once; the weather requests complete later on coroutines, after this method has returned.
     */
    override fun doWork(): Result {
        // ACTION_NEXT_ALARM_CLOCK_CHANGED is broadcast when the next scheduled alarm changes,
        // letting the receiver refresh the alarm line between runs.
        val filter = IntentFilter(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED)
        // Locks the companion object, so the registration change and the shared alarmReceiver
        // field are updated together even if two runs overlap.
        synchronized(WidgetService) {
            // Replaces the previous run's receiver, so one receiver follows the alarm.
            alarmReceiver?.let { applicationContext.unregisterReceiver(it) }
            applicationContext.registerReceiver(receiver, filter)
            alarmReceiver = receiver
        }

        // Assigned before any request starts because buildUpdate later reads METRIC_UNIT and the
        // notification switch from it on a coroutine thread.
        preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val currentLocation = preferences.getBoolean(WidgetConfig.W_CURRENT_LOCATION, false)
        val useCustomLocation = preferences.getBoolean(CUSTOM_LOCATION, false)

        // With W_CURRENT_LOCATION true the widget's saved coordinates are used. Otherwise LATITUDE
        // and LONGITUDE are used only when both the notification switch and CUSTOM_LOCATION are
        // on; every other case asks Play services for a device fix.
        if (currentLocation) {
            // Coordinates are stored as floats, so the double read back carries only float
            // precision, roughly seven significant digits.
            prefLatitude = preferences.getFloat(WidgetConfig.W_LATITUDE, 0f).toDouble()
            prefLongitude = preferences.getFloat(WidgetConfig.W_LONGITUDE, 0f).toDouble()
            // Passing null makes onLocationChanged copy prefLatitude and prefLongitude instead of
            // reading a device fix.
            onLocationChanged(null)
        } else {
            if (preferences.getBoolean(SettingsBottomSheetDialog.NOTIFICATION_KEY, false)) {
                if (useCustomLocation) {
                    // Use custom location
                    prefLatitude = preferences.getFloat(LATITUDE, 0f).toDouble()
                    prefLongitude = preferences.getFloat(LONGITUDE, 0f).toDouble()
                    onLocationChanged(null)
                } else {
                    buildPlayServices()
                }
            } else {
                buildPlayServices()
            }
        }
        return Result.success()
    }

    /**
     * When Play services are unavailable nothing happens: no location is read and the widget is
     * not updated in this run.
     */
    private fun buildPlayServices() {
        if (checkPlayServices()) {
            buildGoogleApiClient()
            // connect returns at once; the run continues in onConnected or ends in
            // onConnectionFailed.
            googleApi.connect()
        }
    }

    /**
     * Requires currentWeather and weatherForecast to be set and daysList to have a first entry.
     * Otherwise a !! access throws. Without a place name the location text is empty.
     */
    private fun buildUpdate() {
        // Day or night from today's sunrise and sunset
        isDay = Utils.isDay(
            weatherForecast!!.daysList!![0]!!.sunrise,
            weatherForecast!!.daysList!![0]!!.sunset,
            null
        )
        // A fresh RemoteViews holds only the actions set below; updateAppWidget with a
        // ComponentName sends it to every widget of the MainWidget provider.
        val contentView =
            RemoteViews(applicationContext.packageName, R.layout.widget_main)
        // Show the widget if it's not visible yet
        contentView.setViewVisibility(R.id.loadingLayout, View.GONE)
        // Hides the loading layout and shows the content frame in the same update.
        contentView.setViewVisibility(R.id.FrmWidget, View.VISIBLE)
        contentView.setTextViewText(R.id.location, locationName)
        contentView.setImageViewResource(
            R.id.current_icon,
            IconMatcher.getWeatherIconId(currentWeather!!.weatherCode, isDay)
        )
        // Math.round rounds halves up, so 21.5 shows as 22 and -0.5 as 0; the Fahrenheit branch
        // below mirrors this one with the F fields and mph.
        if (preferences.getBoolean(METRIC_UNIT, true)) {
            currentTemperature =
                Math.round(currentWeather!!.temperatureC).toString() + applicationContext.resources.getString(
                    R.string.celsius
                )
            contentView.setTextViewText(R.id.currentTemperature, currentTemperature)
            // Both rounded values go to Utils.getFeelLikeCelsius, and its result plus the unit is
            // placed into the feel_like_label format string.
            contentView.setTextViewText(
                R.id.currentFeelLike,
                String.format(
                    applicationContext.resources.getString(R.string.feel_like_label),
                    Utils.getFeelLikeCelsius(
                        Math.round(currentWeather!!.temperatureC),
                        Math.round(currentWeather!!.feelsLikeC)
                    ).toString() + " " + applicationContext.resources.getString(R.string.celsius)
                )
            )
            contentView.setTextViewText(
                R.id.maxTemp,
                Math.round(weatherForecast!!.daysList!![0]!!.temperatureMaxC)
                    .toString() + " " + applicationContext.resources.getString(R.string.celsius)
            )
            contentView.setTextViewText(
                R.id.minTemp,
                Math.round(weatherForecast!!.daysList!![0]!!.temperatureMinC)
                    .toString() + " " + applicationContext.resources.getString(R.string.celsius)
            )
            // Wind speed is shown as stored, without rounding, followed by the unit and the
            // compass direction.
            contentView.setTextViewText(
                R.id.wind,
                (applicationContext.resources.getString(R.string.wind_label) + " "
                        + currentWeather!!.windSpeedKmh
                        + " Km/h " + currentWeather!!.windCompass)
            )
        } else {
            currentTemperature =
                Math.round(currentWeather!!.temperatureF).toString() + applicationContext.resources.getString(
                    R.string.fahrenheit
                )
            contentView.setTextViewText(R.id.currentTemperature, currentTemperature)
            contentView.setTextViewText(
                R.id.currentFeelLike,
                String.format(
                    applicationContext.resources.getString(R.string.feel_like_label),
                    Utils.getFeelLikeFahrenheit(
                        Math.round(currentWeather!!.temperatureF),
                        Math.round(currentWeather!!.feelsLikeF)
                    ).toString() + " " + applicationContext.resources.getString(R.string.fahrenheit)
                )
            )
            contentView.setTextViewText(
                R.id.maxTemp,
                Math.round(weatherForecast!!.daysList!![0]!!.temperatureMaxF)
                    .toString() + " " + applicationContext.resources.getString(R.string.fahrenheit)
            )
            contentView.setTextViewText(
                R.id.minTemp,
                Math.round(weatherForecast!!.daysList!![0]!!.temperatureMinF)
                    .toString() + " " + applicationContext.resources.getString(R.string.fahrenheit)
            )
            contentView.setTextViewText(
                R.id.wind,
                (applicationContext.resources.getString(R.string.wind_label) + " "
                        + currentWeather!!.windSpeedMph
                        + " mph " + currentWeather!!.windCompass)
            )
        }
        // Humidity has no unit variant, so it is set once after both branches.
        contentView.setTextViewText(
            R.id.humidity,
            applicationContext.resources.getString(R.string.humidity_label) + " "
                    + currentWeather!!.humidity + "%"
        )

        // An empty or missing alarm setting hides both the icon and the text; INVISIBLE keeps
        // their space in the layout, so nothing shifts when an alarm appears.
        if (TextUtils.isEmpty(getNextAlarm())) {
            contentView.setViewVisibility(R.id.alarmIcon, View.INVISIBLE)
            contentView.setViewVisibility(R.id.alarm, View.INVISIBLE)
        } else {
            contentView.setViewVisibility(R.id.alarmIcon, View.VISIBLE)
            contentView.setViewVisibility(R.id.alarm, View.VISIBLE)
            contentView.setTextViewText(R.id.alarm, getNextAlarm())
        }

        // Update last update time
        val date = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            DateFormat.format("kk:mm", Date()).toString()
        } else {
            DateFormat.format("HH:mm", Date()).toString()
        }
        // The stamp is the time of this draw, not of the weather data, and is appended directly to
        // the last_updated string with no separator added.
        contentView.setTextViewText(
            R.id.update,
            applicationContext.resources.getString(R.string.last_updated) + date
        )
        val appWidget = ComponentName(applicationContext, MainWidget::class.java)
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(appWidget, contentView)
        // The notification is posted only after the widget update, so it reuses currentTemperature
        // and isDay computed above.
        if (preferences.getBoolean(SettingsBottomSheetDialog.NOTIFICATION_KEY, false)) {
            createNotification()
        }
    }

    /**
     * Builds an ongoing low-priority custom notification and posts it with id 1, so each run
     * replaces the previous notification instead of adding another.
     */
    private fun createNotification() {
        // Create Big icon from drawable
        // The scaled icon is used below API 21. Newer levels use the drawable at its decoded size.
        val icon = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Utils.scaledBitmap(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    IconMatcher.getWeatherIconId(currentWeather!!.weatherCode, isDay)
                ), 64f, true
            )
        } else {
            BitmapFactory.decodeResource(
                applicationContext.resources,
                IconMatcher.getWeatherIconId(currentWeather!!.weatherCode, isDay)
            )
        }
        // Update time
        val date = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            DateFormat.format("kk:mm", Date()).toString()
        } else {
            DateFormat.format("HH:mm", Date()).toString()
        }
        val rv = RemoteViews(
            applicationContext.packageName, R.layout.notification
        )
        rv.setImageViewBitmap(R.id.icon, icon)
        rv.setTextViewText(R.id.title, locationName)
        // The subtitle joins the unit-suffixed temperature from buildUpdate, a dash and the
        // weather description.
        rv.setTextViewText(R.id.subtitle, "$currentTemperature - ${currentWeather!!.weatherDescription}")
        rv.setTextViewText(R.id.time, date)
        // From API 21 the three texts are set to the black color resource; below that the layout's
        // own colors apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val color = ResourcesCompat.getColor(
                applicationContext.resources,
                R.color.black,
                null
            )
            rv.setTextColor(R.id.title, color)
            rv.setTextColor(R.id.subtitle, color)
            rv.setTextColor(R.id.time, color)
        }
        // On API 26 and later the system shows this only if a channel with CHANNEL_ID exists;
        // setOngoing(true) with setAutoCancel(false) keeps it in the shade when tapped or swiped.
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContent(rv)
                .setChannelId(CHANNEL_ID)
                .setPriority(Notification.PRIORITY_LOW)
                .setOngoing(true)
                .setAutoCancel(false)
        // Tapping opens MainActivity; request code 10 identifies this PendingIntent, and
        // FLAG_ACTIVITY_CLEAR_TOP brings a running MainActivity forward by closing the activities
        // above it.
        val notification = notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                applicationContext,
                10,
                Intent(applicationContext, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0
            )
        ).build()
        val notificationManager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.notify(
            1,
            notification
        )
    }

    // Check that Google Play Services are available
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(applicationContext)
        // Any status other than SUCCESS, such as a required update or a disabled service, counts
        // as unavailable.
        return result == ConnectionResult.SUCCESS
    }

    // create google api client
    @Synchronized
    private fun buildGoogleApiClient() {
        // Registers this worker for both connection callbacks and adds only the location API.
        googleApi = GoogleApiClient.Builder(applicationContext)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
    }

    /**
     * The fix comes from GpsTracker, not from the Play services client; a null fix ends the run
     * silently.
     */
    private fun requestLocation() {
        val gpsTracker = GpsTracker(applicationContext)
        lastLocation = gpsTracker.getLocation()
        if (lastLocation != null) {
            onLocationChanged(lastLocation)
        }
    }
    /**
     * Google api callback methods
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        // Only logs; no other location source is tried, so the widget keeps its previous content.
        Log.e("Connection Failed", result.toString())
    }

    /**
     * The client only serves as a trigger: requestLocation reads the fix and returns directly,
     * then the client is disconnected.
     */
    override fun onConnected(connectionHint: Bundle?) {
        requestLocation()
        googleApi.disconnect()
    }

    override fun onConnectionSuspended(cause: Int) {
        // Reconnects, so onConnected runs again and reads a fix once the link returns.
        googleApi.connect()
    }

    // On location changed
    private fun onLocationChanged(location: Location?) {
        // Assign the new location
        if (location == null) {
            // Coming from preferences
            latitude = prefLatitude
            longitude = prefLongitude
        } else {
            // Location came from the GPS tracker
            latitude = location.latitude
            longitude = location.longitude
        }
        // Make request
        makeRequest()
    }

    /**
     * Starts the current-weather and forecast requests in parallel on GlobalScope, both with the
     * same coordinate string and the device language.
     */
    private fun makeRequest() {
        val contentView =
            RemoteViews(applicationContext.packageName, R.layout.widget_main)
        // Show the loading layout
        contentView.setViewVisibility(R.id.loadingLayout, View.VISIBLE)
        contentView.setViewVisibility(R.id.FrmWidget, View.GONE)
        // Double's toString gives, for example, "48.85,2.35" for latitude 48.85 and longitude
        // 2.35, and "0.0,0.0" when no coordinates were saved.
        val location = "$latitude,$longitude"
        // Current weather
        GlobalScope.launch(Dispatchers.Default) {
            try {
                // Only a Success result is stored; any other result is ignored, so this run never
                // draws and the widget stays as it was.
                when (val result =
                    weatherRepository.getCurrentWeather(location, Utils.getLanguage())) {
                    is com.zenrenor.meteo.data.utils.Result.Success -> synchronized(this@WidgetService) {
                        currentWeather = result.data
                        drawWhenComplete()
                    }
                    else -> {}
                }
            } catch (throwable: Throwable) {
                // A thrown error only logs its message; the forecast request still runs, but
                // without both results nothing is drawn.
                Log.e("Current", throwable.message)
            }

        }
        // Forecast
        GlobalScope.launch(Dispatchers.Default) {
            try {
                when (val result =
                    weatherRepository.getForecastWeather(location, Utils.getLanguage())) {
                    is com.zenrenor.meteo.data.utils.Result.Success -> synchronized(this@WidgetService) {
                        weatherForecast = result.data
                        drawWhenComplete()
                    }
                    else -> {}
                }
            } catch (throwable: Throwable) {
                Log.e("Forecast", throwable.message)
            }

        }
    }

    /**
     * Whichever of the two requests ends second draws the widget; both call this under the same
     * lock, so a run draws once.
     */
    private fun drawWhenComplete() {
        // getLocationName makes a blocking Geocoder call on this coroutine's thread before
        // drawing, so buildUpdate sees the new locationName.
        if (currentWeather != null && weatherForecast != null) {
            getLocationName(true)
            buildUpdate()
        }
    }

    // Get the location name based on current location
    private fun getLocationName(defaultLocale: Boolean) {
        // The first call uses the device locale; the retry passes false, so English is tried at
        // most once.
        val locale = if (defaultLocale) {
            Locale.getDefault()
        } else {
            // Use English language
            Locale.ENGLISH
        }
        var location: String? = ""
        val geoCoder = Geocoder(applicationContext, locale)
        var addresses: List<Address?>?
        try {
            // Asks for up to five addresses. The first pass takes, in list order, the first
            // address with a sublocality or a locality: if address one has only a locality and
            // address two a sublocality, address one's locality wins.
            addresses = geoCoder.getFromLocation(latitude, longitude, 5)
            if (addresses != null && addresses.size > 0) {
                for (address in addresses) {
                    if (address?.getSubLocality() != null) {
                        location = address.getSubLocality()
                        break
                    } else if (address?.getLocality() != null) {
                        location = address.getLocality()
                        break
                    }
                }
            }
            // The sub-admin area is used only when the first pass found no sublocality or
            // locality.
            if (addresses != null && addresses.size > 0 && location!!.isEmpty()) {
                for (address in addresses) {
                    if (address?.getSubAdminArea() != null) {
                        location = address.getSubAdminArea()
                        break
                    }
                }
            }
            if (!TextUtils.isEmpty(location)) {
                // The regex must match the whole string, so only ASCII letters and digits pass:
                // "Berlin" is kept, while "New York" (space) or a non-Latin name triggers the
                // English retry. In English any non-empty name is kept, and an empty result leaves
                // locationName unchanged.
                if (!Regex("[A-Za-z0-9]+").matches(location!!) && defaultLocale) {
                    getLocationName(false)
                } else {
                    locationName = location!!
                }
            }
        } catch (e: IOException) {
            // An IOException, such as when no network is available, is only logged; locationName
            // keeps its value.
            Log.e("Location", e.message)
        }
    }

    /**
     * NEXT_ALARM_FORMATTED holds the next alarm as ready-made text; a missing value or any
     * exception becomes an empty string, which callers treat as no alarm.
     */
    private fun getNextAlarm(): String {
        val resolver = applicationContext.contentResolver
        return try {
            Settings.System.getString(resolver, Settings.System.NEXT_ALARM_FORMATTED) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Redraws the alarm icon and text with the same rules as buildUpdate and pushes them with
     * updateAppWidget. It is registered on the application context, so it keeps running after this
     * worker's run ends, until the next doWork unregisters it.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED) {
                val contentView = RemoteViews(applicationContext.packageName, R.layout.widget_main)
                if (TextUtils.isEmpty(getNextAlarm())) {
                    contentView.setViewVisibility(R.id.alarmIcon, View.INVISIBLE)
                    contentView.setViewVisibility(R.id.alarm, View.INVISIBLE)
                } else {
                    contentView.setViewVisibility(R.id.alarmIcon, View.VISIBLE)
                    contentView.setViewVisibility(R.id.alarm, View.VISIBLE)
                    contentView.setTextViewText(R.id.alarm, getNextAlarm())
                }
                val appWidget = ComponentName(context, MainWidget::class.java)
                AppWidgetManager.getInstance(context).updateAppWidget(appWidget, contentView)
            }
        }
    }

    companion object {
        const val WORK_TAG = "WEATHER_WORK"
        const val CHANNEL_ID = "Meteo_Notification_Channel"
        /**
         * Kept in the companion so it outlives each worker instance, letting the next run
         * unregister the receiver that an earlier instance registered.
         */
        private var alarmReceiver: BroadcastReceiver? = null
    }
}

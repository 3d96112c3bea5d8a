/*
 * Configuration screen for a widget being placed. The user picks either the current location or a
 * city found through the Places autocomplete screen. The choice goes into default shared
 * preferences under the companion keys. W_CURRENT_LOCATION is written false for the
 * current-location button and true with coordinates for a picked city. Either path returns the
 * widget id with RESULT_OK and finishes. Leaving without choosing sets no result.
 */
package com.zenrenor.meteo.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.Button
import android.widget.Toast
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.zenrenor.meteo.R
import dagger.android.AndroidInjection

class WidgetConfig : Activity() {

    companion object {
        /**
         * Preference keys shared with code that reads the widget's location setting.
         */
        const val W_CURRENT_LOCATION = "W_CURRENT_LOCATION"
        const val W_LATITUDE = "W_LATITUDE"
        const val W_LONGITUDE = "W_LONGITUDE"
    }

    /**
     * Set only from a picked place, just before savePreferences.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Id of the widget being configured. It is 0 when the extra is absent.
     */
    private var widgetId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activiy_widget_config)

        // The !! throws if the launching intent carries no extras at all.
        widgetId = intent.extras!!.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)

        initCurrentLocationClickListener()
        initManualLocationClickListener()
    }

    private fun initCurrentLocationClickListener() {
        // This choice saves no coordinates; it drops a place picked before and confirms the widget.
        findViewById<Button>(R.id.btnCurrent).setOnClickListener {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(W_CURRENT_LOCATION, false).apply()
            val resultValue = Intent()
            // The widget host expects this same id back before it accepts the configuration.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            setResult(RESULT_OK, resultValue)

            finish()
        }
    }

    private fun initManualLocationClickListener() {
        findViewById<Button>(R.id.btnManual).setOnClickListener {
            try {
                val apiKey = "YOUR_PLACES_API_KEY"
                // Initialization happens once per process. Later clicks reuse it.
                if (!Places.isInitialized()) {
                    Places.initialize(applicationContext, apiKey)
                }

                // Only coordinates are requested, since they are all onActivityResult reads from
                // the place.
                val fields = listOf(Place.Field.LAT_LNG)
                val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, fields)
                    .setTypeFilter(TypeFilter.CITIES)
                    .build(this)
                // Request code 1 is the value onActivityResult matches.
                startActivityForResult(intent, 1)
            } catch (e: GooglePlayServicesRepairableException) {
                val apiAvailability = GoogleApiAvailability.getInstance()
                // Offers the user a way to repair Play services. This dialog's request code 0 is
                // not handled in onActivityResult.
                apiAvailability.getErrorDialog(
                    this,
                    e.connectionStatusCode,
                    0 /* requestCode */)!!.show()
            } catch (e: GooglePlayServicesNotAvailableException) {
                // An unrepairable Play services state only shows a short message, and the screen
                // stays open.
                val status: String = "Google Play Services is not available: ${GoogleApiAvailability.getInstance().getErrorString(e.errorCode)}"

                Toast.makeText(this, status, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // A cancelled or failed search leaves this screen open, so the user can choose
                // again.
                if (resultCode == RESULT_OK && data != null) {
                    val place = Autocomplete.getPlaceFromIntent(data)
                    val location = place.latLng

                    // A place without coordinates is ignored the same way, with no result set.
                    location?.let {
                        latitude = location.latitude
                        longitude = location.longitude

                        savePreferences()

                        val resultValue = Intent()
                        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                        setResult(RESULT_OK, resultValue)

                        finish()
                    }
                }
            }
        }
    }

    private fun savePreferences(){
        val prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        prefsEditor.putBoolean(W_CURRENT_LOCATION, true)
        // Stored as Float, which keeps about seven significant digits of each coordinate.
        prefsEditor.putFloat(W_LATITUDE, latitude.toFloat())
        prefsEditor.putFloat(W_LONGITUDE, longitude.toFloat())
        // apply writes to disk asynchronously. The in-memory preferences already hold the values
        // when finish runs.
        prefsEditor.apply()
    }
}

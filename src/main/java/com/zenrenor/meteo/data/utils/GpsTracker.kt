/*
 * Returns a last-known device location from Android's LocationManager. getLocation first records
 * whether the GPS and network providers are enabled, registers this object for network updates,
 * then reads the last fix from the network provider, or from GPS when only that one is enabled.
 * When neither provider is enabled it returns null. The listener callbacks are empty, so the
 * registered updates change nothing this class reads.
 */
package com.zenrenor.meteo.data.utils

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import javax.inject.Inject

class GpsTracker @Inject constructor(val context: Context): Service(), LocationListener {
    // flag for GPS status
    private var isGpsEnabled = false

    // flag for network status
    private var isNetworkEnabled = false

    /**
     * 1000 * 60 * 60 = 3,600,000 ms between update deliveries.
     */
    private var MIN_TIME_BETWEEN_UPDATES = (1000 * 60 * 60).toLong() // 1 hour

    /**
     * Minimum movement of 10000 metres before an update is delivered.
     */
    private var MIN_DISTANCE_CHANGE_FOR_UPDATES = 10000f

    private lateinit var locationManager:LocationManager

    /**
     * Lint is silenced here, so callers must already hold location permission or the
     * LocationManager calls throw SecurityException.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(): Location? {
        // The injected context is used instead of the Service's own, since this object is created
        // by injection.
        locationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager

        // getting GPS status
        isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // getting network status
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BETWEEN_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this)

        // The network provider wins when both are enabled; either branch can still yield null when
        // no fix has been cached yet.
        return if(isNetworkEnabled){
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } else if (isGpsEnabled){
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } else{
            null
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onLocationChanged(location: Location?) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String?) {}

    override fun onProviderDisabled(provider: String?) {}

}

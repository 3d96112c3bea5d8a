/*
 * Gson model for a current-weather JSON object that renames abbreviated keys to readable
 * properties. Metric and imperial values arrive as separate keys and are stored side by side, with
 * no conversion here.
 */
package com.zenrenor.meteo.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection, so a key missing from the JSON leaves its field null or
 * zero even though the types are non-null.
 */
data class CurrentWeatherModel(
    @SerializedName("lat")
    val latitude: Float,

    @SerializedName("lon")
    val longitude: Float,

    @SerializedName("wx_code")
    val weatherCode: Int,

    @SerializedName("wx_desc")
    val weatherDescription: String,

    @SerializedName("temp_c")
    val temperatureC: Float,

    @SerializedName("temp_f")
    val temperatureF: Float,

    @SerializedName("feelslike_c")
    val feelsLikeC: Float,

    @SerializedName("feelslike_f")
    val feelsLikeF: Float,

    @SerializedName("humid_pct")
    val humidity: Int,

    @SerializedName("windspd_kmh")
    val windSpeedKmh: Int,

    @SerializedName("windspd_mph")
    val windSpeedMph: Float,

    @SerializedName("winddir_compass")
    val windCompass: String,

    @SerializedName("cloudtotal_pct")
    val cloudiness: Int,

    @SerializedName("slp_mb")
    val pressureMb: Float,

    @SerializedName("slp_in")
    val pressureIn: Float,

    @SerializedName("dewpoint_c")
    val dewpointC: Float,

    @SerializedName("dewpoint_f")
    val dewpointF: Float,

    @SerializedName("winddir_deg")
    val windDirection: Int,

    @SerializedName("vis_km")
    val visibilityKm: Float,

    @SerializedName("vis_mi")
    val visibilityMi: Float

)

/*
 * Turns lists of per-time-frame forecast entries into one weather condition code and its label.
 * The counting helpers reduce the frames to an average cloud cover and yes/no flags.
 * getForecastWeather merges those with precipitation totals into a code, and getDescription maps
 * the code to a string resource. Every member is a stateless companion function.
 */
package com.zenrenor.meteo.utils

import android.content.Context
import com.zenrenor.meteo.R
import com.zenrenor.meteo.data.model.TimeFramesModel

class ForecastWeather {
    companion object {
        /**
         * Mean of cloudTotal by integer division: 50 and 75 give 62. The list must be non-empty,
         * since the sum is divided by its size.
         */
        fun getCloudyPercent(framesModel: ArrayList<TimeFramesModel>): Int {
            var cloudTotal = 0
            val times = framesModel.size
            for (model in framesModel) {
                cloudTotal += model.cloudTotal
            }

            return cloudTotal / times
        }

        /**
         * True only when at least two frames have code 91 or higher.
         */
        fun getStorm(framesModel: ArrayList<TimeFramesModel>): Boolean {
            var storm = 0
            for (model in framesModel) {
                if (model.weatherCode >= 91)
                    storm++
            }

            return storm > 1
        }

        /**
         * Needs at least three frames with code 2 or 3.
         */
        fun getCloudy(framesModel: ArrayList<TimeFramesModel>): Boolean {
            var cloudyInterval = 0
            for (model in framesModel) {
                if ((model.weatherCode in 2..3)) {
                    cloudyInterval++
                }
            }

            return cloudyInterval > 2
        }

        /**
         * Needs at least two matching frames. Codes of 93 and up count here and also in getStorm.
         */
        fun getSnow(framesModel: ArrayList<TimeFramesModel>): Boolean {
            var snowy = 0
            for (model in framesModel) {
                if (model.weatherCode == 22 || model.weatherCode in (38..39) || model.weatherCode in (70..75) || model.weatherCode in (85..86) || model.weatherCode >= 93
                ) {
                    snowy++
                }
            }

            return snowy > 1
        }

        /**
         * Needs at least two matching frames. Codes 91 and 92 also count as storms.
         */
        fun getRain(framesModel: ArrayList<TimeFramesModel>): Boolean {
            var rainy = 0
            for (model in framesModel) {
                if (model.weatherCode in (60..67) ||
                    model.weatherCode in (80..81) ||
                    model.weatherCode in (91..92)
                ) {
                    rainy++
                }
            }

            return rainy > 1
        }

        /**
         * Stricter than the other checks: it needs at least four foggy frames.
         */
        fun getFog(framesModel: ArrayList<TimeFramesModel>): Boolean {
            var foggy = 0
            for (model in framesModel) {
                if (model.weatherCode == 10 || model.weatherCode in (45..49)) {
                    foggy++
                }
            }

            return foggy > 3
        }

        /**
         * Any code not listed, such as 3, falls back to the clear text.
         */
        fun getDescription(context: Context, conditions: Int): String {
            return when (conditions) {
                0 -> context.resources.getString(R.string.clear)
                1 -> context.resources.getString(R.string.partly_cloudy)
                2 -> context.resources.getString(R.string.cloudy)
                10, 45 -> context.resources.getString(R.string.fog)
                21 -> context.resources.getString(R.string.rain_possible)
                22 -> context.resources.getString(R.string.snow_possible)
                61 -> context.resources.getString(R.string.rain)
                63 -> context.resources.getString(R.string.moderate_rain)
                68 -> context.resources.getString(R.string.sleet)
                71 -> context.resources.getString(R.string.snow)
                73 -> context.resources.getString(R.string.moderate_snow)
                91 -> context.resources.getString(R.string.thunder_rain_possible)
                92 -> context.resources.getString(R.string.thunder_moderate_rain_possible)
                93 -> context.resources.getString(R.string.thunder_snow_possible)
                94 -> context.resources.getString(R.string.thunder_moderate_snow_possible)
                else -> context.resources.getString(R.string.clear)
            }
        }

        /**
         * Sorts cloud cover into three bands and snow and rain into levels, then picks a code that
         * getDescription can label. Example: cloud 60 with no willCloud gives partlyCloudy;
         * probability 40 with willRain gives moderateRainRisk; 3 mm makes moderateRainfall, so
         * both early returns are skipped. With no snow, storm or fog, the result is 21.
         */
        fun getForecastWeather(
            probabilityPrecipitation: Int,
            precipitationTotal: Int,
            snowTotal: Int,
            storm: Boolean,
            cloud: Int,
            willCloud: Boolean,
            willRain: Boolean,
            willSnow: Boolean,
            willFog: Boolean
        ): Int {
            var mostlyClear = false //less than 30% cloudy
            var partlyCloudy = false //30..80% cloudy
            var cloudy = false
            // more than 80% cloudy
            if (cloud > 80 || (cloud > 50 && willCloud))
                cloudy = true
            else if (cloud > 30)
                partlyCloudy = true
            else mostlyClear = true

            var moderateSnow = false //more than 7mm
            var lightSnow = false // less than 7
            var snowWeather = willSnow
            // Any willSnow makes moderateSnow true, so lightSnow is set only for 1 to 6 mm of snow
            // without willSnow.
            if (snowTotal >= 7 || willSnow)
                moderateSnow = true
            else if (snowTotal > 0 || willSnow)
                lightSnow = true

            var probabilityRain = false //80%?
            var rainyWeather = willRain
            var moderateRainRisk = false //below 80%
            // Both rain-risk flags stay false without willRain. With it, 80% or more gives
            // probabilityRain, and anything lower gives moderateRainRisk.
            if (probabilityPrecipitation >= 80 && willRain) {
                probabilityRain = true
            } else if (probabilityPrecipitation >= 50 && willRain) {
                moderateRainRisk = true
            } else {
                //less than 50
                if (willRain)
                    moderateRainRisk = true
            }

            var moderateRainfall = false // more than 2 mm
            var heavyRainfall = false //more than 15

            // Heavy rainfall needs only the total, while moderate rainfall also needs willRain.
            if (precipitationTotal >= 15)
                heavyRainfall = true
            else if (precipitationTotal >= 2 && willRain)
                moderateRainfall = true

            //conditions
            if (!moderateRainfall && !heavyRainfall) {
                if (mostlyClear) //ignore cloud
                    return 0

                if (cloudy && !probabilityRain && !moderateRainRisk)
                    return 2
            }

            var weather: Int
            // Fog outranks every outcome left after the early returns.
            if (willFog) {
                weather = 45
            } else if (partlyCloudy && !probabilityRain && !moderateRainRisk && !heavyRainfall && !moderateRainfall && !rainyWeather && !snowWeather) {
                weather = 1
            } else if (moderateRainRisk && !heavyRainfall && !moderateSnow) {
                weather = if (lightSnow) 22 else 21
            } else if (!lightSnow && !moderateSnow && !snowWeather) {
                weather = if (heavyRainfall) {
                    if (storm) 92 else 63
                } else {
                    if (storm) 91 else 61
                }
            } else if (moderateSnow) {
                weather = if (storm) 94 else 73
            } else if (moderateRainfall) { //sleet
                weather = 68
            } else if (storm) {
                weather = 93
            } else {
                weather = 71
            }

            return weather
        }

    }
}

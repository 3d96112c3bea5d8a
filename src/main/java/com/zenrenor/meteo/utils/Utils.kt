/*
 * Groups stateless helpers in a companion object: date and time strings are parsed and reformatted
 * with SimpleDateFormat in the device's default locale, forecast time frames are scanned for
 * maxima, bitmaps are fitted to a size, dp are converted to pixels and feels-like temperatures are
 * clamped. Every call builds its own formatter, so calls share no state. Dates pass between
 * methods as "dd/MM/yyyy": getCurrentDate, getTomorrowDate and parseTomorrowDate produce that
 * form, and getTomorrowDate, parseTextDate and isOutdated read it, while getCurrentTime yields the
 * "HH:mm" that isDay reads. Most parse failures are caught and turned into null or a default, but
 * getTomorrowDate lets them propagate.
 */
package com.zenrenor.meteo.utils

import android.app.Activity
import android.graphics.Bitmap
import android.util.TypedValue

import com.zenrenor.meteo.data.model.TimeFramesModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class Utils {

    companion object {

        /**
         * Daytime means strictly after sunrise and strictly before sunset, all read as "HH:mm" on
         * the same day: with sunrise "07:15" and sunset "20:30", "12:00" gives true while "07:15"
         * or "20:30" give false. A null time uses the current clock, and any parse failure leaves
         * the result true.
         */
        fun isDay(sunrise: String, sunset: String, time: String? = null): Boolean {

            val date24Format = SimpleDateFormat("HH:mm", Locale.getDefault())
            var isDaytime = true

            try {
                // The current time is formatted and parsed back rather than taken as a Date, so
                // both sides carry the same date part and compare only by hour and minute.
                val timeOfDay = (time?.let {
                    date24Format.parse(it)
                } ?: run {
                    date24Format.parse(getCurrentTime())
                })!!

                val sunriseTime = date24Format.parse(sunrise)

                val sunsetTime = date24Format.parse(sunset)


                if (timeOfDay.compareTo(sunriseTime!!) == 1 && timeOfDay.compareTo(sunsetTime!!) == -1) {
                    isDaytime = true

                } else {
                    isDaytime = false
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return isDaytime
        }

        fun getCurrentTime(): String {
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            return sdf.format(Date())
        }

        fun getCurrentDate(): String {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            return sdf.format(Date())
        }

        /**
         * Adding to DAY_OF_YEAR carries into month and year, so the last day of a month or year
         * rolls over to the first day of the next; an unparseable date throws ParseException to
         * the caller.
         */
        fun getTomorrowDate(date: String): String {
            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.time = formatter.parse(date)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            return formatter.format(calendar.time)
        }

        /**
         * Reorders "yyyy-MM-dd HH:mm" into "dd/MM/yyyy HH:mm"; any exception yields null instead
         * of propagating.
         */
        fun parseDateTime(datetime: String): String? {
            val currentformat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val desiredFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            return try {
                val date = currentformat.parse(datetime)
                desiredFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Combines parseDateTime's reordering with getTomorrowDate's one-day step: a "yyyy-MM-dd"
         * date comes back as the next day in "dd/MM/yyyy", or null on any exception.
         */
        fun parseTomorrowDate(datetime: String): String? {
            val currentformat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val desiredFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            try {
                val date = currentformat.parse(datetime)
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                return desiredFormat.format(calendar.time)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Turns "dd/MM/yyyy" into the full weekday name, the day and the short month name in the
         * default locale's language; only ParseException is caught and mapped to null.
         */
        fun parseTextDate(datetime: String): String? {
            val currentformat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val desiredFormat = SimpleDateFormat("EEEE, dd MMM", Locale.getDefault())
            return try {
                val date = currentformat.parse(datetime)
                desiredFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * A default language of "ca" is reported as "es"; every other language code is returned
         * unchanged.
         */
        fun getLanguage() : String {
            return if (Locale.getDefault().language == "ca") {
                "es"
            } else {
                Locale.getDefault().language
            }
        }

        /**
         * Scales by the smaller of the two ratios so the result fits inside a maxSize square with
         * its aspect ratio kept, enlarging as well as shrinking: 400x200 with maxSize 100 gives
         * ratios 0.25 and 0.5, so 100x50, and 50x25 also becomes 100x50.
         */
        fun scaledBitmap(
            bitmap: Bitmap,
            maxSize: Float,
            filter: Boolean
        ): Bitmap {
            val ratioX = maxSize / bitmap.width
            val ratioY = maxSize / bitmap.height
            val ratio = Math.min(ratioX, ratioY)
            val scaledWidth = Math.round(bitmap.width * ratio)
            val scaledHeight = Math.round(bitmap.height * ratio)
            return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, filter)
        }

        /**
         * Picks the pattern by input length: three digits use "hmm", so "930" becomes "09:30";
         * four use "HHmm", so "1545" becomes "15:45"; any other length is read as an hour alone,
         * so "9" becomes "09:00". Parse failures return null.
         */
        fun parseTime(time: String): String? {
            try {
                val timeFormat3Char = SimpleDateFormat("hmm", Locale.getDefault())
                val timeFormat4Char = SimpleDateFormat("HHmm", Locale.getDefault())
                val timeFormat1Char = SimpleDateFormat("h", Locale.getDefault())
                val outFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                val parsedTime = if (time.length == 3) {
                    timeFormat3Char.parse(time)
                } else if (time.length == 4) {
                    timeFormat4Char.parse(time)
                } else {
                    timeFormat1Char.parse(time)
                }
                return parsedTime?.let { outFormat.format(it) }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return null

        }

        /**
         * True only when current is a later day than strDate, both in "dd/MM/yyyy"; the same day,
         * an empty string or an unparseable date give false.
         */
        fun isOutdated(strDate : String, current : String) : Boolean {
            var isOutdated = false

            if (strDate.isNotEmpty() && current.isNotEmpty()) {
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                try {
                    val date1: Date = sdf.parse(strDate)
                    val date2: Date = sdf.parse(current)
                    isOutdated = date2.after(date1)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            return isOutdated
        }

        /**
         * Destructures by position: rainMm and rainIn are the 21st and 22nd components, and snow
         * accumulation is the 25th and 26th. Rain and snow compete in one maximum after rounding
         * half up in the chosen unit, so rainMm 2.4 and snowAccumulationCm 3.6 round to 2 and 4,
         * giving 4. An empty list returns Int.MIN_VALUE.
         */
        fun getMaximumRainfall(list: ArrayList<TimeFramesModel>, isMetric: Boolean) : Int {
            var maxRainfall = Int.MIN_VALUE
            for (item in list) {
                val (_, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _,
                    rainMm, rainIn, _, _, snowAccumulationCm, snowAccumulationIn) = item

                if (isMetric) {
                    if (Math.round(snowAccumulationCm) > maxRainfall) {
                        maxRainfall = Math.round(snowAccumulationCm)
                    }
                    if (Math.round(rainMm) > maxRainfall) {
                        maxRainfall = Math.round(rainMm)
                    }
                } else {
                    if (Math.round(snowAccumulationIn) > maxRainfall) {
                        maxRainfall = Math.round(snowAccumulationIn)
                    }
                    if (Math.round(rainIn) > maxRainfall) {
                        maxRainfall = Math.round(rainIn)
                    }
                }


            }
            return maxRainfall;
        }

        /**
         * Reads the 11th and 12th components; km/h is already an Int and is compared as is, while
         * mph is rounded first. An empty list returns Int.MIN_VALUE, as in getMaximumRainfall.
         */
        fun getMaximumWind(list: ArrayList<TimeFramesModel>, isMetric: Boolean): Int {
            var maxWind = Int.MIN_VALUE
            for (item in list) {
                val (_, _, _, _, _, _, _, _, _, _, windSpeedKmh, windSpeedMph) = item

                if (isMetric) {
                    if (windSpeedKmh > maxWind) {
                        maxWind = windSpeedKmh
                    }
                } else {
                    if (Math.round(windSpeedMph) > maxWind) {
                        maxWind = Math.round(windSpeedMph)
                    }
                }

            }
            return maxWind;
        }

        /**
         * Multiplies by the display density and truncates toward zero: 10dp at density 2.625 is
         * 26.25, returned as 26.
         */
        fun dpToPixels(activity: Activity, dipValue: Float): Int {
            val metrics = activity.getResources().displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dipValue, metrics
            ).toInt()
        }

        // Falls back to the real temperature when the apparent one is too far above it in cold weather
        fun getFeelLikeCelsius(temperature: Int, feelLike: Int): Int {
            // Below 15 both clauses can apply and the tighter 5-degree margin decides; from 25 up
            // feelLike is always returned. With temperature 20, a feelLike of 28 is kept and 29
            // falls back to 20.
            return if ((temperature < 15 && feelLike > temperature + 5) ||
                (temperature < 25 && feelLike > temperature + 8)){
                temperature
            }else{
                feelLike
            }
        }

        /**
         * Applies the Celsius rule converted to Fahrenheit: 15 and 25 °C are 59 and 77 °F, and
         * margins of 5 and 8 degrees become 9 and, rounded down from 14.4, 14.
         */
        fun getFeelLikeFahrenheit(temperature: Int, feelLike: Int): Int {
            // For example, 50 with feelLike 60 returns 50, and 70 with feelLike 85 returns 70,
            // while 70 with feelLike 84 returns 84.
            return if ((temperature < 59 && feelLike > temperature + 9) ||
                (temperature < 77 && feelLike > temperature + 14)){
                temperature
            }else{
                feelLike
            }
        }


    }
}

/*
 * Maps numeric weather codes to display colors for two screen areas, picking a day or night color
 * resource for each code. Both lookups live in the companion object, so they are called on the
 * class and need no instance. Each call resolves one color resource through ResourcesCompat from
 * the given Context's resources, writes the int into the shared color field and returns that
 * field. A code that neither table lists is handled by calling the same function again with code
 * 0. The two functions use the same code groups and differ only in which resources they name.
 */
package com.zenrenor.meteo.utils

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.zenrenor.meteo.R

/**
 * The class has no instance state. Every member sits in the companion object, so a call looks like
 * ColorMatcher.getWeatherColor(context, 61, true) and needs no constructed object.
 */
class ColorMatcher {

    /**
     * The companion object is a single shared instance. The color field below is therefore one
     * value for all callers, not one per caller, and each lookup overwrites whatever the previous
     * lookup left there.
     */
    companion object {

        /**
         * This one field is shared by getWeatherColor and getStatusColor, and both functions write
         * to it before returning it. A weather code that neither `when` lists gets the colors of
         * code 0.
         */
        var color= 0

        /**
         * Returns a packed ARGB color int for a weather code, picking the day or night variant
         * with isDay. The codes group as follows. Code 0 uses the primary colors. Code 1 uses
         * partlyDay by day and the primary dark color by night. Codes 2 and 3 are cloudy. Codes
         * 21, 50, 51, 56, 57, 60 to 67 and 80 to 82 are rain. Codes 22 to 24, 38, 39, 68 to 75, 79
         * and 83 to 88 are snow. Codes 10, 45 and 49 are fog. Codes 29 and 91 to 94 are storm. Any
         * other value, including a negative one, gets the colors of code 0. ResourcesCompat.getColor
         * throws Resources.NotFoundException if a referenced color resource does not exist.
         */
        fun getWeatherColor(context: Context, weather: Int, isDay: Boolean) : Int {
            // An unlisted code takes the else branch. Kotlin runs only the first branch whose
            // constant equals the code. If the same constant were written twice, the later branch
            // could never run.
            when(weather) {
                // Code 0 is the fallback target. The else branch calls this function again with 0,
                // so this branch must stay present and must not itself fall through to else.
                // Otherwise the fallback would recurse until the stack overflows. Example: code 5
                // at night reaches else, the inner call lands here, and the result is the
                // colorPrimaryDark int.
                0 -> {
                    // The if is an expression, so only one of the two resources is looked up on
                    // each call. A missing night resource would throw only when isDay is false,
                    // and a missing day resource only when it is true.
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.colorPrimary,
                            null)
                        else ResourcesCompat.getColor(context.resources,
                            R.color.colorPrimaryDark,
                            null)
                }
                // Code 1 shares its night color with code 0, so only its daytime color sets it
                // apart from the code 0 result.
                1 -> {
                    // The null third argument means the color is resolved from the resource value
                    // without any theme applied. Every lookup in both functions passes null here.
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.partlyDay,
                            null)
                        else ResourcesCompat.getColor(context.resources,
                            R.color.colorPrimaryDark,
                            null)
                }
                // Codes 2 and 3 are separate branches with identical bodies. Editing one of them
                // does not change the result for the other.
                2 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.cloudyDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.cloudyNight, null)
                }
                // This branch uses the same cloudyDay and cloudyNight pair as code 2. A code 3
                // call therefore never reaches the else fallback.
                3 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.cloudyDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.cloudyNight, null)
                }
                // Code 21 is the only rain code below 50, and the rest of the rain group starts at
                // 50 further down. Example: weather 21 with isDay true returns the rainDay int.
                21 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                // Codes 22, 23 and 24 open the snow group, and each resolves snowDay or snowNight.
                // By night, for example, 23 returns the snowNight int.
                22 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                23 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                24 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)

                }
                // Codes 38 and 39 are also snow. Values 25 to 28 and 30 to 37 lie between listed
                // codes and fall back to code 0. For example, 30 by day gives the colorPrimary
                // int.
                38 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                39 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                // Code 49 is fog, although it sits numerically next to the rain run that starts at
                // 50. Codes 10 and 45 are the other fog codes and are listed near the end.
                49 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.fogDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.fogNight, null)
                }
                // Codes 50 and 51 are rain. Codes 52 to 55 are not listed, so they fall back to
                // the code 0 colors, as do 58 and 59 before the run from 60 resumes.
                50 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                51 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                // Codes 56 and 57 resolve the same rainDay and rainNight pair as 50 and 51.
                56 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                57 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                // Codes 60 through 67 form an unbroken rain run. Each value in the run has its own
                // branch, all with the same body.
                60 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                61 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                62 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                63 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                64 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                65 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                66 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                67 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                // From 68 the codes switch to snow. The run 68 to 75 is unbroken, 76 to 78 are not
                // listed and fall back to code 0, and 79 is snow again.
                68 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                69 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)

                }
                70 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                71 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                72 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                73 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                74 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                75 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                // Code 79 stands alone between the snow run that ends at 75 and the rain run that
                // starts at 80.
                79 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                // Codes 80 to 82 form the second rain run. By night, for example, 81 returns the
                // rainNight int.
                80 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                81 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                82 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.rainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.rainNight, null)
                }
                // Codes 83 to 88 are the last snow run. Codes 89 and 90 are not listed and get the
                // code 0 colors.
                83 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                84 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                85 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                86 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                87 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                88 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.snowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.snowNight, null)
                }
                // Codes 91 to 94 resolve the stormDay and stormNight pair. Code 95 and every
                // higher value reach the else fallback.
                91 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.stormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.stormNight, null)
                }
                92 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.stormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.stormNight, null)
                }
                93 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.stormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.stormNight, null)
                }
                94 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.stormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.stormNight, null)
                }
                // Codes 10, 29 and 45 come after 94 in the source. The when compares by equality,
                // so their position in the list does not change which branch runs.
                10 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.fogDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.fogNight, null)
                }
                // Code 29 is the only storm code outside the 91 to 94 run. Its neighbours 28 and
                // 30 both fall back to code 0.
                29 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.stormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.stormNight, null)
                }
                // Code 45 is the last listed constant. Anything not matched up to here, such as 4,
                // 46 or -1, goes to the else branch after it.
                45 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.fogDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.fogNight, null)
                }
                else -> color = getWeatherColor(context, 0, isDay)
            }
            // Here color holds the value written by whichever branch ran. On the else path, the
            // inner call has already written and returned the code 0 color, and the outer
            // assignment stores that same int again. The returned int stays in the field until the
            // next call of either function.
            return color
        }

        /**
         * Returns a packed ARGB color int for the status area. It mirrors getWeatherColor code for
         * code, with the status-prefixed resources in place of the plain ones. For example, code
         * 61 at night gives statusRainNight here and rainNight there. The two tables have to list
         * the same codes with the same grouping. If a code is added to only one of them, the other
         * gives it the colors of code 0.
         */
        fun getStatusColor(context: Context, weather: Int, isDay: Boolean) : Int {
            // As in getWeatherColor, an unlisted code gets the status colors of code 0.
            when(weather) {
                // Status code 0 is the fallback target, just as code 0 is in getWeatherColor. The
                // else branch re-enters with 0, so removing this branch or redirecting it to else
                // would make unlisted codes recurse without end.
                0 -> {
                    // This assignment overwrites the same color field that getWeatherColor writes.
                    // A caller that reads the field after calling both functions sees only the
                    // result of the later call.
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources,
                            R.color.statusColorPrimary, null)
                        else ResourcesCompat.getColor(context.resources,
                            R.color.statusColorPrimaryDark,
                            null)
                }
                // As in the weather table, code 1 differs from code 0 only by day, where it uses
                // statusPartlyDay. At night both codes give the statusColorPrimaryDark int.
                1 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusPartlyDay,
                            null)
                        else ResourcesCompat.getColor(context.resources,
                            R.color.statusColorPrimaryDark,
                            null)
                }
                // Codes 2 and 3 both resolve statusCloudyDay or statusCloudyNight in separate
                // branches with identical bodies.
                2 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusCloudyDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusCloudyNight, null)
                }
                3 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusCloudyDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusCloudyNight, null)
                }
                // Code 21 gives the status rain pair. For example, 21 by day returns the
                // statusRainDay int.
                21 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                // Codes 22 to 24, 38 and 39 give the status snow pair. Codes 25 to 28 and 30 to 37
                // fall back to the status code 0 colors.
                22 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                23 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                24 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)

                }
                38 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                39 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                // Code 49 gives statusFogDay or statusFogNight, as do codes 10 and 45 further
                // down.
                49 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusFogDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusFogNight, null)
                }
                // Codes 50, 51, 56 and 57 and the run 60 to 67 give the status rain pair. Codes 52
                // to 55, 58 and 59 fall back to code 0.
                50 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                51 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                56 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                57 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                60 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                61 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                62 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                63 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                64 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                65 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                66 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                67 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                // Codes 68 to 75 and 79 give the status snow pair. Codes 76 to 78 get the status
                // code 0 colors through the recursive call.
                68 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                69 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)

                }
                70 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                71 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                72 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                73 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                74 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                75 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                79 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                // Codes 80 to 82 return to the status rain pair. For example, 82 at night returns
                // the statusRainNight int.
                80 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                81 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                82 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusRainDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusRainNight, null)
                }
                // Codes 83 to 88 are the last snow codes. Codes 89 and 90 fall back to the status
                // code 0 colors.
                83 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                84 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                85 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                86 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                87 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                88 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusSnowDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusSnowNight, null)
                }
                // Codes 91 to 94 give the status storm pair. Anything above 94 falls back to code
                // 0.
                91 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusStormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusStormNight, null)
                }
                92 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusStormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusStormNight, null)
                }
                93 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusStormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusStormNight, null)
                }
                94 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusStormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusStormNight, null)
                }
                // As in the weather table, codes 10, 29 and 45 come last only in source order.
                // Matching does not depend on that order.
                10 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusFogDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusFogNight, null)
                }
                29 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusStormDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusStormNight, null)
                }
                // Code 45 is the last constant checked before else. An input of -1, for instance,
                // gets the status code 0 colors by way of the recursive call.
                45 -> {
                    color =
                        if(isDay) ResourcesCompat.getColor(context.resources, R.color.statusFogDay, null)
                        else ResourcesCompat.getColor(context.resources, R.color.statusFogNight, null)
                }
                else -> color = getStatusColor(context, 0, isDay)
            }
            // The function returns the shared field rather than a local value. The int a caller
            // receives is therefore also what color holds afterwards, until the next lookup by
            // either function.
            return color
        }
    }
}

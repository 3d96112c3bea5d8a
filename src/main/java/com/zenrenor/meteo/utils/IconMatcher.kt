/*
 * Maps an integer weather code and a day flag to a drawable in one of two forms: `getWeatherIcon`
 * loads a `Drawable` and can pick a `small_`-prefixed variant, while `getWeatherIconId` returns
 * the raw resource id of the full-size art. Both functions sit in a companion object, so they are
 * called on the class and share no instance. Each function writes its answer into its own
 * companion field and then returns that field, so every call overwrites the value left by the
 * previous call. The two functions keep separate copies of the code-to-drawable table, and an edit
 * to one does not reach the other. Codes missing from a table give null or 0.
 */
package com.zenrenor.meteo.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.zenrenor.meteo.R

/**
 * Holds no instance state. All behaviour lives in the companion object, so callers write
 * `IconMatcher.getWeatherIcon(...)` or `IconMatcher.getWeatherIconId(...)` and never construct the
 * class.
 */
class IconMatcher {
    companion object {
        /**
         * Holds the last result of `getWeatherIcon`. Each call assigns it in exactly one `when`
         * branch, including null for an unknown code, and only then returns it, so a drawable from
         * an earlier call is never handed back by mistake. One field serves all callers because it
         * lives in the companion. A caller that already holds a returned reference keeps that
         * reference when a later call reassigns the field.
         */
        private var icon: Drawable? = null
        /**
         * Holds the last result of `getWeatherIconId` and starts at 0. Each call reassigns it
         * before returning, so an earlier value never leaks into a new answer. 0 also serves as
         * the result for an unrecognised code.
         */
        private var id = 0

        /**
         * Loads the drawable for a weather code. `weather` picks the branch, `day` chooses day or
         * night art for codes that have both, and `isSmall` picks the `small_`-prefixed resource
         * over the full-size one in every branch. Each load goes through
         * `ResourcesCompat.getDrawable` with a null theme, so the drawable is inflated from
         * `context.resources` with no theme applied. Example: `getWeatherIcon(ctx, 1, false,
         * true)` enters branch 1, takes the night side, then the small side, and returns
         * `small_partly_cloudy_night`. A code with no branch, such as 5, returns null without
         * touching resources.
         */
        fun getWeatherIcon(context: Context, weather: Int, day: Boolean, isSmall: Boolean): Drawable? {
            // `when` tests the constants top to bottom and runs the first match. No constant
            // repeats, so the listing order, which is not numeric, changes no result. A new code
            // can be added anywhere before `else`.
            when (weather) {
                0 -> {
                    // Day-sensitive pattern: `day` is tested first, then `isSmall`, which gives
                    // four possible drawables. Codes whose art has no night form skip the `day`
                    // test and look only at `isSmall`, so `day` has no effect on them.
                    icon = if (day) {
                        // `isSmall` is tested inside each day and night arm, so the `small_`
                        // prefix and the day/night suffix combine independently. For code 0, `day
                        // = true` with `isSmall = false` gives `clear_day`.
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_clear_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.clear_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_clear_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.clear_night, null)
                        }
                    }
                }
                // Code 1 is day-sensitive like code 0 and chooses among the four `partly_cloudy`
                // drawables.
                1 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_partly_cloudy_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.partly_cloudy_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_partly_cloudy_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.partly_cloudy_night, null)
                        }
                    }
                }
                // Codes 2 and 3 each have a single piece of art, so only `isSmall` matters and
                // `day` is ignored.
                2 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_cloudy, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.cloudy, null)
                    }
                }
                3 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_overcast, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.overcast, null)
                    }
                }
                // Code 45 picks `fog` and code 49 picks `freezing_fog`. Neither has a night form.
                45 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_fog, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.fog, null)
                    }
                }
                49 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_freezing_fog, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.freezing_fog, null)
                    }
                }
                // Code 51 is one of four codes, along with 50, 80 and 21, that resolve to the
                // `light_drizzle` day/night set. Changing that art means editing all four branches
                // to keep them alike.
                51 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_drizzle_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_drizzle_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_drizzle_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_drizzle_night, null)
                        }
                    }
                }
                // Code 50 makes the same `light_drizzle` choice as 51. For example, `day = false`
                // with `isSmall = false` returns `light_drizzle_night`.
                50 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_drizzle_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_drizzle_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_drizzle_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_drizzle_night, null)
                        }
                    }
                }
                // Codes 56 and 57 both map to the `freezing_drizzle` pair and ignore `day`.
                56 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_freezing_drizzle, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.freezing_drizzle, null)
                    }
                }
                57 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_freezing_drizzle, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.freezing_drizzle, null)
                    }
                }
                // Code 61 shares `light_rain` with code 60 further down.
                61 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.light_rain, null)
                    }
                }
                // Code 63 shares the `rain` pair with code 64.
                63 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.rain, null)
                    }
                }
                // Code 65 selects `heavy_rain`, the same pair that codes 81 and 82 use in this
                // function.
                65 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_heavy_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.heavy_rain, null)
                    }
                }
                // Codes 66 and 67 each have their own pair, `light_freezing_rain` and
                // `freezing_rain`, with no day/night split.
                66 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_freezing_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.light_freezing_rain, null)
                    }
                }
                67 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_freezing_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.freezing_rain, null)
                    }
                }
                // Code 69 shares `heavy_sleet` with code 84.
                69 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_heavy_sleet, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.heavy_sleet, null)
                    }
                }
                // Code 80 reuses the `light_drizzle` day/night set, as 51, 50 and 21 do.
                80 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_drizzle_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_drizzle_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_drizzle_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_drizzle_night, null)
                        }
                    }
                }
                // Codes 81 and 82 both map to `heavy_rain` here, like 65. `getWeatherIconId`
                // carries its own entries for these codes, so changing them means editing both
                // tables.
                81 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_heavy_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.heavy_rain, null)
                    }
                }
                82 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_heavy_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.heavy_rain, null)
                    }
                }
                // Code 83 is one of three codes, along with 68 and 23, that select `rain_snow`.
                83 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_rain_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.rain_snow, null)
                    }
                }
                // Code 64 selects `rain` in this function, the same pair as 63.
                64 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.rain, null)
                    }
                }
                // Code 60 selects `light_rain`, like 61.
                60 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_rain, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.light_rain, null)
                    }
                }
                // Code 62 is the only code here that reaches the `light_rain_day` and
                // `light_rain_night` drawables. Its resources carry a day/night suffix, while 61
                // and 60 use the unsuffixed `light_rain`.
                62 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_rain_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_rain_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_rain_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_rain_night, null)
                        }
                    }
                }
                // Code 71 shares `light_snow` with codes 85 and 38.
                71 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.light_snow, null)
                    }
                }
                // Codes 72 and 73 both select `snow`, as does code 39 further down.
                72 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.snow, null)
                    }
                }
                73 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.snow, null)
                    }
                }
                // Codes 74 and 75 both select `heavy_snow`, as does code 86.
                74 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_heavy_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.heavy_snow, null)
                    }
                }
                75 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_heavy_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.heavy_snow, null)
                    }
                }
                // Code 85 reuses `light_snow` from codes 71 and 38.
                85 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.light_snow, null)
                    }
                }
                // Code 86 reuses `heavy_snow` from codes 74 and 75.
                86 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_heavy_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.heavy_snow, null)
                    }
                }
                // Code 70 is day-sensitive and shares the `light_snow_day`/`light_snow_night` set
                // with code 22. `isSmall` adds the `small_` prefix as it does elsewhere.
                70 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_snow_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_snow_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_snow_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_snow_night, null)
                        }
                    }
                }
                // Codes 38 and 39 reuse `light_snow` and `snow` respectively, with no night form.
                38 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.light_snow, null)
                    }
                }
                39 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.snow, null)
                    }
                }
                // Code 68 reuses `rain_snow` and code 84 reuses `heavy_sleet`.
                68 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_rain_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.rain_snow, null)
                    }
                }
                84 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_heavy_sleet, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.heavy_sleet, null)
                    }
                }
                // Code 79 alone selects `ice`, while codes 87 and 88 share `ice_pellet`.
                79 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_ice, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.ice, null)
                    }
                }
                87 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_ice_pellet, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.ice_pellet, null)
                    }
                }
                88 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_ice_pellet, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.ice_pellet, null)
                    }
                }
                // Code 23 reuses `rain_snow`, along with codes 83 and 68.
                23 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_rain_snow, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.rain_snow, null)
                    }
                }
                // Code 24 is day-sensitive and is the only code that reaches the
                // `freezing_day`/`freezing_night` drawables.
                24 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_freezing_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.freezing_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_freezing_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.freezing_night, null)
                        }
                    }
                }
                // Code 21 joins 51, 50 and 80 on the `light_drizzle` day/night set.
                21 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_drizzle_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_drizzle_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_drizzle_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_drizzle_night, null)
                        }
                    }
                }
                // Code 22 joins code 70 on `light_snow_day`/`light_snow_night`.
                22 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_snow_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_snow_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_snow_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.light_snow_night, null)
                        }
                    }
                }
                // Codes 29 and 91 both choose the `storm` day/night set. With `day = true` and
                // `isSmall = true`, either code returns `small_storm_day`.
                29 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_storm_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.storm_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_storm_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.storm_night, null)
                        }
                    }
                }
                91 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_storm_day, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.storm_day, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_storm_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.storm_night, null)
                        }
                    }
                }
                // Code 92 selects `thunderstorm`, which has no night form, so a night request gets
                // the same drawable as a day request.
                92 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_thunderstorm, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.thunderstorm, null)
                    }
                }
                // Codes 93 and 94 select `light_snow_storm` and `snow_storm`, also without
                // day/night variants.
                93 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_light_snow_storm, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.light_snow_storm, null)
                    }
                }
                94 -> {
                    icon = if (isSmall) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.small_snow_storm, null)
                    } else {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.snow_storm, null)
                    }
                }
                // Code 10 is day-sensitive, but its day drawables are the plain `mist` and
                // `small_mist`. Only the night side carries a suffix, `mist_night`.
                10 -> {
                    icon = if (day) {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_mist, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.mist, null)
                        }
                    } else {
                        if (isSmall) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.small_mist_night, null)
                        } else {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.mist_night, null)
                        }
                    }
                }
                else -> icon = null
            }

            // Returns the field that the matching branch just set, or null from the `else` branch
            // for any unlisted code, such as a negative value or 100. The return type is
            // `Drawable?`, so callers have to handle that null.
            return icon
        }


        /**
         * Returns the resource id of the full-size drawable for a weather code. There is no small
         * variant here, so the id always names the unprefixed resource. `day` works as in
         * `getWeatherIcon` and only affects codes that have day/night art. Nothing is loaded, so
         * no `Context` is needed. Example: `getWeatherIconId(62, true)` returns
         * `R.drawable.light_rain_day`, and `getWeatherIconId(5, true)` returns 0.
         */
        fun getWeatherIconId(weather: Int, day: Boolean): Int {

            // Covers the same set of codes as `getWeatherIcon`, in the same order, but it is a
            // separate table, so editing a mapping there does not change it here.
            when (weather) {
                // The day-sensitive codes here are the same thirteen as in `getWeatherIcon`: 0, 1,
                // 50, 51, 80, 21, 62, 70, 22, 24, 29, 91 and 10. Every other branch ignores `day`.
                0 -> {

                    id = if (day) {
                        R.drawable.clear_day
                    } else {
                        R.drawable.clear_night
                    }
                }
                1 -> {

                    id = if (day) {
                        R.drawable.partly_cloudy_day
                    } else {
                        R.drawable.partly_cloudy_night
                    }
                }
                // Codes 2, 3, 45 and 49 each map to a single id regardless of `day`.
                2 -> {

                    id = R.drawable.cloudy
                }
                3 -> {

                    id = R.drawable.overcast
                }
                45 -> {

                    id = R.drawable.fog
                }
                49 -> {

                    id = R.drawable.freezing_fog
                }
                // Codes 51, 50, 80 and 21 all return `light_drizzle_day` or `light_drizzle_night`,
                // depending on `day`.
                51 -> {

                    id = if (day) {
                        R.drawable.light_drizzle_day
                    } else {
                        R.drawable.light_drizzle_night
                    }
                }
                50 -> {

                    id = if (day) {
                        R.drawable.light_drizzle_day
                    } else {
                        R.drawable.light_drizzle_night
                    }
                }
                // Codes 56 and 57 both return `freezing_drizzle`.
                56 -> {

                    id = R.drawable.freezing_drizzle
                }
                57 -> {

                    id = R.drawable.freezing_drizzle
                }
                // Code 61 returns `light_rain`, as does code 60.
                61 -> {

                    id = R.drawable.light_rain
                }
                // Code 63 returns `rain`, a result this table shares with codes 81 and 82.
                63 -> {

                    id = R.drawable.rain
                }
                // Code 65 returns `heavy_rain`, as does code 64 in this table.
                65 -> {

                    id = R.drawable.heavy_rain
                }
                66 -> {

                    id = R.drawable.light_freezing_rain
                }
                67 -> {

                    id = R.drawable.freezing_rain
                }
                // Codes 69 and 84 both return `heavy_sleet`.
                69 -> {

                    id = R.drawable.heavy_sleet
                }
                80 -> {

                    id = if (day) {
                        R.drawable.light_drizzle_day
                    } else {
                        R.drawable.light_drizzle_night
                    }
                }
                // Codes 81 and 82 both return `rain` in this table.
                81 -> {

                    id = R.drawable.rain
                }
                82 -> {

                    id = R.drawable.rain
                }
                // Code 83 returns `rain_snow`, shared with codes 68 and 23.
                83 -> {

                    id = R.drawable.rain_snow
                }
                // Code 64 returns `heavy_rain` in this table.
                64 -> {

                    id = R.drawable.heavy_rain
                }
                60 -> {

                    id = R.drawable.light_rain
                }
                // Code 62 returns `light_rain_day` or `light_rain_night`. For `day = false` the id
                // is `R.drawable.light_rain_night`.
                62 -> {

                    id = if (day) {
                        R.drawable.light_rain_day
                    } else {
                        R.drawable.light_rain_night
                    }
                }
                // In this table, `light_snow` is returned for 71, 85 and 38, `snow` for 72, 73 and
                // 39, and `heavy_snow` for 74, 75 and 86.
                71 -> {

                    id = R.drawable.light_snow
                }
                72 -> {

                    id = R.drawable.snow
                }
                73 -> {

                    id = R.drawable.snow
                }
                74 -> {

                    id = R.drawable.heavy_snow
                }
                75 -> {

                    id = R.drawable.heavy_snow
                }
                85 -> {

                    id = R.drawable.light_snow
                }
                86 -> {

                    id = R.drawable.heavy_snow
                }
                // Code 70, like code 22, returns `light_snow_day` or `light_snow_night`.
                70 -> {

                    id = if (day) {
                        R.drawable.light_snow_day
                    } else {
                        R.drawable.light_snow_night
                    }
                }
                38 -> {

                    id = R.drawable.light_snow
                }
                39 -> {

                    id = R.drawable.snow
                }
                68 -> {

                    id = R.drawable.rain_snow
                }
                84 -> {

                    id = R.drawable.heavy_sleet
                }
                // Code 79 returns `ice`, while codes 87 and 88 return `ice_pellet`.
                79 -> {

                    id = R.drawable.ice
                }
                87 -> {

                    id = R.drawable.ice_pellet
                }
                88 -> {

                    id = R.drawable.ice_pellet
                }
                23 -> {

                    id = R.drawable.rain_snow
                }
                // Code 24 is the only code that returns `freezing_day` or `freezing_night`.
                24 -> {

                    id = if (day) {
                        R.drawable.freezing_day
                    } else {
                        R.drawable.freezing_night
                    }
                }
                21 -> {

                    id = if (day) {
                        R.drawable.light_drizzle_day
                    } else {
                        R.drawable.light_drizzle_night
                    }
                }
                22 -> {

                    id = if (day) {
                        R.drawable.light_snow_day
                    } else {
                        R.drawable.light_snow_night
                    }
                }
                // Codes 29 and 91 return `storm_day` or `storm_night`.
                29 -> {

                    id = if (day) {
                        R.drawable.storm_day
                    } else {
                        R.drawable.storm_night
                    }
                }
                91 -> {

                    id = if (day) {
                        R.drawable.storm_day
                    } else {
                        R.drawable.storm_night
                    }
                }
                // Codes 92, 93 and 94 each have a single id with no night form.
                92 -> {

                    id = R.drawable.thunderstorm
                }
                93 -> {

                    id = R.drawable.light_snow_storm
                }
                94 -> {

                    id = R.drawable.snow_storm
                }
                // Code 10 returns `mist` by day and `mist_night` by night.
                10 -> {

                    id = if (day) {
                        R.drawable.mist
                    } else {
                        R.drawable.mist_night
                    }
                }
                else -> id = 0
            }

            // An unlisted code leaves `id` at 0 through the `else` branch. Android never assigns 0
            // as a resource id, so 0 marks the no-match case without clashing with any real
            // drawable.
            return id
        }
    }
}

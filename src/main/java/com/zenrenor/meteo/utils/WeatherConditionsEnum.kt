/*
 * Defines named Int codes for weather conditions as compile-time constants on a companion object
 * rather than as a Kotlin enum, so they are read as WeatherConditionsEnum.CLEAR and inlined where
 * used. Callers compare a plain Int against them, and nothing restricts a value to this set.
 */
package com.zenrenor.meteo.utils

class WeatherConditionsEnum {

    companion object {

        /**
         * Every value is distinct, so each can have its own when branch. The numbers have gaps,
         * such as 4 to 9, and are not declared in numeric order, for example LIGHT_DRIZZLE 51
         * comes before PATCH_LIGHT_DRIZZLE 50. A code outside this list matches none of them.
         */
        const val CLEAR = 0
        const val PARTLY_CLOUDY = 1
        const val CLOUDY = 2
        const val OVERCAST = 3
        const val MIST = 10
        const val THUNDER_POSSIBLE = 29
        const val FREEZING_POSSIBLE = 24
        const val RAIN_POSSIBLE = 21
        const val SNOW_POSSIBLE = 22
        const val SLEET_POSSIBLE = 23
        const val SNOW = 38
        const val BLIZZARD = 39
        const val FOG = 45
        const val LIGHT_DRIZZLE = 51
        const val PATCH_LIGHT_DRIZZLE = 50
        const val FREEZING_FOG = 49
        const val FREEZING_DRIZZLE = 56
        const val HEAVY_FREEZING_DRIZZLE = 57
        const val LIGHT_RAIN = 61
        const val PATCH_LIGHT_RAIN = 60
        const val MODERATE_RAIN = 63
        const val HEAVY_RAIN = 65
        const val HEAVY_RAIN_AT_TIMES = 64
        const val RAIN_AT_TIMES = 62
        const val LIGHT_FREEZING_RAIN = 66
        const val HEAVY_FREEZING_RAIN = 67
        const val LIGHT_SLEET = 68
        const val HEAVY_SLEET = 69
        const val LIGHT_SNOW = 71
        const val MODERATE_SNOW = 73
        const val PATCH_MODERATE_SNOW = 72
        const val HEAVY_SNOW = 75
        const val PATCH_HEAVY_SNOW = 74
        const val PATCH_LIGHT_SNOW = 70
        const val LIGHT_RAIN_SHOWER = 80
        const val HEAVY_RAIN_SHOWER = 81
        const val TORRENTIAL_RAIN = 82
        const val LIGHT_SLEET_SHOWER = 83
        const val HEAVY_SLEET_SHOWER = 84
        const val LIGHT_SNOW_SHOWER = 85
        const val HEAVY_SNOW_SHOWER = 86
        const val LIGHT_ICE_PELLET = 87
        const val HEAVY_ICE_PELLET = 88
        const val ICE = 79
        const val LIGHT_RAIN_THUNDER = 91
        const val HEAVY_RAIN_THUNDER = 92
        const val LIGHT_SNOW_THUNDER = 93
        const val HEAVY_SNOW_THUNDER = 94

    }
}

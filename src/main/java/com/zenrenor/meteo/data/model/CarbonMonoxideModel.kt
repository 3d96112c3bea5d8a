/*
 * Gson model that maps the JSON "value" key to a carbon monoxide reading.
 */
package com.zenrenor.meteo.data.model

import com.google.gson.annotations.SerializedName

data class CarbonMonoxideModel(
    @SerializedName("value")
    val carbonMonoxideVolume: Float
)

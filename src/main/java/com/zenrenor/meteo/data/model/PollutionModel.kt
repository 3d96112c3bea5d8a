/*
 * Wraps the response's "data" array as a list of CarbonMonoxideModel entries.
 */
package com.zenrenor.meteo.data.model

import com.google.gson.annotations.SerializedName

data class PollutionModel(
    @SerializedName("data")
    val pollutionList: List<CarbonMonoxideModel>
)

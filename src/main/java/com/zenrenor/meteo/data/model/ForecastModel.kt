/*
 * Wraps the response's capitalized "Days" array as a list of DaysModel entries.
 */
package com.zenrenor.meteo.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ForecastModel(
    @SerializedName("Days")
    val daysList: ArrayList<DaysModel>
)

/*
 * Holds one UV index entry; Gson fills uvi from the JSON value field.
 */
package com.zenrenor.meteo.data.model

import com.google.gson.annotations.SerializedName

data class UviModel(
    @SerializedName("value")
    val uvi: String
)

/*
 * Gson fills this from a JSON object's "time" field, kept as an unparsed string.
 */
package com.zenrenor.meteo.data.model

import com.google.gson.annotations.SerializedName

data class TimeZoneModel(
    @SerializedName("time") val time: String,
)

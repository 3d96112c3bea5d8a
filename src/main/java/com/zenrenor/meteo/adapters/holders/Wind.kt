/*
 * Holds one wind entry: labels, an Int bar value, degree, color and maximum.
 */
package com.zenrenor.meteo.adapters.holders

@Suppress("CanBeParameter")
class Wind(
        // UI properties
        val time: String,
        val speed: String,
        val speedGraphic: Int,
        val degree: Int,
        val color: Int,
        val maxValue: Int
)

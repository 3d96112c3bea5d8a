/*
 * Holds one rainfall entry: text labels, a Float bar value, a color and a maximum.
 */
package com.zenrenor.meteo.adapters.holders

@Suppress("CanBeParameter")
class Rainfall(
        // UI properties
        val time: String,
        val volumeGraphic: Float,
        val volume: String,
        val chance: String,
        val color: Int,
        val maxValue: Int
)

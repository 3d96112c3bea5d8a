package com.zenrenor.meteo.adapters.holders

/**
 * A saved place shown as a chip; name identifies it for deletion.
 */
@Suppress("CanBeParameter")
class Place(
        // UI properties
        val name: String,
        val latitude: Double,
        val longitude: Double
)

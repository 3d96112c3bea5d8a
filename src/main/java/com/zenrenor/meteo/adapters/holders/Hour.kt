/*
 * Holds one hour's display time, icon and temperature text.
 */
package com.zenrenor.meteo.adapters.holders

import android.graphics.drawable.Drawable

@Suppress("CanBeParameter")
class Hour(
        // UI properties
        val time: String,
        val icon: Drawable,
        val temperature: String
)

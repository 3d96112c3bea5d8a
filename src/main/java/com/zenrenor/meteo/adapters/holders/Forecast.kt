/*
 * Plain holder for one forecast day: display-ready strings and an icon, kept together with the
 * DaysModel they were built from. It has no logic.
 */
package com.zenrenor.meteo.adapters.holders

import android.graphics.drawable.Drawable

import com.zenrenor.meteo.data.model.DaysModel

/**
 * Every field is a constructor property, set once and never recomputed.
 */
@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
class Forecast(
        // UI properties
        val day: String,
        val description: String,
        val max: String,
        val min: String,
        val icon: Drawable,
        val wind: String,
        val humidity: String,
        val cloudiness: String,
        val pressure: String,
        val chance: String,
        val sunriseSunset: String,
        // data model
        val days: DaysModel
)

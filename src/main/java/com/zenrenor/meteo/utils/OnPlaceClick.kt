/*
 * Callback the places list uses to report taps and delete requests on a Place.
 */
package com.zenrenor.meteo.utils

import com.zenrenor.meteo.adapters.holders.Place

interface OnPlaceClick {
    fun onPlaceClick(place: Place)
    fun onDeletePlaceClick(place: Place)
}

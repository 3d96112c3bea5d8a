/*
 * Lists saved places as chips and passes taps to an OnPlaceClick callback. Each bind sets the
 * chip's label and replaces its listeners: a tap on the chip calls onPlaceClick, and a tap on its
 * close icon calls onDeletePlaceClick.
 */
package com.zenrenor.meteo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.zenrenor.meteo.R
import com.zenrenor.meteo.adapters.holders.Place
import com.zenrenor.meteo.utils.OnPlaceClick

class PlacesAdapter (val places: ArrayList<Place>, val onPlaceClick: OnPlaceClick) : RecyclerView.Adapter<PlacesAdapter.PlacesViewHolder>() {
    class PlacesViewHolder(view: View, val onPlaceClick: OnPlaceClick) : RecyclerView.ViewHolder(view) {
        fun bind(place: Place) {
            itemView.findViewById<Chip>(R.id.placeName).text = place.name
            // The listeners are set again on every bind, so a recycled row reports the place it
            // shows now and not the one it held before.
            itemView.findViewById<Chip>(R.id.placeName).setOnClickListener {
                onPlaceClick.onPlaceClick(place) }
            itemView.findViewById<Chip>(R.id.placeName).setOnCloseIconClickListener {
                onPlaceClick.onDeletePlaceClick(place) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.place_item, parent, false)
        return PlacesViewHolder(view, onPlaceClick)
    }

    override fun onBindViewHolder(holder: PlacesViewHolder, position: Int) {
        holder.bind(places[position])
    }

    override fun getItemCount(): Int {
        return places.size
    }
}

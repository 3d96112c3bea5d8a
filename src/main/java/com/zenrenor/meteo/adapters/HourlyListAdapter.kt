/*
 * Shows hourly entries, each with a time, an icon and a temperature, as rows of a RecyclerView.
 * The adapter inflates hourly_items rows and gives every holder the same isColors flag and
 * context. bindHourly copies one Hour into a row's views and, when isColors is true, sets the time
 * and temperature text to white.
 */
package com.zenrenor.meteo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenrenor.meteo.R
import com.zenrenor.meteo.adapters.holders.Hour

class HourlyListAdapter(private val hours: ArrayList<Hour>, private val isColors: Boolean, private val mContext: Context) :
    RecyclerView.Adapter<HourlyListAdapter.HourlyHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HourlyHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.hourly_items, viewGroup, false)
        return HourlyHolder(v, isColors, mContext)
    }

    override fun onBindViewHolder(viewHolder: HourlyHolder, pos: Int) {
        viewHolder.bindHourly(hours[pos])
    }

    override fun getItemCount(): Int {
        return hours.size
    }

    class HourlyHolder(private val view: View, private val isColors: Boolean, private val mContext: Context) : RecyclerView.ViewHolder(view) {
        fun bindHourly(hour: Hour) {
            view.findViewById<TextView>(R.id.time).text = hour.time
            view.findViewById<ImageView>(R.id.icon).setImageDrawable(hour.icon)
            view.findViewById<TextView>(R.id.temperature).text = hour.temperature
            // Colour is set only when the flag is on; otherwise the layout's own colour stays, and
            // because the flag is fixed for the adapter, recycled rows stay consistent.
            if (isColors) {
                view.findViewById<TextView>(R.id.time).setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.white, null))
                view.findViewById<TextView>(R.id.temperature).setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.white, null))
            }
        }
    }
}

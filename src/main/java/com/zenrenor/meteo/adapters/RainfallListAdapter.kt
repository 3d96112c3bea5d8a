/*
 * Shows a list of rainfall forecast rows in a RecyclerView, one row per Rainfall entry. Each new
 * holder inflates rainfall_items. On bind, the adapter passes the entry at that position to its
 * holder. The holder then writes the chance, volume and time text, colours the volume bar, and
 * sets the heights of both the bar and its container.
 */
package com.zenrenor.meteo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenrenor.meteo.R
import com.zenrenor.meteo.adapters.holders.Rainfall

/**
 * The list is only read by position and size here; nothing in this class tells the RecyclerView
 * when its contents change.
 */
class RainfallListAdapter(private val rainfalls: ArrayList<Rainfall>) : RecyclerView.Adapter<RainfallListAdapter.RainFallHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RainFallHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.rainfall_items, viewGroup, false)
        return RainFallHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RainFallHolder, pos: Int) {
        viewHolder.bindRainfall(rainfalls[pos])
    }

    override fun getItemCount(): Int {
        return rainfalls.size
    }

    class RainFallHolder(private val view: View) : RecyclerView.ViewHolder(view){

        /**
         * Each child view is looked up again on every bind rather than cached. Every bound
         * property is set on each call, so a recycled row shows nothing from its previous entry.
         */
        fun bindRainfall(rainfall: Rainfall){
            val chanceView: TextView = view.findViewById(R.id.chance)
            chanceView.text = rainfall.chance
            val volumeView: TextView = view.findViewById(R.id.volume)
            volumeView.text = rainfall.volume
            val timeView: TextView = view.findViewById(R.id.time)
            timeView.text = rainfall.time
            view.findViewById<View>(R.id.volumeGraphic).setBackgroundColor(rainfall.color)
            val params: LinearLayout.LayoutParams =
                    view.findViewById<LinearLayout>(R.id.volumeContainer).layoutParams as LinearLayout.LayoutParams
            // The container height grows with maxValue in pixels, e.g. maxValue 4 gives 60 + 4 *
            // 10 = 100.
            params.height = 60 + rainfall.maxValue * 10
            view.findViewById<LinearLayout>(R.id.volumeContainer).layoutParams = params
            val params2 = view.findViewById<View>(R.id.volumeGraphic).layoutParams as LinearLayout.LayoutParams
            // The bar height is volumeGraphic times ten, truncated toward zero, e.g. 2.57 gives
            // 25.7 and then 25.
            params2.height = (rainfall.volumeGraphic * 10).toInt()
            view.findViewById<View>(R.id.volumeGraphic).layoutParams = params2
        }
    }
}

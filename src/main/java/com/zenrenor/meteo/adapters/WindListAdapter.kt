/*
 * Shows a list of wind forecast rows in a RecyclerView, one row per Wind entry. Each new holder
 * inflates wind_items. On bind, the holder reads the leading number of the speed text to decide
 * whether a compass arrow, rotated by the wind degree, is shown. It then fills the speed and time
 * text, colours the speed bar, and sets the heights of the bar and its container.
 */
package com.zenrenor.meteo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenrenor.meteo.R
import com.zenrenor.meteo.adapters.holders.Wind

/**
 * display cartridge wind forecast
 */
class WindListAdapter(private val winds: ArrayList<Wind>) : RecyclerView.Adapter<WindListAdapter.WindHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): WindHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.wind_items, viewGroup, false)
        return WindHolder(view)
    }

    override fun onBindViewHolder(viewHolder: WindHolder, pos: Int) {
        viewHolder.bindWind(winds[pos])
    }

    override fun getItemCount(): Int {
        return winds.size
    }

    class WindHolder(private val view: View) : RecyclerView.ViewHolder(view){

        fun bindWind(wind: Wind){
            // Splits the speed text on single spaces and drops trailing empty tokens, so "12 km/h"
            // gives ["12", "km/h"]. The first token must be an integer, or toInt throws
            // NumberFormatException.
            val list = wind.speed.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A zero speed hides the arrow. INVISIBLE still reserves the arrow's space in the
            // layout. Both branches set visibility, because a recycled row keeps whatever state
            // its last bind left.
            if(list[0].toInt() != 0){
                // Rotation is degree minus 180, e.g. degree 45 gives -135 and 270 gives 90.
                view.findViewById<ImageView>(R.id.windCompass).rotation = (wind.degree - 180).toFloat()
                view.findViewById<ImageView>(R.id.windCompass).visibility = View.VISIBLE
            }else {
                view.findViewById<ImageView>(R.id.windCompass).visibility = View.INVISIBLE
            }

            val speedView = view.findViewById<TextView>(R.id.windSpeed)
            speedView.text = wind.speed
            val timeView = view.findViewById<TextView>(R.id.time)
            timeView.text = wind.time
            view.findViewById<View>(R.id.windGraphic).setBackgroundColor(wind.color)
            val params = view.findViewById<LinearLayout>(R.id.windContainer).layoutParams as LinearLayout.LayoutParams
            // The container height is 30 + maxValue * 2 pixels, e.g. maxValue 20 gives 70.
            params.height = 30 + wind.maxValue * 2
            view.findViewById<LinearLayout>(R.id.windContainer).layoutParams = params
            val params2 = view.findViewById<View>(R.id.windGraphic).layoutParams as LinearLayout.LayoutParams
            // The bar uses the same factor of two, e.g. speedGraphic 15 gives a height of 30.
            params2.height = wind.speedGraphic * 2
            view.findViewById<View>(R.id.windGraphic).layoutParams = params2
        }
    }
}

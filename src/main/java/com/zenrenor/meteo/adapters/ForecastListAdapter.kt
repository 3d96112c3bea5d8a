/*
 * Binds a list of daily forecasts to expandable RecyclerView rows and pairs each day with the UV
 * entry at the same index. onCreateViewHolder inflates a row and gives it the adapter's context
 * and unit flag. onBindViewHolder calls bindForecast, which fills the day's text fields, builds a
 * nested horizontal hourly list and sets the UV scale bar. A tap on the row's parent or child
 * layout runs onClick, which shows or hides the child section and animates the parent's height
 * between its first measured height and a multiple of it.
 */
package com.zenrenor.meteo.adapters

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrenor.meteo.R
import com.zenrenor.meteo.adapters.holders.Forecast
import com.zenrenor.meteo.adapters.holders.Hour
import com.zenrenor.meteo.components.ScaleBarComponent
import com.zenrenor.meteo.data.model.TimeFramesModel
import com.zenrenor.meteo.data.model.UviModel
import com.zenrenor.meteo.utils.IconMatcher
import com.zenrenor.meteo.utils.Utils

/**
 * uviList is read at the same position as forecasts, so it needs at least as many entries as
 * forecasts or binding throws an index exception.
 */
class ForecastListAdapter(private val forecasts: List<Forecast>, private val context: Context,
                          private val isMetric: Boolean, private val uviList: List<UviModel>) :
    RecyclerView.Adapter<ForecastListAdapter.ForecastHolder>() {

    class ForecastHolder(
        private val view: View,
        private val context: Context,
        private val isMetric: Boolean
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Per-holder toggle state; a value of 0 for originalHeight means the collapsed height has
         * not been measured yet.
         */
        private var isExpanded = false
        private var itemPosition = 0
        private var originalHeight = 0

        init {
            // Both halves register this holder, so a tap on either one toggles expansion.
            view.findViewById<ConstraintLayout>(R.id.parentLayout).setOnClickListener(this)
            view.findViewById<ConstraintLayout>(R.id.childLayout).setOnClickListener(this)
        }

        internal fun bindForecast(forecast: Forecast, uvi: UviModel, position: Int) {
            view.findViewById<TextView>(R.id.day).text = forecast.day
            view.findViewById<TextView>(R.id.description).text = forecast.description
            view.findViewById<TextView>(R.id.maxTemp).text = forecast.max
            view.findViewById<TextView>(R.id.minTemp).text = forecast.min
            view.findViewById<ImageView>(R.id.weatherIcon).setImageDrawable(forecast.icon)
            view.findViewById<TextView>(R.id.wind).text = forecast.wind
            view.findViewById<TextView>(R.id.humidity).text = forecast.humidity
            view.findViewById<TextView>(R.id.cloudiness).text = forecast.cloudiness
            view.findViewById<TextView>(R.id.pressure).text = forecast.pressure
            view.findViewById<TextView>(R.id.chance).text = forecast.chance
            view.findViewById<TextView>(R.id.sunset).text = forecast.sunriseSunset
            itemPosition = position
            setHourlyList(forecast)
            setUvi(uvi)
        }

        private fun setHourlyList(forecast: Forecast) {
            val hours = ArrayList<Hour>()
            for (timeFrame: TimeFramesModel in forecast.days.timeFrames) {
                // Destructuring is positional: the second, fourth, fifth and sixth components of
                // TimeFramesModel are taken as the time string, weather id, Celsius and
                // Fahrenheit.
                val (_, timeString, _, weatherId, celsius, fahrenheit) = timeFrame
                val time = Utils.parseTime(timeString)
                // Day or night is decided from the day's sunrise and sunset against this frame's
                // parsed time, and that choice selects the icon variant.
                val day = Utils.isDay(forecast.days.sunrise, forecast.days.sunset, time)
                val icon = IconMatcher.getWeatherIcon(context, weatherId, day, true)
                // Math.round gives a whole number for the format resource, e.g. 21.5 becomes 22.
                val temperature = if (isMetric) String.format(context.resources.getString(R.string.celsius_param), Math.round(celsius))
                    else String.format(context.resources.getString(R.string.fahrenheit_param), Math.round(fahrenheit))
                // The !! operators make a null parsed time or null icon throw a
                // NullPointerException, which ends the bind.
                hours.add(Hour(time!!, icon!!, temperature))
            }
            view.findViewById<RecyclerView>(R.id.hourlyRecyclerView).apply {
                // A new HourlyListAdapter is attached on every bind, with isColors false so the
                // hourly text keeps the layout's colours.
                adapter = HourlyListAdapter(hours, false, this@ForecastHolder.context)
                layoutManager = LinearLayoutManager(this@ForecastHolder.context, RecyclerView.HORIZONTAL, false)
            }
        }

        private fun setUvi(uvi: UviModel) {
            view.findViewById<ScaleBarComponent>(R.id.uvIndex).setUvi()
            val uviValue = Math.round(uvi.uvi.toFloat())
            // Rounds, then caps at 11 so the bar never gets a larger index; e.g. 12.4 rounds to 12
            // and is shown as 11, while values of 11 or less pass unchanged.
            view.findViewById<ScaleBarComponent>(R.id.uvIndex).setSelected(if (uviValue > 11) 11 else uviValue)
        }

        override fun onClick(v: View?) {
            // Measured only on the first tap, so later taps reuse the collapsed height instead of
            // a height taken partway through an animation.
            if (originalHeight == 0) originalHeight = view.height

            // Expanded height is original plus original times factor; e.g. 200 px gives 200 + 1200
            // = 1400 in portrait and 200 + 1340 = 1540 in landscape.
            val factor = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 6.7f else 6f

            val valueAnimator: ValueAnimator
            if (!this.isExpanded) {
                // The child is made visible before the height grows, so it is revealed as the
                // parent expands.
                view.findViewById<ConstraintLayout>(R.id.childLayout).visibility = View.VISIBLE
                isExpanded = true
                valueAnimator = ValueAnimator.ofInt(originalHeight, originalHeight + (originalHeight * factor).toInt())
            } else {
                isExpanded = false
                valueAnimator = ValueAnimator.ofInt(originalHeight + (originalHeight * factor).toInt(), originalHeight)

                // On collapse the child fades over the same 500 ms as the height animation and
                // becomes GONE only when the fade ends, so it does not vanish before the row
                // shrinks.
                val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                alphaAnimation.duration = 500L
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        view.findViewById<ConstraintLayout>(R.id.childLayout).visibility = View.GONE
                    }

                    override fun onAnimationStart(animation: Animation) {
                    }

                })

                view.findViewById<ConstraintLayout>(R.id.childLayout).startAnimation(alphaAnimation)
            }


            valueAnimator.duration = 500
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()
            // Each frame writes the animated height into the parent's layout params; requestLayout
            // is needed for the new height to take effect.
            valueAnimator.addUpdateListener { animator ->
                view.findViewById<ConstraintLayout>(R.id.parentLayout).layoutParams.height = (animator.animatedValue as Int)
                view.findViewById<ConstraintLayout>(R.id.parentLayout).requestLayout()
            }

            valueAnimator.start()
        }
    }

    override fun getItemCount(): Int {
        return forecasts.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ForecastHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.forecast_item, viewGroup, false)
        return ForecastHolder(v, context, isMetric)
    }

    override fun onBindViewHolder(holder: ForecastHolder, position: Int) {
        holder.bindForecast(forecasts[position], uviList[position], position)
    }
}

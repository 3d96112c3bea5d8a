/*
 * Shows today's weather by reading current conditions, forecast, time zone, UV index, carbon
 * monoxide and unit choice from an activity-scoped MainViewModel and writing them once into the
 * today layout. onAttach injects the factory and gets the view model. onCreateView then takes a
 * snapshot of the LiveData values, derives the current date, the forecast day index and day or
 * night, and inflates the layout. fillViews sets the text fields, builds three horizontal lists
 * (hourly, rainfall, wind), sets two scale bars, sends colors back to the view model and sizes the
 * conditions container. The observers only reassign fields, so the inflated views keep the values
 * from that snapshot.
 */
package com.zenrenor.meteo

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrenor.meteo.adapters.HourlyListAdapter
import com.zenrenor.meteo.adapters.RainfallListAdapter
import com.zenrenor.meteo.adapters.WindListAdapter
import com.zenrenor.meteo.adapters.holders.Hour
import com.zenrenor.meteo.adapters.holders.Rainfall
import com.zenrenor.meteo.adapters.holders.Wind
import com.zenrenor.meteo.components.ScaleBarComponent
import com.zenrenor.meteo.data.model.CarbonMonoxideModel
import com.zenrenor.meteo.data.model.CurrentWeatherModel
import com.zenrenor.meteo.data.model.ForecastModel
import com.zenrenor.meteo.data.model.TimeZoneModel
import com.zenrenor.meteo.data.model.UviModel
import com.zenrenor.meteo.utils.ColorMatcher
import com.zenrenor.meteo.utils.IconMatcher
import com.zenrenor.meteo.utils.Utils
import com.zenrenor.meteo.viewmodel.MainViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Constructs the fragment for the today page of the main activity.
 * It shows the current weather information and hourly lists of temperature,
 * rainfall and wind, in metric or imperial units.
 */

class TodayFragment : Fragment() {
    /**
     * Current weather
     */
    private lateinit var currentWeather: CurrentWeatherModel

    /**
     * Weather forecast
     */
    private lateinit var weatherForecast: ForecastModel

    /**
     * Time zone used for the current time, if available
     */
    private var timeZone: TimeZoneModel? = null

    /**
     * Index of specific day extracted from the data
     */
    private var position = 0

    /**
     * UV index model
     */
    private lateinit var uv: UviModel

    /**
     * Carbon monoxide pollution
     */
    private lateinit var carbonMonoxide: CarbonMonoxideModel

    /**
     * Current date
     */
    private lateinit var currentDate: String

    /**
     * Check whether the current time is during day or night
     */
    private var isDay = true

    /**
     * Check the unit to be used
     */
    private var isMetric = true

    /**
     * The Dagger injected view model factory
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Reference to an activity scoped view model to be used for
     * data access
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Dagger injection runs first because the view model lookup below needs viewModelFactory.
     * Using the activity as the owner gives every fragment of that activity the same MainViewModel
     * instance.
     */
    override fun onAttach(context: Context?) {

        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        //Obtain reference for the view model
        mainViewModel =
            ViewModelProviders.of(activity!!, viewModelFactory).get(MainViewModel::class.java)
    }

    //Initializes view
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The order matters: setDate reads timeZone and weatherForecast, which are set here.
        // fillViews reads currentDate, position and isDay, which setDate sets.
        subscribeLiveData()
        setDate()
        return inflater.inflate(R.layout.fragment_today, container, false).also {
            fillViews(it)
        }
    }

    /**
     * Copies current values with !!, so current weather, forecast, UV list, pollution and unit
     * flag must already be loaded when the view is created; otherwise this throws a
     * NullPointerException. The time zone is the only value that may be null. The UV list must
     * have at least one element, because only element 0 is used. The observers registered
     * afterwards just replace these fields.
     */
    private fun subscribeLiveData() {
        currentWeather = mainViewModel.currentWeather.value!!
        weatherForecast = mainViewModel.forecastWeather.value!!
        timeZone = mainViewModel.timeZone.value
        uv = mainViewModel.uvi.value!![0]
        carbonMonoxide = mainViewModel.pollution.value!!
        isMetric = mainViewModel.isMetric.value!!

        mainViewModel.currentWeather.observe(viewLifecycleOwner, Observer { currentWeather = it })
        mainViewModel.forecastWeather.observe(viewLifecycleOwner, Observer { weatherForecast = it })
        mainViewModel.timeZone.observe(viewLifecycleOwner, Observer { timeZone = it })
        mainViewModel.pollution.observe(viewLifecycleOwner, Observer { carbonMonoxide = it })
        mainViewModel.uvi.observe(viewLifecycleOwner, Observer { uv = it[0] })
        mainViewModel.isMetric.observe(viewLifecycleOwner, Observer { isMetric = it!! })


    }

    /**
     * currentDate must be a date and a time separated by a space. It comes from
     * Utils.getCurrentDate plus Utils.getCurrentTime, or from the time zone model when one is
     * present.
     */
    private fun setDate() {
        //Set the date based on time zone
        currentDate = if (timeZone == null) {
            Utils.getCurrentDate() + " " + Utils.getCurrentTime()
        } else {
            timeZone!!.time
        }
        // If the first forecast day is outdated compared with currentDate, the second day (index
        // 1) is used, so daysList needs at least two entries in that case.
        position = if (Utils.isOutdated(weatherForecast.daysList[0].date, currentDate)) 1 else 0
        // Splitting on single spaces and dropping trailing empty pieces leaves the time in slot 1;
        // for a value like "<date> 14:30" currentTime[1] is "14:30".
        val currentTime = currentDate.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Day or night is decided by comparing that time with the sunrise and sunset of the
        // selected forecast day, not with the current weather.
        isDay =
            Utils.isDay(
                weatherForecast.daysList[position].sunrise,
                weatherForecast.daysList[position].sunset,
                currentTime[1]
            )
    }

    /**
     * The two branches set the same views in metric or imperial units; the fields after the
     * if/else do not depend on units.
     */
    @SuppressLint("SetTextI18n")
    private fun fillViews(view: View) {
        // The header date is reformatted from the same currentDate string that setDate built.
        view.findViewById<TextView>(R.id.date).text = Utils.parseDateTime(currentDate)
        if (isMetric) {
            view.findViewById<TextView>(R.id.dayTemperature).text =
                String.format(
                    resources.getString(R.string.day_label),
                    Math.round(weatherForecast.daysList[position].temperatureMaxC).toString() + " " +
                            resources.getString(R.string.celsius)
                )
            view.findViewById<TextView>(R.id.nightTemperature).text =
                String.format(
                    resources.getString(R.string.night_label),
                    Math.round(weatherForecast.daysList[position].temperatureMinC).toString() + " " +
                            resources.getString(R.string.celsius)
                )
            view.findViewById<TextView>(R.id.currentTemperature).text =
                Math.round(currentWeather.temperatureC).toString()
            view.findViewById<TextView>(R.id.currentUnit).text =
                resources.getString(R.string.celsius)
            // The actual and feels-like temperatures are both rounded before
            // Utils.getFeelLikeCelsius picks the number to show; the unit is appended after it.
            view.findViewById<TextView>(R.id.feelLike).text = String.format(
                resources.getString(R.string.feel_like_label),
                Utils.getFeelLikeCelsius(
                    Math.round(currentWeather.temperatureC),
                    Math.round(currentWeather.feelsLikeC)
                ).toString() + " " +
                        resources.getString(R.string.celsius)
            )
            // The metric speed is passed to the format unrounded, while the imperial branch rounds
            // its miles-per-hour value.
            view.findViewById<TextView>(R.id.wind).text = String.format(
                resources.getString(R.string.kilometersHour),
                currentWeather.windSpeedKmh
            )

            // The compass rotation is direction - 180. For example, 90 gives -90, 270 gives 90 and
            // 0 gives -180. With zero speed the arrow is hidden instead.
            if (currentWeather.windSpeedKmh != 0) {
                view.findViewById<ImageView>(R.id.windCompass).rotation =
                    (currentWeather.windDirection - 180).toFloat()
            } else {
                view.findViewById<ImageView>(R.id.windCompass).visibility = View.INVISIBLE
            }

            view.findViewById<TextView>(R.id.dew_point).text = String.format(
                resources.getString(R.string.celsius_param),
                Math.round(currentWeather.dewpointC)
            )

            view.findViewById<TextView>(R.id.pressure).text = String.format(
                resources.getString(R.string.mb),
                Math.round(currentWeather.pressureMb)
            )

            view.findViewById<TextView>(R.id.visibilityDistance).text = String.format(
                resources.getString(R.string.kilometers),
                Math.round(currentWeather.visibilityKm)
            )

            // Joins the selected day's precipitation and snow into one text, separated by a comma,
            // each with its own format resource.
            view.findViewById<TextView>(R.id.totalRainfall).text = String.format(
                resources.getString(R.string.decimal_mm),
                weatherForecast.daysList[position].precipitationMm
            ) + ", " +
                    String.format(
                        resources.getString(R.string.decimal_cm),
                        weatherForecast.daysList[position].snowMm
                    )
        } else {
            view.findViewById<TextView>(R.id.dayTemperature).text =
                String.format(
                    resources.getString(R.string.day_label),
                    Math.round(weatherForecast.daysList[position].temperatureMaxF).toString() + " " +
                            resources.getString(R.string.fahrenheit)
                )

            view.findViewById<TextView>(R.id.nightTemperature).text =
                String.format(
                    resources.getString(R.string.night_label),
                    Math.round(weatherForecast.daysList[position].temperatureMinF).toString() + " " +
                            resources.getString(R.string.fahrenheit)
                )
            view.findViewById<TextView>(R.id.currentTemperature).text =
                Math.round(currentWeather.temperatureF).toString()
            view.findViewById<TextView>(R.id.currentUnit).text =
                resources.getString(R.string.fahrenheit)
            view.findViewById<TextView>(R.id.feelLike).text = String.format(
                resources.getString(R.string.feel_like_label),
                Utils.getFeelLikeFahrenheit(
                    Math.round(currentWeather.temperatureF),
                    Math.round(currentWeather.feelsLikeF)
                ).toString() + " " +
                        resources.getString(R.string.fahrenheit)
            )
            view.findViewById<TextView>(R.id.wind).text = String.format(
                resources.getString(R.string.milesHour),
                Math.round(currentWeather.windSpeedMph)
            )
            // Uses the same direction minus 180 rotation as the metric branch, but tests the float
            // miles-per-hour speed against 0f.
            if (currentWeather.windSpeedMph != 0f) {
                view.findViewById<ImageView>(R.id.windCompass).rotation =
                    (currentWeather.windDirection - 180).toFloat()
            } else {
                view.findViewById<ImageView>(R.id.windCompass).visibility = View.INVISIBLE
            }

            view.findViewById<TextView>(R.id.dew_point).text = String.format(
                resources.getString(R.string.fahrenheit_param),
                Math.round(currentWeather.dewpointF)
            )

            // Pressure in inches is passed unrounded to a decimal format, unlike the rounded
            // millibar value in the metric branch.
            view.findViewById<TextView>(R.id.pressure).text = String.format(
                resources.getString(R.string.decimal_in),
                currentWeather.pressureIn
            )

            view.findViewById<TextView>(R.id.visibilityDistance).text = String.format(
                resources.getString(R.string.miles),
                Math.round(currentWeather.visibilityMi)
            )

            view.findViewById<TextView>(R.id.totalRainfall).text = String.format(
                resources.getString(R.string.decimal_in),
                weatherForecast.daysList[position].precipitationIn
            ) + ", " +
                    String.format(
                        resources.getString(R.string.decimal_in),
                        weatherForecast.daysList[position].snowIn
                    )
        }
        // Conditions, humidity and cloudiness have no unit variants, so they are set once for both
        // branches.
        view.findViewById<TextView>(R.id.currentConditions).text = currentWeather.weatherDescription
        view.findViewById<TextView>(R.id.humidity).text = String.format(
            resources.getString(R.string.percent),
            currentWeather.humidity
        )
        view.findViewById<TextView>(R.id.cloudiness).text = String.format(
            resources.getString(R.string.percent),
            currentWeather.cloudiness
        )
        // The hourly list passes true as the last argument, and this call passes false.
        view.findViewById<ImageView>(R.id.currentIcon).setImageDrawable(
            IconMatcher.getWeatherIcon(
                context!!,
                currentWeather.weatherCode,
                isDay, false
            )
        )
        // The lists and scale bars are filled after the text fields; setColors uses the isDay
        // value computed in setDate.
        setHourlyList(view)
        setRainfallList(view)
        setWindList(view)
        setUvi(view)
        setPollution(view)
        setColors()
        setHeight(view)
    }


    /**
     * Builds one Hour per time frame of the selected day. The day/night choice is made per frame
     * from that frame's parsed time and the day's sunrise and sunset. The !! on the parsed time
     * and on the icon throw if either is null.
     */
    private fun setHourlyList(view: View) {
        val hours = arrayListOf<Hour>()
        for (hourly in weatherForecast.daysList[position].timeFrames) {
            val dateTime = hourly.time //Date
            val weatherCode = hourly.weatherCode //WeatherCode
            val temperatureC = hourly.temperatureC //Temperature in celsius
            val temperatureF = hourly.temperatureF //Temperature in fahrenheit
            val time = Utils.parseTime(dateTime)
            hours.add(
                Hour(
                    time!!,
                    IconMatcher.getWeatherIcon(
                        context!!,
                        weatherCode,
                        Utils.isDay(
                            weatherForecast.daysList[position].sunrise,
                            weatherForecast.daysList[position].sunset,
                            time
                        ),
                        true
                    )!!,
                    if (isMetric) {
                        String.format(
                            resources.getString(R.string.celsius_param),
                            Math.round(temperatureC)
                        )
                    } else {
                        String.format(
                            resources.getString(R.string.fahrenheit_param),
                            Math.round(temperatureF)
                        )
                    }
                )
            )
        }
        // The list scrolls horizontally, one entry per forecast time frame.
        val hourlyListAdapter = HourlyListAdapter(hours, true, context!!)
        view.findViewById<RecyclerView>(R.id.hourlyRecyclerView).apply {
            adapter = hourlyListAdapter
            layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * The first entry is a header row with an empty time, zero amount and zero color that carries
     * the volume and chance labels. Every entry, the header included, gets the same max from
     * Utils.getMaximumRainfall for the selected day and unit. anyRainfall turns true when any hour
     * has snow or rain above zero.
     */
    private fun setRainfallList(view: View) {
        var anyRainfall = false
        var amount: Float
        val amounts = arrayListOf<Rainfall>()
        val max = Utils.getMaximumRainfall(weatherForecast.daysList[position].timeFrames, isMetric)
        amounts.add(
            Rainfall(
                "",
                0f,
                resources.getString(R.string.volume),
                resources.getString(R.string.rain_chance),
                0,
                max
            )
        )
        for (hourly in weatherForecast.daysList[position].timeFrames) {
            val dateTime = hourly.time //Date
            val rainMm = hourly.rainMm //Rainfall in millimeter
            val rainIn = hourly.rainIn //Rainfall in inches
            val snowMm = hourly.snowMm //Snowfall in millimeter
            val snowIn = hourly.snowIn //Snowfall in inches
            val rainChance = hourly.probabilityPrecipitations //Precipitation probability
            val time = Utils.parseTime(dateTime)
            // A probability that starts with "<" shows as 0 percent; any other value must parse as
            // an integer, for example "40" gives 40 percent and "<5" gives 0 percent.
            val chances = if (rainChance.startsWith("<")) {
                String.format(resources.getString(R.string.percent), 0)
            } else {
                String.format(resources.getString(R.string.percent), rainChance.toInt())
            }
            val volume: String
            val color: Int
            if (isMetric) {
                // Snow takes priority within an hour. When snow is above zero, its amount, format
                // and fogDay color are used and the rain value of that hour is not shown.
                // Otherwise the rain amount is used with the rainDay color, even when it is zero.
                if (snowMm > 0) {
                    color = ResourcesCompat.getColor(resources, R.color.fogDay, null)
                    volume = String.format(resources.getString(R.string.decimal_cm), snowMm)
                    amount = snowMm
                    anyRainfall = true
                } else {
                    color = ResourcesCompat.getColor(resources, R.color.rainDay, null)
                    if (rainMm > 0) {
                        anyRainfall = true
                    }
                    volume = String.format(resources.getString(R.string.decimal_mm), rainMm)
                    amount = rainMm
                }
            } else {
                if (snowIn > 0) {
                    color = ResourcesCompat.getColor(resources, R.color.fogDay, null)
                    volume = String.format(resources.getString(R.string.decimal_in), snowIn)
                    amount = snowIn
                    anyRainfall = true
                } else {
                    color = ResourcesCompat.getColor(resources, R.color.rainDay, null)
                    if (rainIn > 0) {
                        anyRainfall = true
                    }
                    volume = String.format(resources.getString(R.string.decimal_in), rainIn)
                    amount = rainIn
                }
            }
            amounts.add(
                Rainfall(
                    time!!,
                    amount,
                    volume,
                    chances,
                    color,
                    max
                )
            )
        }
        // With no snow or rain in any hour, the list is not filled and the flipper moves to its
        // next child instead.
        if (anyRainfall) {
            val rainfallListAdapter =
                RainfallListAdapter(amounts)
            view.findViewById<RecyclerView>(R.id.rainfallList).apply {
                adapter = rainfallListAdapter
                layoutManager =
                    LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            }
        } else {
            view.findViewById<ViewFlipper>(R.id.rainfallFlipper).showNext()
        }
    }

    /**
     * Builds one Wind per time frame, each carrying the same max from Utils.getMaximumWind for the
     * selected day and unit.
     */
    private fun setWindList(view: View) {
        var windSpeed: Float
        val winds = arrayListOf<Wind>()
        val max = Utils.getMaximumWind(weatherForecast.daysList[position].timeFrames, isMetric)
        for (hourly in weatherForecast.daysList[position].timeFrames) {
            val dateTime = hourly.time //Date
            val windDegree = hourly.windDirection //Wind degree
            val windKmh = hourly.windSpeedKmh //Wind speed in kilometer per hour
            val windMph = hourly.windSpeedMph //Wind speed in miles per hour
            val time = Utils.parseTime(dateTime)
            winds.add(
                Wind(
                    time!!,
                    if (isMetric) {
                        // windSpeed is assigned inside this argument. Kotlin evaluates arguments
                        // left to right, so Math.round(windSpeed) a few lines below sees the value
                        // for the chosen unit.
                        windSpeed = windKmh.toFloat()
                        String.format(
                            resources.getString(R.string.kilometersHour),
                            windKmh
                        )
                    } else {
                        windSpeed = windMph
                        String.format(
                            resources.getString(R.string.milesHour),
                            Math.round(windMph)
                        )
                    },
                    Math.round(windSpeed),
                    windDegree,
                    if (isMetric) {
                        // Color bands use strict comparisons: 61 km/h is red, 45 is orange,
                        // exactly 40 is yellow, and 20 or less is partlyDay.
                        when {
                            windKmh > 60 -> ResourcesCompat.getColor(resources, R.color.red, null)
                            windKmh > 40 -> ResourcesCompat.getColor(resources, R.color.orange, null)
                            windKmh > 20 -> ResourcesCompat.getColor(resources, R.color.yellow, null)
                            else -> ResourcesCompat.getColor(resources, R.color.partlyDay, null)
                        }
                    } else {
                        // Imperial bands are 30, 20 and 10 mph; for example 25 mph is orange and
                        // exactly 10 mph is partlyDay.
                        when {
                            windMph > 30 -> ResourcesCompat.getColor(resources, R.color.red, null)
                            windMph > 20 -> ResourcesCompat.getColor(resources, R.color.orange, null)
                            windMph > 10 -> ResourcesCompat.getColor(resources, R.color.yellow, null)
                            else -> ResourcesCompat.getColor(resources, R.color.partlyDay, null)
                        }
                    },
                    max
                )
            )
        }
        val windListAdapter = WindListAdapter(winds)
        view.findViewById<RecyclerView>(R.id.windList).apply {
            adapter = windListAdapter
            layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * setUvi is called on the scale bar before the selected index is set. The UV value is rounded
     * and capped at 11, so 3.4 selects 3 and 12.6 rounds to 13 and then selects 11.
     */
    private fun setUvi(view: View) {
        view.findViewById<ScaleBarComponent>(R.id.uvIndex).setUvi()
        val index = Math.round(uv.uvi.toFloat())
        //Update the value
        view.findViewById<ScaleBarComponent>(R.id.uvIndex)
            .setSelected(
                if (index > 11) {
                    11
                } else {
                    index
                }
            )
    }

    /**
     * Takes the first three characters of the volume's string form, parses them as a float and
     * rounds the result. A value printing as 0.1234 becomes "0.1", then 0, and is shown as 1
     * because a zero index is replaced by 1. The string must have at least three characters, or
     * substring throws.
     */
    private fun setPollution(view: View) {
        view.findViewById<ScaleBarComponent>(R.id.airQuality).setPollution()
        val airVolume =
            carbonMonoxide.carbonMonoxideVolume.toString().substring(0, 3)
        val index = Math.round(airVolume.toFloat())
        //Update the value
        view.findViewById<ScaleBarComponent>(R.id.airQuality)
            .setSelected(if (index == 0) 1 else index)
    }

    //Calculates colors based on the current weather
    private fun setColors() {
        // Both colors come from the current weather code and the isDay flag set in setDate, and
        // are handed to the view model through setTodayColor.
        mainViewModel.setTodayColor(
            ColorMatcher.getWeatherColor(
                activity!!,
                currentWeather.weatherCode,
                isDay
            ), ColorMatcher.getStatusColor(activity!!, currentWeather.weatherCode, isDay)
        )
    }

    /**
     * The cast requires the container's parent to be a LinearLayout, and the activity cast
     * requires the host to be MainActivity. The params are assigned back after the height change
     * so that the view applies the new height.
     */
    private fun setHeight(view: View) {
        //Make the conditions container as tall as the screen
        (view.findViewById<RelativeLayout>(R.id.conditionsContainer).layoutParams as LinearLayout.LayoutParams)
            .apply { height = (activity as MainActivity).getScreenHeight() }
            .let {
                view.findViewById<RelativeLayout>(R.id.conditionsContainer).layoutParams = it
            }
    }

    /**
     * The factory takes no arguments because all data comes from the activity's view model, not
     * from fragment arguments.
     */
    companion object {
        /**
         * Create instance from TodayFragment
         * @return a new instance of fragment TodayFragment
         */
        fun newInstance() = TodayFragment()
    }
}

/*
 * Shows the next day's forecast from data held in a MainViewModel shared with the host activity.
 * onAttach injects the factory and fetches the view model. onCreateView then runs three steps in
 * order: it copies the current LiveData values into fields, picks which forecast day to show, and
 * builds the views. fillViews fills the summary text, three horizontal lists, the UV scale and the
 * container height, and sends the day's colors back through the view model. The observers only
 * reassign fields, so views that are already built are not refreshed when the data changes later.
 */
package com.zenrenor.meteo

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
import com.zenrenor.meteo.data.model.ForecastModel
import com.zenrenor.meteo.data.model.TimeZoneModel
import com.zenrenor.meteo.data.model.UviModel
import com.zenrenor.meteo.utils.ColorMatcher.Companion.getStatusColor
import com.zenrenor.meteo.utils.ColorMatcher.Companion.getWeatherColor
import com.zenrenor.meteo.utils.ForecastWeather.Companion.getCloudy
import com.zenrenor.meteo.utils.ForecastWeather.Companion.getCloudyPercent
import com.zenrenor.meteo.utils.ForecastWeather.Companion.getDescription
import com.zenrenor.meteo.utils.ForecastWeather.Companion.getFog
import com.zenrenor.meteo.utils.ForecastWeather.Companion.getForecastWeather
import com.zenrenor.meteo.utils.ForecastWeather.Companion.getRain
import com.zenrenor.meteo.utils.ForecastWeather.Companion.getSnow
import com.zenrenor.meteo.utils.ForecastWeather.Companion.getStorm
import com.zenrenor.meteo.utils.IconMatcher.Companion.getWeatherIcon
import com.zenrenor.meteo.utils.Utils.Companion.getMaximumRainfall
import com.zenrenor.meteo.utils.Utils.Companion.getMaximumWind
import com.zenrenor.meteo.utils.Utils.Companion.isDay
import com.zenrenor.meteo.utils.Utils.Companion.isOutdated
import com.zenrenor.meteo.utils.Utils.Companion.parseTime
import com.zenrenor.meteo.utils.Utils.Companion.parseTomorrowDate
import com.zenrenor.meteo.viewmodel.MainViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class TomorrowFragment : Fragment() {

    /**
     * Set by AndroidSupportInjection.inject in onAttach, and read straight after to build
     * mainViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * These lateinit fields get their first values in subscribeLiveData, so reading one before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var mainViewModel: MainViewModel
    private lateinit var weatherForecast: ForecastModel
    private lateinit var timeZone: TimeZoneModel
    private lateinit var currentDate: String
    private lateinit var uvi: UviModel

    private var isMetric = true
    /**
     * Computed once in fillViews, then reused for the description, the summary icon and setColors.
     */
    private var weatherCode = 0
    /**
     * Index into weatherForecast.daysList: 1 normally, or 2 when setDate finds day 1 outdated.
     * Every list and the summary read the day at this index.
     */
    private var position = 1

    companion object {
        fun newInstance() = TomorrowFragment()
    }

    override fun onAttach(context: Context?) {
        // Injection runs before anything else so that viewModelFactory is set when the view model
        // is requested below.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // The provider is scoped to the activity, so this fragment gets the same MainViewModel
        // instance as the activity and any other fragment using it.
        mainViewModel = ViewModelProviders.of(activity!!, viewModelFactory)
                .get(MainViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Order matters: setDate needs timeZone and weatherForecast from subscribeLiveData, and
        // fillViews needs position and currentDate from setDate.
        subscribeLiveData()
        setDate()
        val view = inflater.inflate(R.layout.fragment_tomorrow, container, false)
        fillViews(view)
        return view
    }

    private fun subscribeLiveData() {
        // Each LiveData must already hold a value or the !! throws. The uvi list must have at
        // least two entries, because index 1 is taken as the next day.
        weatherForecast = mainViewModel.forecastWeather.value!!
        timeZone = mainViewModel.timeZone.value!!
        uvi = mainViewModel.uvi.value!![1]
        isMetric = mainViewModel.isMetric.value!!
        mainViewModel.forecastWeather.observe(viewLifecycleOwner,
                Observer { weatherForecast = it })
        mainViewModel.timeZone.observe(viewLifecycleOwner,
                Observer { timeZone = it })
        mainViewModel.uvi.observe(viewLifecycleOwner,
                Observer { uvi = it[1] })
        mainViewModel.isMetric.observe(viewLifecycleOwner,
                Observer { isMetric = it })
    }

    private fun setDate() {
        currentDate = timeZone.time
        // daysList needs index 1 here, and also index 2 whenever the check below finds this day
        // outdated.
        val date = weatherForecast.daysList[1].date
        // Use the day after when the second forecast day is already outdated
        position = if (isOutdated(date, currentDate)) 2 else 1
    }

    /**
     * Suppresses the static-analysis complexity warning for this long method.
     */
    @Suppress("ComplexMethod")
    private fun fillViews(view: View) {
        // The header date is derived from currentDate, not from the date of the chosen day.
        view.findViewById<TextView>(R.id.date).text = parseTomorrowDate(currentDate)
        val model = weatherForecast.daysList[position]
        // Positional destructuring through componentN, so the names only line up while the model's
        // property order stays the same. Underscores skip unused components, and reordering the
        // model would silently shift every value.
        val (_, _, _, dayCelsius, dayFahrenheit, nightCelsius, nightFahrenheit,
                precipitationMm, precipitationIn, _, _, snowMm, snowIn, probabilityPrecipitation,
                humidityMax, humidityMin, windMph, windKmh, _, _, pressureMaxIn, pressureMaxMb,
                pressureMinIn, pressureMinMb, timeFrames) = model
        // A single weather code is derived from the precipitation probability, the rounded rain
        // and snow amounts, and several summaries of the day's time frames. It then picks the
        // description, the icon and the colors.
        weatherCode = getForecastWeather(probabilityPrecipitation, Math.round(precipitationMm),
                Math.round(snowMm), getStorm(timeFrames), getCloudyPercent(timeFrames),
                getCloudy(timeFrames), getRain(timeFrames), getSnow(timeFrames), getFog(timeFrames))

        // Both branches fill the same five views: day and night temperature, wind, pressure and
        // total precipitation. Only the source fields and the unit strings differ.
        if (isMetric) {
            view.findViewById<TextView>(R.id.dayTemperature).text =
                    String.format(resources.getString(R.string.day_label),
                            "${Math.round(dayCelsius)} ${resources.getString(R.string.celsius)}")
            view.findViewById<TextView>(R.id.nightTemperature).text =
                    String.format(resources.getString(R.string.night_label),
                            "${Math.round(nightCelsius)} ${resources.getString(R.string.celsius)}")
            view.findViewById<TextView>(R.id.wind).text =
                    String.format(resources.getString(R.string.kilometersHour), windKmh)
            // Pressure is the rounded midpoint of the day's max and min in mb. For example, 1012
            // and 1015 give 1013.5, which rounds to 1014.
            view.findViewById<TextView>(R.id.pressure).text =
                    String.format(resources.getString(R.string.mb),
                            Math.round((pressureMaxMb + pressureMinMb) / 2))
            // Shows the rain amount followed by the snow amount, joined by a comma.
            view.findViewById<TextView>(R.id.totalRainfall).text =
                    "${String.format(resources.getString(R.string.decimal_mm), precipitationMm)}, " +
                            String.format(resources.getString(R.string.decimal_cm), snowMm)

        } else {
            view.findViewById<TextView>(R.id.dayTemperature).text =
                    String.format(resources.getString(R.string.day_label),
                            "${Math.round(dayFahrenheit)} ${resources.getString(R.string.fahrenheit)}")
            view.findViewById<TextView>(R.id.nightTemperature).text =
                    String.format(resources.getString(R.string.night_label),
                            "${Math.round(nightFahrenheit)} ${resources.getString(R.string.fahrenheit)}")
            view.findViewById<TextView>(R.id.wind).text =
                    String.format(resources.getString(R.string.milesHour), windMph)
            // The imperial pressure is the same midpoint, but it is left unrounded and formatted
            // with decimals.
            view.findViewById<TextView>(R.id.pressure).text =
                    String.format(resources.getString(R.string.decimal_in),
                            (pressureMaxIn + pressureMinIn) / 2)
            view.findViewById<TextView>(R.id.totalRainfall).text =
                    "${String.format(resources.getString(R.string.decimal_in), precipitationIn)}, " +
                            String.format(resources.getString(R.string.decimal_in), snowIn)

        }
        view.findViewById<TextView>(R.id.currentConditions).text =
                getDescription(context!!, weatherCode)
        // Humidity is shown as the midpoint of the day's max and min.
        view.findViewById<TextView>(R.id.humidity).text =
                String.format(resources.getString(R.string.percent), (humidityMax + humidityMin) / 2)
        // The same cloud percentage that went into weatherCode above.
        view.findViewById<TextView>(R.id.cloudiness).text =
                String.format(resources.getString(R.string.percent), getCloudyPercent(timeFrames))
        // The third argument takes the same slot that receives the day/night flag in
        // setHourlyList. Here it is fixed to true, so the summary always uses that variant.
        view.findViewById<ImageView>(R.id.currentIcon).setImageDrawable(
                getWeatherIcon(context!!, weatherCode, true, false))
        // setColors must run after weatherCode has been assigned above.
        setHourlyList(view)
        setRainfallList(view)
        setWindList(view)
        setUvi(view)
        setColors()
        setHeight(view)
    }

    /**
     * Builds one Hour entry per time frame of the chosen day, in the frames' order.
     */
    private fun setHourlyList(view: View) {
        val hours = ArrayList<Hour>()
        for (timeFrame in weatherForecast.daysList[position].timeFrames) {
            val (_, time, _, code, celsius, fahrenheit) = timeFrame
            val timeFormatted = parseTime(time)
            // Day or night is decided by comparing the frame's formatted time with that day's
            // sunrise and sunset.
            val isDay = isDay(weatherForecast.daysList[position].sunrise,
                    weatherForecast.daysList[position].sunset, timeFormatted)
            val icon = getWeatherIcon(context!!, code, isDay, true)
            val temperature =
                    if (isMetric)
                        String.format(resources.getString(R.string.celsius_param), Math.round(celsius))
                    else String.format(resources.getString(R.string.fahrenheit_param), Math.round(fahrenheit))
            // The parsed time and the icon are forced non-null, so a time that parseTime cannot
            // handle throws here.
            hours.add(Hour(timeFormatted!!, icon!!, temperature))
        }
        view.findViewById<RecyclerView>(R.id.hourlyRecyclerView).adapter =
                HourlyListAdapter(hours, true, context!!)
        view.findViewById<RecyclerView>(R.id.hourlyRecyclerView).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Builds a header row plus one entry per time frame. If no frame has any precipitation, the
     * list is replaced by the flipper's next child.
     */
    private fun setRainfallList(view: View) {
        val rainfalls = ArrayList<Rainfall>()
        // Every entry, the header included, carries this same maximum. It is taken over all the
        // day's frames in the active unit system.
        val maximumRain = getMaximumRainfall(weatherForecast.daysList[position].timeFrames, isMetric)
        // The header row has an empty time and a zero amount, and it holds column labels where the
        // volume and chance text would go.
        rainfalls.add(Rainfall("", 0F, resources.getString(R.string.volume),
                resources.getString(R.string.rain_chance), 0, maximumRain))
        // Becomes true only when at least one frame has positive snow accumulation or positive
        // rain.
        var canShow = false
        for (timeFrame in weatherForecast.daysList[position].timeFrames) {
            val (_, time, _, _, _, _, _, _, _, _,
                    _, _, _, _, _, _, _, _, precipitationMm, precipitationIn,
                    _, _, _, _, snowAccumulationCm, snowAccumulationIn, rainPercent) = timeFrame

            val timeFormatted = parseTime(time)
            // Chance defaults to 0%. A value starting with "<" stays at 0%, any other value is
            // parsed as an integer, and a non-numeric value throws NumberFormatException. For
            // example, "<5" gives 0% and "40" gives 40%.
            var rainChance = String.format(resources.getString(R.string.percent), 0)
            if (!rainPercent.startsWith("<")) rainChance =
                    String.format(resources.getString(R.string.percent), Integer.parseInt(rainPercent))
            var volumeString = ""
            var rainfall = 0F
            var color = 0
            if (isMetric) {
                // Snow takes precedence over rain. Positive snow accumulation is shown in cm with
                // the fog color; otherwise the rain amount is shown in mm with the rain color.
                if (snowAccumulationCm > 0) {
                    canShow = true
                    color = ResourcesCompat.getColor(resources, R.color.fogDay, null)
                    volumeString = String.format(resources.getString(R.string.decimal_cm), snowAccumulationCm)
                    rainfall = snowAccumulationCm
                } else {
                    // A frame with zero rain still gets an entry, but it does not enable the list
                    // on its own.
                    if (precipitationMm > 0) canShow = true
                    volumeString = String.format(resources.getString(R.string.decimal_mm), precipitationMm)
                    rainfall = precipitationMm
                    color = ResourcesCompat.getColor(resources, R.color.rainDay, null)
                }
            } else {
                // The same rule in imperial units: a positive snowAccumulationIn wins over
                // precipitationIn.
                if (snowAccumulationIn > 0) {
                    canShow = true
                    volumeString = String.format(resources.getString(R.string.decimal_in), snowAccumulationIn)
                    rainfall = snowAccumulationIn
                    color = ResourcesCompat.getColor(resources, R.color.fogDay, null)
                } else {
                    if (precipitationIn > 0) canShow = true
                    color = ResourcesCompat.getColor(resources, R.color.rainDay, null)
                    volumeString = String.format(resources.getString(R.string.decimal_in), precipitationIn)
                    rainfall = precipitationIn
                }
            }
            rainfalls.add(Rainfall(
                    timeFormatted!!,
                    rainfall,
                    volumeString,
                    rainChance,
                    color,
                    maximumRain))
        }
        // For example, if every frame has zero rain and zero snow, no adapter is set and the
        // flipper advances one child instead.
        if (canShow) {
            view.findViewById<RecyclerView>(R.id.rainfallList).adapter =
                    RainfallListAdapter(rainfalls)
            view.findViewById<RecyclerView>(R.id.rainfallList).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        } else view.findViewById<ViewFlipper>(R.id.rainfallFlipper).showNext()
    }

    /**
     * Builds one Wind entry per time frame, colored by strength and scaled against the day's
     * maximum wind.
     */
    private fun setWindList(view: View) {
        val winds = ArrayList<Wind>()
        val maximumWind = getMaximumWind(weatherForecast.daysList[position].timeFrames, isMetric)
        for (timeFrame in weatherForecast.daysList[position].timeFrames) {
            val (_, time, _, _, _, _, _, _, windDirection, _, windKmh, windMph) = timeFrame
            var color = 0
            var speed = ""
            var speedGraphic = 0F
            if (isMetric) {
                // The limits are strict: 61 km/h is red, 60 and 41 are orange, 40 and 21 are
                // yellow, and 20 or less uses partlyDay.
                color = when {
                    windKmh > 60 -> ResourcesCompat.getColor(resources, R.color.red, null)
                    windKmh > 40 -> ResourcesCompat.getColor(resources, R.color.orange, null)
                    windKmh > 20 -> ResourcesCompat.getColor(resources, R.color.yellow, null)
                    else -> ResourcesCompat.getColor(resources, R.color.partlyDay, null)
                }
                speedGraphic = windKmh.toFloat()
                // The metric label shows windKmh as it is, while the imperial label below rounds
                // windMph.
                speed = String.format(resources.getString(R.string.kilometersHour), windKmh)
            } else {
                // The imperial limits are 30, 20 and 10 mph, also strict. For example, 20 mph is
                // yellow and 21 mph is orange.
                color = when {
                    windMph > 30 -> ResourcesCompat.getColor(resources, R.color.red, null)
                    windMph > 20 -> ResourcesCompat.getColor(resources, R.color.orange, null)
                    windMph > 10 -> ResourcesCompat.getColor(resources, R.color.yellow, null)
                    else -> ResourcesCompat.getColor(resources, R.color.partlyDay, null)
                }
                speedGraphic = windMph
                speed = String.format(resources.getString(R.string.milesHour), Math.round(windMph))
            }
            // speedGraphic is rounded to a whole number for the graphic. maximumWind is the same
            // for every entry.
            winds.add(Wind(
                    parseTime(time)!!,
                    speed,
                    Math.round(speedGraphic),
                    windDirection,
                    color,
                    maximumWind))
        }
        view.findViewById<RecyclerView>(R.id.windList).adapter =
                WindListAdapter(winds)
        view.findViewById<RecyclerView>(R.id.windList).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun setUvi(view: View) {
        // setUvi() is called on the scale before a value is selected.
        view.findViewById<ScaleBarComponent>(R.id.uvIndex).setUvi()
        // The UV value is rounded and capped at 11. For example, 12.6 rounds to 13 and is shown as
        // 11. Values below zero are not clamped.
        val currentUvi = Math.round(uvi.uvi.toFloat())
        view.findViewById<ScaleBarComponent>(R.id.uvIndex)
                .setSelected(if (currentUvi > 11) 11 else currentUvi)
    }

    private fun setColors() {
        // Both colors come from weatherCode, which must already be set by fillViews.
        val weatherColor = getWeatherColor(activity!!, weatherCode, true)
        val statusColor = getStatusColor(activity!!, weatherCode, true)
        // The colors are handed to the shared view model so that other observers of it can apply
        // them.
        mainViewModel.setTomorrowColor(weatherColor, statusColor)
    }

    private fun setHeight(view: View) {
        // The cast needs conditionsContainer's parent to be a LinearLayout, and the one below
        // needs the host to be MainActivity; otherwise either throws ClassCastException.
        val layoutParams = view.findViewById<RelativeLayout>(R.id.conditionsContainer)
                .layoutParams as LinearLayout.LayoutParams
        // Makes the conditions block exactly one screen tall, with the lists below it.
        layoutParams.height = (activity as MainActivity).getScreenHeight()
        view.findViewById<RelativeLayout>(R.id.conditionsContainer)
                .layoutParams = layoutParams
    }
}

/*
 * Builds a vertical list of daily forecast rows from weather data held in a view model shared at
 * activity scope. On attach, the fragment gets its injected factory and the view model. When its
 * view is created, it reads the current forecast, UV list, time zone and unit flag, and picks the
 * first day to show. It then turns each day into a Forecast row, with text in metric or imperial
 * units, and hands the rows to ForecastListAdapter. The observers only refresh the stored fields,
 * and the list is built once per view creation.
 */
package com.zenrenor.meteo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrenor.meteo.adapters.ForecastListAdapter
import com.zenrenor.meteo.adapters.holders.Forecast
import com.zenrenor.meteo.data.model.ForecastModel
import com.zenrenor.meteo.data.model.TimeZoneModel
import com.zenrenor.meteo.data.model.UviModel
import com.zenrenor.meteo.utils.ForecastWeather
import com.zenrenor.meteo.utils.IconMatcher
import com.zenrenor.meteo.utils.Utils
import com.zenrenor.meteo.viewmodel.MainViewModel

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlin.math.roundToInt

class ForecastFragment : Fragment() {

    companion object {
        fun newInstance() = ForecastFragment()
    }

    /**
     * Chooses the unit formatting in fillList and is passed on to the adapter; it is overwritten
     * from the view model before it is read.
     */
    private var isMetric = true
    /**
     * Index in daysList of the first day shown; setDate sets it to 0 or 1.
     */
    private var position = 0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var mainViewModel: MainViewModel
    private lateinit var weatherForecast: ForecastModel
    private lateinit var uviList: List<UviModel>
    private lateinit var currentDate: String
    /**
     * Nullable because the time zone value may be unset; setDate then falls back to the device
     * clock.
     */
    private var timeZone: TimeZoneModel? = null

    override fun onAttach(context: Context?) {
        // Fills viewModelFactory, which the view model lookup below needs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Scoped to the activity, so every fragment of that activity that asks this way gets the
        // same MainViewModel instance.
        mainViewModel = ViewModelProviders.of(activity!!, viewModelFactory)[MainViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run first: setDate and fillList read the fields it assigns.
        subscribeLiveData()
        setDate()
        val view = inflater.inflate(R.layout.fragment_forecast, container, false)
        fillList(view)
        return view
    }

    private fun subscribeLiveData() {
        // Forecast, UV and unit values must already be set when the view is created, or these !!
        // reads throw; only the time zone may be missing.
        weatherForecast = mainViewModel.forecastWeather.value!!
        uviList = mainViewModel.uvi.value!!
        timeZone = mainViewModel.timeZone.value
        isMetric = mainViewModel.isMetric.value!!
        // These observers live with the view lifecycle and only replace fields, so an update does
        // not rebuild the list already shown.
        mainViewModel.forecastWeather.observe(viewLifecycleOwner, Observer { forecast ->
            weatherForecast = forecast
        })
        mainViewModel.uvi.observe(viewLifecycleOwner, Observer { uvi ->
            uviList = uvi
        })
        mainViewModel.timeZone.observe(viewLifecycleOwner, Observer { zone ->
            timeZone = zone
        })
        mainViewModel.isMetric.observe(viewLifecycleOwner, Observer { isMetric ->
            this.isMetric = isMetric!!
        })
    }

    // Skips the first day when it is already in the past
    private fun setDate() {
        // Reference time for the outdated check: the time zone's time when known, else the device
        // date and time joined by one space.
        currentDate = if (timeZone == null) Utils.getCurrentDate() + " " + Utils.getCurrentTime()
        else timeZone!!.time
        // Throws if daysList is empty.
        val startDate = weatherForecast.daysList[0].date
        // Example: if daysList[0] is outdated against currentDate, the list starts at index 1 and
        // the second day becomes the first row.
        position = if (Utils.isOutdated(startDate, currentDate)) 1
        else 0
    }

    private fun fillList(view: View) {
        val forecastList = ArrayList<Forecast>()
        for (i in position until weatherForecast.daysList.size) {
            val forecastDay = weatherForecast.daysList[i]
            val day =
                if (i == position) resources.getString(R.string.today)
                else Utils.parseTextDate(forecastDay.date)
            // A single weather category comes from precipitation probability, rounded rain and
            // snow millimetres, and storm, cloud, rain, snow and fog values read from the day's
            // time frames; both description and icon are chosen from it.
            val weather = ForecastWeather.getForecastWeather(
                forecastDay.probabilityPrecipitation,
                forecastDay.precipitationMm.roundToInt(),
                forecastDay.snowMm.roundToInt(),
                ForecastWeather.getStorm(forecastDay.timeFrames),
                ForecastWeather.getCloudyPercent(forecastDay.timeFrames),
                ForecastWeather.getCloudy(forecastDay.timeFrames),
                ForecastWeather.getRain(forecastDay.timeFrames),
                ForecastWeather.getSnow(forecastDay.timeFrames),
                ForecastWeather.getFog(forecastDay.timeFrames)
            )
            val description = ForecastWeather.getDescription(context!!, weather)
            val icon = IconMatcher.getWeatherIcon(context!!, weather, day = true, isSmall = true)
            // Shown humidity is the midpoint of the day's maximum and minimum.
            val humidity =
                String.format(
                    resources.getString(R.string.percent),
                    (forecastDay.humidityMax + forecastDay.humidityMin) / 2
                )
            val cloudy = String.format(
                resources.getString(R.string.percent), ForecastWeather
                    .getCloudyPercent(forecastDay.timeFrames)
            )
            val rain = String.format(
                resources.getString(R.string.percent), forecastDay
                    .probabilityPrecipitation
            )
            val pressure: String
            val maxTemp: String
            val minTemp: String
            val wind: String
            val sunriseSunset = "${forecastDay.sunrise}, ${forecastDay.sunset}"
            if (isMetric) {
                maxTemp = String.format(
                    resources.getString(R.string.celsius_param),
                    forecastDay.temperatureMaxC.roundToInt()
                )
                minTemp = String.format(
                    resources.getString(R.string.celsius_param),
                    forecastDay.temperatureMinC.roundToInt()
                )
                wind = String.format(resources.getString(R.string.kilometersHour), forecastDay.windSpeedKmh)
                // Metric pressure is the rounded midpoint of max and min millibars, e.g. 1010.4
                // and 1015.2 give 1012.8, shown as 1013; the imperial branch formats the unrounded
                // inch midpoint.
                pressure = String.format(
                    resources.getString(R.string.mb),
                    ((forecastDay.pressureMaxMb + forecastDay.pressureMinMb) / 2).roundToInt()
                )
            } else {
                maxTemp = String.format(
                    resources.getString(R.string.fahrenheit_param),
                    forecastDay.temperatureMaxF.roundToInt()
                )
                minTemp = String.format(
                    resources.getString(R.string.fahrenheit_param),
                    forecastDay.temperatureMinF.roundToInt()
                )
                wind = String.format(resources.getString(R.string.milesHour), forecastDay.windSpeedMph)
                pressure = String.format(
                    resources.getString(R.string.decimal_in),
                    (forecastDay.pressureMaxIn + forecastDay.pressureMinIn) / 2
                )
            }
            // Days with zero or one time frame are dropped, but the index still advances, so if
            // the first shown index is dropped, no row carries the today label.
            if (forecastDay.timeFrames.size > 1) {
                forecastList.add(
                    Forecast(
                        day!!, description, maxTemp, minTemp, icon!!, wind,
                        humidity, cloudy, pressure, rain, sunriseSunset, forecastDay
                    )
                )
            }

        }
        // The adapter receives the whole UV list and the unit flag alongside the rows.
        val adapter = ForecastListAdapter(forecastList, context!!, isMetric, uviList)
        view.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recycler).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(
            view.findViewById<RecyclerView>(R.id.recycler).context,
            DividerItemDecoration.VERTICAL
        )
        view.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(dividerItemDecoration)
    }
}

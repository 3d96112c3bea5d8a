/*
 * Supplies three swipeable pages to a view pager: today, tomorrow and the multi-day forecast. Each
 * page is a new fragment from its newInstance factory, and each tab title is read from string
 * resources through the given Context.
 */
package com.zenrenor.meteo.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zenrenor.meteo.ForecastFragment
import com.zenrenor.meteo.R
import com.zenrenor.meteo.TodayFragment
import com.zenrenor.meteo.TomorrowFragment

/**
 * View pager adapter : dynamic fragments changed with swipes
 */
class WeatherPagerAdapter(fm: FragmentManager,
                          private val context: Context) : FragmentPagerAdapter(fm) {

    /**
     * This count must match the positions handled in getItem and getPageTitle.
     */
    override fun getCount() = 3

    override fun getItem(pos: Int) : Fragment {
        when(pos){
            0 -> return TodayFragment.newInstance()
            1 -> return TomorrowFragment.newInstance()
            2 -> return ForecastFragment.newInstance()
        }
        // Any position outside 0 to 2 falls back to a new today page.
        return TodayFragment.newInstance()
    }

    /**
     * An unknown position gets a null title rather than an exception.
     */
    override fun getPageTitle(position: Int) = when(position){
        0 -> context.resources.getString(R.string.today_title)
        1 -> context.resources.getString(R.string.tomorrow_title)
        2 -> context.resources.getString(R.string.seven_title)
        else -> null
    }
}

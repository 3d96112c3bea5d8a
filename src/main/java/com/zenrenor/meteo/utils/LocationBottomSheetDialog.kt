/*
 * Bottom-sheet dialog that lists the saved locations in a horizontal row. The user can pick one,
 * delete one or ask to add a new one. It shares the activity's MainViewModel, so each action goes
 * straight to that state, and a pick or an add request closes the dialog.
 */
package com.zenrenor.meteo.utils

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrenor.meteo.R
import com.zenrenor.meteo.adapters.PlacesAdapter
import com.zenrenor.meteo.adapters.holders.Place
import com.zenrenor.meteo.data.database.tables.Location
import com.zenrenor.meteo.viewmodel.MainViewModel
import com.zenrenor.meteo.viewmodel.ViewModelFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.places_list.view.*

class LocationBottomSheetDialog : BottomSheetDialogFragment(), OnPlaceClick {

    // Dagger sets this field during AndroidSupportInjection.inject; @JvmField exposes it as a
    // plain field so injection can reach it.
    @Inject
    @JvmField
    var viewModelFactory: ViewModelFactory? = null
    private lateinit var locationList: List<Location>
    private lateinit var mainViewModel: MainViewModel
    private lateinit var contentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the factory is ready when the view model is
        // fetched below.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Scoped to the host activity, so the dialog gets the activity's instance. activity!!
        // throws if the dialog is not attached.
        mainViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(MainViewModel::class.java)
    }


    override fun setupDialog(dialog: Dialog, style: Int) {
        contentView = View.inflate(context, R.layout.places_list, null)
        dialog.setContentView(contentView)

        setupList()
    }

    private fun setupList() {
        // Reads the LiveData value once. If nothing has loaded yet, the list stays empty, but the
        // add button is still wired.
        if (mainViewModel.getSavedLocations().value != null) {

            locationList = mainViewModel.getSavedLocations().value!!

            val placesList = arrayListOf<Place>()
            for (location in locationList) {
                placesList.add(
                    Place(
                        location.name,
                        location.latitude,
                        location.longitude
                    )
                )
            }

            val adapter = PlacesAdapter(placesList, this)
            contentView.placesList.setAdapter(adapter)
            contentView.placesList.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        }

        contentView.addPlace.setOnClickListener {
            mainViewModel.manualLocation()
            dismiss()
        }
    }

    // A saved place is selected by its coordinates, while deletion goes by its name.
    override fun onPlaceClick(place: Place) {
        mainViewModel.selectSavedLocation(place.latitude, place.longitude)
        dismiss()
    }

    override fun onDeletePlaceClick(place: Place) {
        mainViewModel.deleteLocation(place.name)
        // Once the saved locations emit after the delete, the observer rebuilds the list.
        mainViewModel.getSavedLocations().observe(this, Observer {
            setupList()
        })
    }


}

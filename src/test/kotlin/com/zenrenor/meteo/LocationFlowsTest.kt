/*
 * Drives the location paths of MainActivity against a local WeatherServer. These cover a refused
 * request, a granted permission with no fix, a denied permission, a place picked by hand, the
 * current-location menu and the saved-places sheet. setUp registers Barcelona at 41.3874, 2.1686,
 * the point each test picks by hand, and tests that need the device location also set Paris.
 * Dialog texts are read from the dialog's window, and DAO reads and writes run on a separate
 * executor thread.
 */
package com.zenrenor.meteo

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.material.chip.Chip
import com.zenrenor.meteo.standin.WeatherServer
import com.zenrenor.meteo.start.Device
import com.zenrenor.meteo.start.DeviceGeocoder
import com.zenrenor.meteo.utils.LocationBottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** Jobs 6-11: failed request, no fix, permission denied, manual place, current location, saved places. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class LocationFlowsTest {
    private val server = WeatherServer()

    @Before
    fun setUp() {
        server.start()
        Device.place(41.3874, 2.1686, "Barcelona")
    }

    @After
    fun tearDown() = server.stop()

    private fun title(activity: MainActivity) = activity.findViewById<Toolbar>(R.id.toolbar).title.toString()

    /**
     * Casts without a null check, so calling it when no dialog is open fails the test.
     */
    private fun dialog() = Device.openDialog() as AlertDialog

    private fun dialogText(dialog: AlertDialog) = Device.texts(dialog.window!!.decorView)

    /** Plays the system's permission screen: the user denies the request. */
    private fun deny(activity: MainActivity) {
        // The permission request appears as an activity started for result. Answering it delivers
        // the arrays below to the activity's permission callback.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Names and results are parallel arrays: index 0 pairs ACCESS_FINE_LOCATION with
        // PERMISSION_DENIED.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED)))
    }

    @Test
    fun failedRequestShowsRetryAndRetryLoads() {
        Device.grantLocation()
        Device.at(48.8566, 2.3522, "Paris")
        // While the server refuses, the load still ends, but it shows the retry dialog instead of
        // pages. Refusing is lifted before Retry so that the second attempt succeeds.
        server.setRefusing(true)
        val activity = Device.launch().get()
        assertTrue(Device.awaitLoad(activity))
        val retry = dialog()
        assertEquals(listOf("The weather could not be loaded.", "Retry"), dialogText(retry))
        server.setRefusing(false)
        Device.click(retry.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(Device.waitUntil { Device.loaded(activity) })
        assertEquals("Paris", title(activity))
    }

    @Test
    fun noLocationFixOffersSettingsOrAPlace() {
        // Permission is granted but Device.at is never called, so no position is set and the No
        // location dialog is expected.
        Device.grantLocation()
        val activity = Device.launch().get()
        Device.waitUntil(1) { false }
        assertEquals(listOf("No location", "Your location could not be found. Turn on the location or choose a place.",
            "Choose a place", "Location settings"), dialogText(dialog()))
        // The positive button opens the system location settings. After the menu asks for the
        // current location again, the same dialog returns, and its negative button starts place
        // autocomplete.
        Device.click(dialog().getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        shadowOf(activity).clickMenuItem(R.id.action_current_location)
        Device.waitUntil(1) { false }
        Device.click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        assertEquals(Autocomplete.ACTION_AUTOCOMPLETE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun deniedPermissionIsAskedAgainWhileARationaleMayShowElsePlaceSearchOpens() {
        val activity = Device.launch().get()
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // While a rationale may show, a denial leads to a second request for the same permission.
        // Once it may not, a second denial opens the place search, answered here with Barcelona's
        // coordinates.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        deny(activity)
        assertEquals(listOf(permission), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(permission, false)
        deny(activity)
        Device.pickPlace(activity, 41.3874, 2.1686)
        assertTrue(Device.waitUntil { Device.loaded(activity) })
        assertEquals("Barcelona", title(activity))
    }

    @Test
    fun manualPlaceBecomesTheCustomLocationAndLoadsAgainAfterARestart() {
        Device.grantLocation()
        val controller = Device.launch()
        Device.waitUntil(1) { false }
        Device.click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        Device.pickPlace(controller.get(), 41.3874, 2.1686)
        assertTrue(Device.waitUntil { Device.loaded(controller.get()) })
        assertEquals("Barcelona", title(controller.get()))
        // No dialog may stay open once the picked place has loaded.
        assertNull(Device.openDialog())
        // The activity is fully destroyed before the relaunch, so Barcelona coming back must come
        // from stored state and not from the old instance.
        controller.pause().stop().destroy()

        val again = Device.launch().get()
        assertTrue(Device.awaitLoad(again))
        assertEquals("Barcelona", title(again))
    }

    @Test
    fun currentLocationMenuDropsTheCustomPlace() {
        Device.grantLocation()
        Device.at(48.8566, 2.3522, "Paris")
        // packageName plus _preferences with mode 0 is the default shared preferences file.
        // custom_location with these coordinates makes the launch load Barcelona instead of the
        // device's Paris, until the menu item switches back.
        Device.context.getSharedPreferences(Device.context.packageName + "_preferences", 0).edit()
            .putBoolean("custom_location", true).putFloat("latitude", 41.3874f).putFloat("longitude", 2.1686f).commit()
        val activity = Device.launch().get()
        assertTrue(Device.awaitLoad(activity))
        assertEquals("Barcelona", title(activity))
        shadowOf(activity).clickMenuItem(R.id.action_current_location)
        assertTrue(Device.waitUntil { title(activity) == "Paris" })
    }

    @Test
    fun savedPlacesSheetLoadsDeletesAndAdds() {
        Device.grantLocation()
        Device.at(48.8566, 2.3522, "Paris")
        val activity = Device.launch().get()
        assertTrue(Device.awaitLoad(activity))
        shadowOf(activity).clickMenuItem(R.id.action_current_location)
        shadowOf(activity.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null)
        val dao = (activity.application as MeteoApp).component.locationDao()
        fun saved() = Executors.newSingleThreadExecutor().submit<List<String>> { dao.getLocations().map { it.name } }.get()
        // Only Paris has been saved by the loads so far. Barcelona is then written straight
        // through the DAO so that the sheet has two places.
        assertTrue(Device.waitUntil { saved() == listOf("Paris") })
        Executors.newSingleThreadExecutor().submit { dao.insert(com.zenrenor.meteo.data.database.tables.Location().apply {
            name = "Barcelona"; latitude = 41.3874; longitude = 2.1686 }) }.get()
        shadowOf(activity).clickMenuItem(R.id.action_current_location)
        // The condition is never true, so this only waits out the limit of 2 for the second
        // current-location load.
        Device.waitUntil(2) { false }

        // Each call opens the sheet from the menu and returns the newest
        // LocationBottomSheetDialog, since earlier sheets may still be in the fragment list.
        fun sheet(): LocationBottomSheetDialog {
            shadowOf(activity).clickMenuItem(R.id.action_search_location)
            Device.waitUntil(1) { false }
            return activity.supportFragmentManager.fragments.filterIsInstance<LocationBottomSheetDialog>().last()
        }
        fun chips(sheet: LocationBottomSheetDialog): List<Chip> {
            val list = sheet.dialog!!.findViewById<RecyclerView>(R.id.placesList)
            // Reads the chips of the rows currently laid out in placesList. The check sorts them
            // because their order is not part of the test.
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<Chip>(R.id.placeName) }
        }
        var open = sheet()
        assertEquals(listOf("Barcelona", "Paris"), chips(open).map { it.text.toString() }.sorted())
        // Tapping a chip loads that place. The close icon on a chip deletes it by name, which the
        // check confirms both in the sheet and in the database.
        chips(open).first { it.text == "Barcelona" }.performClick()
        assertTrue(Device.waitUntil { Device.loaded(activity) && title(activity) == "Barcelona" })

        open = sheet()
        chips(open).first { it.text == "Paris" }.performCloseIconClick()
        assertTrue(Device.waitUntil { chips(open).map { it.text.toString() } == listOf("Barcelona") })
        assertEquals(listOf("Barcelona"), saved())

        Device.click(open.dialog!!.findViewById<Button>(R.id.addPlace))
        assertEquals(Autocomplete.ACTION_AUTOCOMPLETE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun savedPlacesAreKeyedByNameAndDeletedByName() {
        val dao = (Device.context as MeteoApp).component.locationDao()
        fun place(name: String, latitude: Double) = com.zenrenor.meteo.data.database.tables.Location().apply {
            this.name = name; this.latitude = latitude; longitude = 2.0 }
        val rows = Executors.newSingleThreadExecutor().submit<List<Pair<String, Double>>> {
            // All steps run in order on one executor thread. The second Paris insert replaces the
            // first because name is the primary key, and deleting Lyon leaves one row, Paris at
            // 48.9.
            dao.insert(place("Paris", 48.0))
            dao.insert(place("Lyon", 45.0))
            dao.insert(place("Paris", 48.9))
            dao.deleteLocation("Lyon")
            dao.getLocations().map { Pair(it.name, it.latitude) }
        }.get()
        assertEquals(listOf(Pair("Paris", 48.9)), rows)
    }
}

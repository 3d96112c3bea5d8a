/*
 * Launches MainActivity under Robolectric with no location permission granted and checks that
 * start-up asks for it.
 */
package com.zenrenor.meteo

import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startAsksForTheLocationPermissionWhenItIsNotGranted() {
        assertTrue(RuntimeEnvironment.getApplication() is MeteoApp)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Only the last request is read. It must carry request code 1 and ACCESS_FINE_LOCATION
        // alone, with no other permission bundled in.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1, request.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
    }
}

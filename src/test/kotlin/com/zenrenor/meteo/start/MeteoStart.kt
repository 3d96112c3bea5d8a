package com.zenrenor.meteo.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.zenrenor.meteo.R
import com.zenrenor.meteo.standin.WeatherServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts Meteo as Android would, under Robolectric and against the weather stand-in, then prints
 * what the screen shows and writes a screenshot. Settings: -Dmeteo.lat, -Dmeteo.lon, -Dmeteo.place,
 * -Dmeteo.action (optional intent action), -Dmeteo.screenshot (PNG path).
 */
object MeteoStart {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Session::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @Config(shadows = [DeviceGeocoder::class])
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Session {
        @Test
        fun run() {
            val server = WeatherServer()
            server.start()
            Device.grantLocation()
            Device.at(
                System.getProperty("meteo.lat", "48.8566").toDouble(),
                System.getProperty("meteo.lon", "2.3522").toDouble(),
                System.getProperty("meteo.place", "Paris")
            )
            Device.startWorkManager()
            val activity = Device.launch(System.getProperty("meteo.action")?.takeIf { it.isNotBlank() }).get()
            Device.awaitLoad(activity)

            println("Toolbar: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
            val tabs = activity.findViewById<TabLayout>(R.id.tabs)
            println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") {
                (if (tabs.selectedTabPosition == it) "*" else "") + tabs.getTabAt(it)!!.text
            })
            if (Device.loaded(activity)) {
                println("Page:")
                Device.texts(Device.page(activity)).forEach { println("  $it") }
            }
            Device.openDialog()?.let { dialog ->
                println("Dialog:")
                Device.texts(dialog.window!!.decorView).forEach { println("  $it") }
            }

            val root: View = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(System.getProperty("meteo.screenshot", "target/meteo-start.png"))
            file.absoluteFile.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.path}")
            server.stop()
        }
    }
}

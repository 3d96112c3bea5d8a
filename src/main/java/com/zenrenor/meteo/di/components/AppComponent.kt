/*
 * Dagger singleton component that joins the app, Android-injection and Room modules, hands out the
 * database and its location DAO, and injects MeteoApp.
 */
package com.zenrenor.meteo.di.components

import com.zenrenor.meteo.MeteoApp
import com.zenrenor.meteo.data.database.AppDatabase
import com.zenrenor.meteo.data.database.dao.LocationDao
import com.zenrenor.meteo.di.modules.AppModule
import com.zenrenor.meteo.di.modules.RoomModule
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, AndroidInjectionModule::class, RoomModule::class])
interface AppComponent{
    fun meteoDatabase() : AppDatabase
    fun locationDao() : LocationDao
    fun inject(app: MeteoApp)
}

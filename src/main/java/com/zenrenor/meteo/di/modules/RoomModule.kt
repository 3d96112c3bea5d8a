/*
 * Builds one Room database, named meteo-db, when the module is constructed. It hands that
 * instance, and the LocationDao taken from it, to Dagger as singletons.
 */
package com.zenrenor.meteo.di.modules

import android.app.Application
import androidx.room.Room
import com.zenrenor.meteo.data.database.AppDatabase
import com.zenrenor.meteo.data.database.dao.LocationDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RoomModule(application: Application) {

    /**
     * Created once per module instance, so every injection point shares this database.
     */
    private val meteoDatabase =
        Room.databaseBuilder(application, AppDatabase::class.java, "meteo-db")
            .build()

    @Provides
    @Singleton
    fun providesDatabase(): AppDatabase {
        return meteoDatabase
    }

    @Provides
    @Singleton
    fun providesLocationDao(database: AppDatabase): LocationDao {
        return meteoDatabase.locationDao()
    }
}

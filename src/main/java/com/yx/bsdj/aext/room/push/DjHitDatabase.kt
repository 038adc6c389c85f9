/*
 * Room store of episode hit records, looked up by user, drama and episode number and written with
 * REPLACE. All access goes through one database that the companion builds on first use.
 */
package com.yx.bsdj.aext.room.push

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import app.ext.room.push.DjHitData
import com.yx.bsdj.App

@Dao
interface DjHitDao {
    /**
     * Null when the user has no stored hit for that episode.
     */
    @Query("SELECT * FROM DjHitData WHERE userId = :userId AND djId = :djId AND djNumber = :djNumber LIMIT 1")
    suspend fun getHitData(userId: String, djId: String, djNumber: Int): DjHitData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHitData(data: DjHitData)
}

@Database(entities = [DjHitData::class], version = 1, exportSchema = false)
abstract class DjHitDatabase : RoomDatabase() {
    abstract fun djHitDao(): DjHitDao

    companion object {
        /**
         * Rebuilt only when the application context differs from the one it was built with.
         */
        private var db: Pair<Context, DjHitDatabase>? = null

        /** One database per running application. */
        val instance: DjHitDatabase
            get() = App.appContext().let { context ->
                db?.takeIf { it.first === context }?.second
                    ?: Room.databaseBuilder(context, DjHitDatabase::class.java, "dj_hit.db").build().also { db = context to it }
            }
    }
}

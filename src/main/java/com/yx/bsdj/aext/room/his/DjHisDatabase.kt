/*
 * Room store of drama watch history, read for one user and drama or as a user's list newest first.
 * All access goes through one database that the companion builds on first use.
 */
package com.yx.bsdj.aext.room.his

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import app.ext.room.his.DjEpisode
import com.yx.bsdj.App

@Dao
interface DjHisDao {
    /**
     * Null when the user has no row for that drama.
     */
    @Query("SELECT * FROM DjEpisode WHERE userId = :userId AND djId = :djId LIMIT 1")
    suspend fun getHisData(userId: String, djId: String): DjEpisode?

    @Query("SELECT * FROM DjEpisode WHERE userId = :userId ORDER BY updateTime DESC LIMIT :max")
    suspend fun loadListByUser(userId: String, max: Int): List<DjEpisode>

    /**
     * REPLACE overwrites any row whose primary key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHData(data: DjEpisode)
}

@Database(entities = [DjEpisode::class], version = 1, exportSchema = false)
abstract class DjHisDatabase : RoomDatabase() {
    abstract fun djHisDao(): DjHisDao

    companion object {
        /**
         * Holds the built database together with its context; a different context builds a new
         * one.
         */
        private var db: Pair<Context, DjHisDatabase>? = null

        /** One database per running application. */
        val instance: DjHisDatabase
            get() = App.appContext().let { context ->
                db?.takeIf { it.first === context }?.second
                    ?: Room.databaseBuilder(context, DjHisDatabase::class.java, "dj_his.db").build().also { db = context to it }
            }
    }
}

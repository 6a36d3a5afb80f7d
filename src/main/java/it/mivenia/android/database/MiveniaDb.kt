/*
 * Declares the app's Room database as one abstract getter per DAO, plus a factory that builds it.
 * DbFactory.create names the file from AppProvider, enables invalidation across instances, permits
 * main-thread queries and adds AnonymousUserCallback. It installs AppMigrations.migrations
 * followed by whatever getExtraSources returns.
 */
package it.mivenia.android.database

import ad.datasource.AdDetailDao
import android.content.Context
import app.database.dao.AgentDao
import app.database.dao.UserDao
import androidx.room.Room
import c5.m_2 as Database
import evaluation.db.EvaluationDao
import app.greylist.GreylistDao
import it.mivenia.android.domain.AppProvider
import app.database.AnonymousUserCallback
import app.database.AppMigrations
import app.search.dao.SearchDao

abstract class MiveniaDb : Database() {

    abstract fun getSearchDao(): AdDetailDao

    abstract fun getAdDao(): AgentDao

    abstract fun getUserDao(): GreylistDao

    abstract fun getPropertyEvaluationDao(): EvaluationDao

    abstract fun getNotificationDao() : SearchDao

    abstract fun getMessageDao() : UserDao

    class DbFactory {

        fun create(context: Context): MiveniaDb {
            val builder = Room
                .databaseBuilder(context, MiveniaDb::class.java, databaseName)
            builder.enableMultiInstanceInvalidation()
            // The session reads the current user on the main thread, as GeoDb's callers do.
            builder.allowMainThreadQueries()
            builder.addCallback(AnonymousUserCallback())

            // The app's own migrations come first and the provider's extras are appended, all
            // passed to Room in one call.
            var allMigrations = AppMigrations.migrations +
                AppProvider.provider.getExtraSources(context).toTypedArray()
            builder.addMigrations(*allMigrations)
            return builder.build()
        }
    }

    companion object {
        /**
         * Read once, when the companion is first used.
         */
        private val databaseName: String = AppProvider.provider.getDatabaseName()
        val factory = DbFactory()
        @Volatile var instance: MiveniaDb? = null
    }
}

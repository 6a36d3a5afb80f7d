package data

import android.content.Context
import it.mivenia.android.database.MiveniaDb

/**
 * The app's single [MiveniaDb], with its DAOs under the names the session code uses.
 */
class AppDatabase private constructor(private val db: MiveniaDb) {

    fun adDetailDao() = db.getSearchDao()

    fun searchDao() = db.getNotificationDao()

    fun agentDao() = db.getAdDao()

    fun userDao() = db.getMessageDao()

    fun greylistDao() = db.getUserDao()

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: AppDatabase(MiveniaDb.factory.create(context.applicationContext)).also { instance = it }
        }
    }
}

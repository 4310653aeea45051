package com.sec.android.app.clockpackage.stopwatch.di

import android.content.Context
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchDbRepo
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager

/**
 * A class which provides dependencies for the DB related stuff to the classes.
 * */
class DatabaseModule {

    /**
     * Provides the stopwatch database.
     * */
    fun providesStopwatchDatabase(appContext: Context): StopwatchDatabase {
        return StopwatchDatabase.getDatabase(appContext)
    }

    /**
     * Provides the instance of the DAO interface which needed to perform all necessary operations.
     * */
    fun providesStopwatchDao(db: StopwatchDatabase): StopwatchDao {
        return db.dao()
    }

    /**
     * Provides an instance of StopwatchDbRepo which wraps the instance of the @Dao
     * */
    fun providesStopwatchRepo(dao: StopwatchDao): StopwatchDbRepo {
        // The repo wraps exactly the DAO passed in.
        return StopwatchDbRepo(stopwatchDao = dao)
    }

    fun providesStopwatchManager(context: Context): StopwatchManager {
        // Each call sets the context again on the object from getInstance(), so the context from
        // the latest call is the one it keeps.
        return StopwatchManager.getInstance().apply { setContext(context) }
    }
}

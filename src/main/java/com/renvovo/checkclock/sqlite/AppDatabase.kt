/*
 * Opens the SQLite database and creates its single table, which queued rows go into. Each row has
 * an auto id, a reference id, a created-at text and a value text. The companion keeps one instance
 * bound to the application context, and the DAO receives this helper to reach the database.
 */
package com.renvovo.checkclock.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Database lokal aplikasi, menyimpan antrian update stock yang gagal terkirim
 */
class AppDatabase private constructor(val appContext: Context) :
    SQLiteOpenHelper(appContext, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Built with this helper, so every queue access goes through this one database.
     */
    val queueUpdateStockDao = QueueUpdateStockDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        // Every column except the id is TEXT NOT NULL, so inserts must supply the reference id,
        // created time and value.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS ${QueueUpdateStockDao.TABLE_NAME} (" +
                    "${QueueUpdateStockDao.COLUMN_ID} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "${QueueUpdateStockDao.COLUMN_REF_ID} TEXT NOT NULL, " +
                    "${QueueUpdateStockDao.COLUMN_CREATED_AT} TEXT NOT NULL, " +
                    "${QueueUpdateStockDao.COLUMN_VALUE} TEXT NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade drops the table and recreates it empty, so any queued rows are lost.
        db.execSQL("DROP TABLE IF EXISTS ${QueueUpdateStockDao.TABLE_NAME}")
        onCreate(db)
    }

    companion object {
        const val DATABASE_NAME = "queue_update_stock.db"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
         * clears the queue.
         */
        const val DATABASE_VERSION = 1

        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Returns the cached instance only when it was built with the same application context
         * object. Otherwise it builds a new one and replaces the cache, all under a lock.
         */
        fun getInstance(context: Context): AppDatabase {
            synchronized(this) {
                val instance = INSTANCE
                if (instance != null && instance.appContext === context.applicationContext) return instance
                return AppDatabase(context.applicationContext).also { INSTANCE = it }
            }
        }

        /**
         * Same result as getInstance.
         */
        fun getAppDatabase(context: Context): AppDatabase = getInstance(context)
    }
}

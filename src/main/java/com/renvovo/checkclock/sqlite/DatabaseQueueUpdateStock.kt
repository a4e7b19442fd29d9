package com.renvovo.checkclock.sqlite

/**
 * Nama lain database antrian update stock (satu database dengan AppDatabase)
 */
typealias DatabaseQueueUpdateStock = AppDatabase

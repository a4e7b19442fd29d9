/*
 * Serializable record of one user-and-store entry: server and phone times, notes, status, photos
 * and an installation ID, all kept as strings.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

/**
 * Only presence_id is nullable and defaults to null, so callers may leave it out.
 */
data class BAPAbsentData (
    var c: String,
    var user_id: String,
    var store_id: String,
    var time_server: String,
    var time_phone: String,
    var note: String,
    var base_note: String,
    var status: String,
    var installationID: String,
    var photos: String,
    var presence_id: Int? = null
): Serializable

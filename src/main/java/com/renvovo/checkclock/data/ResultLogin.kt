/*
 * Carries the login response as one Serializable value, so it can be passed whole between
 * components; lastStoreCheckIn is the only field that may be null.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class ResultLogin (
    val uid : String,
    val visit : Int,
    val lastStatus : String,
    val lastStoreCheckIn: StoreData?,
    val getProfile : ProfileData,
    val firebaseToken : String,
    val role : String,
    val jwtToken : String,
    val absent : Int,
    val instanceID : String
) : Serializable

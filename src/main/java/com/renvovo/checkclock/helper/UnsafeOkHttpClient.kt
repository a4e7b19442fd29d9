package com.renvovo.checkclock.helper

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * OkHttpClient untuk Retrofit dengan batas waktu koneksi, baca dan tulis
 */
class UnsafeOkHttpClient {

    fun getUnsafeOkHttpClient(): OkHttpClient? {
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}

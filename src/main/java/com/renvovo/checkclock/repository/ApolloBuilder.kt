/*
 * Builds an Apollo GraphQL client for the configured server. Its OkHttp layer adds the stored JWT
 * to every request and can apply one timeout to connect, read and write alike. The BigInt and Date
 * scalars both go through one adapter that keeps their raw values unchanged.
 */
package com.renvovo.checkclock.repository

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.response.CustomTypeAdapter
import com.apollographql.apollo.response.CustomTypeValue
import com.renvovo.checkclock.App
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.type.CustomType
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Membuat client GraphQL (Apollo) ke server sales dengan header JWT user
 */
class ApolloBuilder {

    fun build(timeout: Long? = null): ApolloClient {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val sp = App._context.getSharedPreferences(Configurations.spName, 0)
                // The token is read from shared preferences on each request, so a token saved
                // after build() is used without rebuilding the client. With no token stored, the
                // header carries only the JWT prefix.
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "JWT ${sp.getString(Configurations.SP_JWT_TOKEN, "")}")
                        .build()
                )
            }
        if (timeout != null) {
            // The timeout is in milliseconds, so build(30000) gives 30 s for each phase. A null
            // timeout keeps OkHttp's defaults.
            okHttpClient.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
        }

        // BigInt dan Date dibaca apa adanya (dipakai dengan toString())
        val rawValueAdapter = object : CustomTypeAdapter<Any> {
            override fun decode(value: CustomTypeValue<*>): Any {
                return value.value as Any
            }

            override fun encode(value: Any): CustomTypeValue<*> {
                return CustomTypeValue.fromRawValue(value)
            }
        }

        return ApolloClient.builder()
            .serverUrl(EnvironmentSettings.graphql_url_server)
            .okHttpClient(okHttpClient.build())
            .addCustomTypeAdapter(CustomType.BIGINT, rawValueAdapter)
            .addCustomTypeAdapter(CustomType.DATE, rawValueAdapter)
            .build()
    }
}

/*
 * Holds app-wide configuration values, with the service base URL and GraphQL URL overridable
 * through JVM system properties.
 */
package com.renvovo.checkclock.helper

object EnvironmentSettings {
    const val debugMode = false
    /**
     * Read once when the object first initializes, so setting checkclock.base_url afterwards has
     * no effect.
     */
    val base_url = System.getProperty("checkclock.base_url", "https://service.example/")
    val faq_url = "https://faq.service.example/"
    val base_url_payslip = "https://payslip.example/"
    val base_url_sales = "https://sales.service.example/"
    val graphql_url_server = System.getProperty("checkclock.graphql_url", "https://api.sales.service.example/graphql")
    val value = "Value for release"
    val max_distance = 100
    /**
     * Joined without a separator, so base_url must end with a slash.
     */
    val flyer_url = base_url + "flyer/build"
    val batasUpdate = 3
    val maxPayslipData = 3
    val milestone2 = true
    val tracking = true
    val trackingInterval = 1200L
    val sales_max_time_after_checkout = 360
    fun getDebugMode() = debugMode
}

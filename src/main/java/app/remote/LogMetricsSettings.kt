/*
 * Serializable pair for kotlinx.serialization: an integer error log level and a metrics-enabled
 * flag.
 */
package app.remote

import kotlinx.serialization.Serializable

@Serializable
data class LogMetricsSettings(
    val errorLogLevel: Int,
    val metricsEnabled: Boolean
)

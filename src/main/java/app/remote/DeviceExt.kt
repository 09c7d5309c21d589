/*
 * Serializable wrapper for kotlinx.serialization, holding one Vungle value under the name vungle.
 */
package app.remote

import kotlinx.serialization.Serializable

@Serializable
data class DeviceExt(
    val vungle: Vungle
)

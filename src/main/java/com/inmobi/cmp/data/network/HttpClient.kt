/*
 * Blocking HTTP helpers and JSON conversions shared by the repositories. get and post share one
 * request routine that sets timeouts, optionally writes a JSON body, rejects any reply but 200,
 * returns the body as text and always disconnects. The extension functions turn an absent array or
 * object into an empty list or map, so callers can read optional JSON members without null checks.
 */
package com.inmobi.cmp.data.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plain HTTP for the module's backend: a GET, or a POST of a JSON body. Anything but 200 is an
 * IOException.
 */
internal object HttpClient {
    /**
     * Applies separately to connecting and to reading, so one call can wait about 15 seconds on
     * each.
     */
    private const val TIMEOUT_MS = 15000

    fun get(url: String): String = request(url, null)

    fun post(url: String, json: String): String = request(url, json)

    private fun request(url: String, json: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            // Having a body makes the request a POST, because writing the output stream switches
            // HttpURLConnection from its default GET.
            if (json != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // toByteArray encodes the body as UTF-8.
                connection.outputStream.use { it.write(json.toByteArray()) }
            }
            // Only 200 passes; 201 and 204 also throw.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs whether the request returned or threw.
            connection.disconnect()
        }
    }
}

/**
 * A null array gives an empty list. An element that cannot be read as an int makes getInt throw.
 */
internal fun JSONArray?.toIntList(): List<Int> = this?.let { array -> List(array.length()) { array.getInt(it) } } ?: emptyList()

internal fun JSONArray?.toStringList(): List<String> = this?.let { array -> List(array.length()) { array.getString(it) } } ?: emptyList()

/**
 * A missing key, or a value that is not an array, gives an empty list.
 */
internal fun JSONObject.ints(key: String): List<Int> = optJSONArray(key).toIntList()

/**
 * The object's members that are objects, mapped by key.
 */
internal fun <T> JSONObject?.mapObjects(transform: (JSONObject) -> T): Map<String, T> =
    this?.keys()?.asSequence()?.associateWith { transform(getJSONObject(it)) } ?: emptyMap()

/**
 * Every element must be an object, or getJSONObject throws.
 */
internal fun <T> JSONArray?.mapObjects(transform: (JSONObject) -> T): List<T> =
    this?.let { array -> List(array.length()) { transform(array.getJSONObject(it)) } } ?: emptyList()

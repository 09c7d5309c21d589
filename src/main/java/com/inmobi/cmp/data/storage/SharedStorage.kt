/*
 * Gives typed access to the default SharedPreferences, using the strings held by
 * SharedStorageKeys. Each setter opens its own editor and calls apply, which updates memory at
 * once and writes to disk in the background, so a read right after a set already sees the new
 * value. getUSPrivacySubstring slices the string that setUSPrivacyPreference writes. For example,
 * (1, 2) returns the character after a one-digit version, and it returns "" when nothing is
 * stored, because the length check fails.
 */
package com.inmobi.cmp.data.storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.inmobi.cmp.core.model.portalconfig.PrivacyAcceptance

/**
 * The module's stored values, in the app's default shared preferences. A missing string reads as
 * "", a missing number as 0.
 */
class SharedStorage(context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The null default together with the elvis operator turns an absent key into "".
     */
    fun getStringPreference(key: SharedStorageKeys): String = preferences.getString(key.value, null) ?: ""

    fun getIntPreference(key: SharedStorageKeys): Int = preferences.getInt(key.value, 0)

    fun getLongPreference(key: SharedStorageKeys): Long = preferences.getLong(key.value, 0L)

    /**
     * Each call is a separate edit and apply, so several sets are not grouped into one write.
     */
    fun setStringPreference(key: SharedStorageKeys, value: String) = preferences.edit().putString(key.value, value).apply()

    fun setIntPreference(key: SharedStorageKeys, value: Int) = preferences.edit().putInt(key.value, value).apply()

    fun setLongPreference(key: SharedStorageKeys, value: Long) = preferences.edit().putLong(key.value, value).apply()

    fun setBooleanPreference(key: SharedStorageKeys, value: Boolean) = preferences.edit().putBoolean(key.value, value).apply()

    /**
     * Characters start until end of the US privacy string, or "" while the string is shorter.
     */
    fun getUSPrivacySubstring(start: Int, end: Int): String =
        getStringPreference(SharedStorageKeys.PRIVACY_STRING).takeIf { it.length >= end }?.substring(start, end) ?: ""

    /**
     * Writes the US privacy string: version, notice given, opted out of sale, covered by the LSPA.
     */
    fun setUSPrivacyPreference(
        version: Int = 1,
        noticeGiven: PrivacyAcceptance,
        optedOut: PrivacyAcceptance,
        lspact: PrivacyAcceptance
    ) = setStringPreference(SharedStorageKeys.PRIVACY_STRING, "$version${noticeGiven.value}${optedOut.value}${lspact.value}")
}

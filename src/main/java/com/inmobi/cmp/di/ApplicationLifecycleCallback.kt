/*
 * Implementers get one call for each move of the app between foreground and background.
 */
package com.inmobi.cmp.di

/**
 * Told when the app comes back from the background and when it goes there.
 */
interface ApplicationLifecycleCallback {
    fun onApplicationStarted()
    fun onApplicationStopped()
}

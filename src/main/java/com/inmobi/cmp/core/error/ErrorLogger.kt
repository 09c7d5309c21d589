package com.inmobi.cmp.core.error

import android.util.Log

import com.inmobi.cmp.ChoiceCmp
import com.inmobi.cmp.ChoiceCmpCallback
import com.inmobi.cmp.model.ChoiceError

/**
 * Logs errors to the console and/or the CMP callback.
 */
object ErrorLogger {

    /**
     * Read at each call, so a callback set on ChoiceCmp later is seen here.
     */
    private val callback: ChoiceCmpCallback?
        get() = ChoiceCmp.callback

    /**
     * Sends custom error callback/console log.
     */
    fun log(
        error: ChoiceError,
        tag: String = "",
        message: String = "",
        level: ErrorLoggerLevel = ErrorLoggerLevel.CALLBACK,
        throwable: Throwable? = null
    ) {
        when (level) {
            ErrorLoggerLevel.CONSOLE -> {
                // Nothing is logged unless both tag and message are non-empty, which the defaults
                // are not.
                if (message.isNotEmpty() && tag.isNotEmpty()) {
                    Log.e(tag, message, throwable)
                }
            }
            ErrorLoggerLevel.CALLBACK -> {
                // Does nothing if no callback is set.
                callback?.onCmpError(error)
            }
            ErrorLoggerLevel.CONSOLE_AND_CALLBACK -> {
                if (message.isNotEmpty() && tag.isNotEmpty()) {
                    Log.e(tag, message, throwable)
                }
                callback?.onCmpError(error)
            }
            else -> { }
        }
    }
}

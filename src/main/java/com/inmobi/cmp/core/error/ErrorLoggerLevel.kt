/*
 * Chooses whether ErrorLogger.log reports to the console, the callback, or both.
 */
package com.inmobi.cmp.core.error

enum class ErrorLoggerLevel {
    CONSOLE,
    CALLBACK,
    CONSOLE_AND_CALLBACK
}

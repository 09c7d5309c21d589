package com.inmobi.cmp.core.model.encoder

/**
 * Thrown when a value cannot be written to or read from a TC string.
 */
class EncodingError(message: String) : Exception(message)

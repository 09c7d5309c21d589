/*
 * Wraps a ChoiceError in an exception that carries the error's message.
 */
package com.inmobi.cmp.core.error

import com.inmobi.cmp.model.ChoiceError

class ChoiceException(val error: ChoiceError) : Exception(error.message)

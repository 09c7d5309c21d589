/*
 * Holds process-wide CMP API state in one singleton that any code can read and mutate. Versions
 * are compile-time constants, and status starts as LOADING and HIDDEN. reset returns the mutable
 * state to these starting values and also empties the listener queue.
 */
package com.inmobi.cmp.core.cmpapi

import com.inmobi.cmp.core.cmpapi.status.CmpStatus
import com.inmobi.cmp.core.cmpapi.status.DisplayStatus
import com.inmobi.cmp.core.cmpapi.status.EventStatus
import com.inmobi.cmp.core.model.TCModel

/**
 * A class that manages the state of API.
 */
object CmpApiModel {
    const val apiVersion = "2"
    const val tcfPolicyVersion = 2
    var cmpId: Int? = null
    var cmpVersion: Int? = null
    var gdprApplies: Boolean? = null
    var disabled: Boolean = false
    var tcModel: TCModel? = null
    var tcString: String? = null
    var eventStatus: EventStatus? = null
    val eventQueue = EventListenerQueue()
    var cmpStatus: CmpStatus = CmpStatus.LOADING
    var displayStatus: DisplayStatus = DisplayStatus.HIDDEN

    /**
     * Sets all nine vars back to their initializer values. eventQueue is a val, so it is cleared
     * in place rather than replaced, which also restarts listener ids at 0.
     */
    fun reset() {
        cmpId = null
        cmpVersion = null
        gdprApplies = null
        tcModel = null
        tcString = null
        eventStatus = null
        cmpStatus = CmpStatus.LOADING
        disabled = false
        displayStatus = DisplayStatus.HIDDEN
        eventQueue.clear()
    }
}

/*
 * Stores TCData callbacks in insertion order under increasing integer ids. add hands out the id
 * that remove later takes. execute calls every callback with a TCData carrying its id and true.
 * clear restarts numbering.
 */
package com.inmobi.cmp.core.cmpapi

import com.inmobi.cmp.core.model.TCData

/**
 * A class that manages the state of event listeners
 */
class EventListenerQueue {

    private val eventQueue = linkedMapOf<Int, (TCData, Boolean) -> Unit>()

    var queueNumber = 0

    /**
     * For example, two adds return 0 and 1, and after remove(0) the next add still returns 2.
     */
    fun add(tcDataCallback: (TCData, Boolean) -> Unit): Int {
        val id = queueNumber
        eventQueue[queueNumber] = tcDataCallback
        queueNumber++

        return id
    }

    fun clear() {
        queueNumber = 0
        eventQueue.clear()
    }

    fun execute() {
        eventQueue.forEach {
            it.value(TCData(listenerId = it.key), true)
        }
    }

    fun remove(id: Int) {
        eventQueue.remove(id)
    }

    fun size(): Int = eventQueue.size
}

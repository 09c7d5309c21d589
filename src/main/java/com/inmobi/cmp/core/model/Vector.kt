/*
 * Stores per-id choices in a sorted map. The encoders fill it through set and unset, read it back
 * through map, maxId and forEach, and record in bitLength how many bits a decode consumed, so the
 * caller can step past the field.
 */
package com.inmobi.cmp.core.model

import java.util.TreeMap

/**
 * Ids mapped to a choice. An id with no entry is undecided, set stores true and unset stores
 * false. Entries are kept in ascending id order.
 */
class Vector {
    private val items: TreeMap<Int, Boolean> = TreeMap()

    /**
     * The backing TreeMap itself, only typed as read-only, so it shows later changes and iterates
     * in ascending id order.
     */
    val map: Map<Int, Boolean>
        get() = items

    /**
     * Bits read by the last decode into this vector.
     */
    var bitLength: Int = 0

    /**
     * The highest id that is set, or 0 when none is.
     */
    val maxId: Int
        get() = items.filterValues { it }.keys.maxOrNull() ?: 0

    fun set(id: Int) {
        items[id] = true
    }

    /**
     * Sets every id that is set in the given vector.
     */
    fun set(vector: Vector) {
        // Only true entries are copied: from {2:true, 5:false}, id 2 is set here and id 5 is left
        // as it was.
        vector.forEach { id, value -> if (value) set(id) }
    }

    fun unset(id: Int) {
        items[id] = false
    }

    /**
     * Copies every entry of the given vector, set or unset, into this one.
     */
    fun setOwnedItems(vector: Vector) {
        vector.forEach { id, value -> items[id] = value }
    }

    /**
     * Changes existing entries only: {1:false} with id 2 absent becomes {1:true}, and id 2 stays
     * undecided.
     */
    fun setAllOwnedItems() {
        items.entries.forEach { it.setValue(true) }
    }

    fun unsetAllOwnedItems() {
        items.entries.forEach { it.setValue(false) }
    }

    operator fun contains(id: Int): Boolean = items.containsKey(id)

    /**
     * Returns null for an undecided id, which callers must tell apart from false.
     */
    operator fun get(id: Int): Boolean? = items[id]

    fun forEach(action: (Int, Boolean) -> Unit) {
        items.forEach { (id, value) -> action(id, value) }
    }

    fun clear() = items.clear()

    override fun toString(): String = items.toString()
}

/*
 * A map entry with an id and name plus mutable description and illustrations, built the same way
 * as Feature.
 */
package com.inmobi.cmp.core.model.gvl

class Purpose (id: Int = 0, name: String = "", override var description: String = "", override var illustrations: String = "") :
    GVLMapItem(id, name), LegalContent

/*
 * A map entry with an id and name that also carries mutable description and illustrations text.
 */
package com.inmobi.cmp.core.model.gvl

class Feature
    (id: Int = 0, name: String = "", override var description: String="", override var illustrations: String = "") :
    GVLMapItem(id, name), LegalContent

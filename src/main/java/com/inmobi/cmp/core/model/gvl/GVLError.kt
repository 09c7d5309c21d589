package com.inmobi.cmp.core.model.gvl

/**
 * Raised when the vendor list would be loaded straight from the IAB's own host.
 */
class GVLError : Throwable("GVL: the vendor list may not be loaded from vendorlist.consensu.org")

package com.inmobi.cmp.core.model.gvl

/**
 * A vendor's HTTP GET request size limit, 32 or 128 KB.
 */
class Overflow(val httpGetLimit: Int = 32)

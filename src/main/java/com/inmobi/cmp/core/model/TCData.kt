package com.inmobi.cmp.core.model

import com.inmobi.cmp.core.cmpapi.CmpApiModel
import com.inmobi.cmp.core.cmpapi.status.CmpStatus
import com.inmobi.cmp.core.cmpapi.status.EventStatus

/**
 * What a CMP API listener receives: the current API state, taken when the object is built.
 */
data class TCData(
    val listenerId: Int? = null,
    val tcString: String? = CmpApiModel.tcString,
    val gdprApplies: Boolean? = CmpApiModel.gdprApplies,
    val cmpId: Int? = CmpApiModel.cmpId,
    val cmpVersion: Int? = CmpApiModel.cmpVersion,
    val tcfPolicyVersion: Int = CmpApiModel.tcfPolicyVersion,
    val eventStatus: EventStatus? = CmpApiModel.eventStatus,
    val cmpStatus: CmpStatus = CmpApiModel.cmpStatus
)

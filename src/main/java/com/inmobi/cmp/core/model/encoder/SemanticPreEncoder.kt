/*
 * Runs just before encoding so that the versions and vendor vectors written out agree with the
 * model's attached vendor list.
 */
package com.inmobi.cmp.core.model.encoder

import com.inmobi.cmp.core.model.TCModel

/**
 * Makes the model agree with its vendor list before encoding: the list's versions are taken and
 * vendors the list does not hold are unset. Without a list the model is left as it is. The model
 * is changed in place and returned.
 */
object SemanticPreEncoder {
    fun process(tcModel: TCModel, options: EncodingOptions): TCModel {
        val gvl = tcModel.gvl ?: return tcModel
        // A null version on the list keeps the model's own value, just as updateGvl does.
        gvl.vendorListVersion?.let { tcModel.vendorListVersion = it }
        gvl.tcfPolicyVersion?.let { tcModel.policyVersion = it }
        // Vendors missing from the list become false entries and are not removed, so
        // VendorVectorEncoder's maxId ignores them. The list is keyed by strings, so vendor 5
        // stays only if "5" is a key.
        listOf(tcModel.vendorConsents, tcModel.vendorLegitimateInterests).forEach { vector ->
            vector.map.filter { it.value && !gvl.vendors.containsKey(it.key.toString()) }.keys.forEach { vector.unset(it) }
        }
        return tcModel
    }
}

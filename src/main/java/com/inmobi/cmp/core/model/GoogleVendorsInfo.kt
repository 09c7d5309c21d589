/*
 * Holds one provider record and turns it into a Vendor that carries its id, name and policy URL;
 * domains is not carried over.
 */
package com.inmobi.cmp.core.model

import com.inmobi.cmp.core.model.gvl.Vendor

class GoogleVendorsInfo(
    var provider_id : Int = 0,
    var provider_name : String = "",
    var policy_url : String = "",
    var domains : String = ""
){
    fun mapToVendor(): Vendor =
        Vendor( id =provider_id, name =provider_name, policyUrl = policy_url)
}

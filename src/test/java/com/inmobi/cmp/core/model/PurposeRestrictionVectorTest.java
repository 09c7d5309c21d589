/*
 * Checks PurposeRestrictionVector's bookkeeping on an empty vector with no vendor list: the
 * highest vendor id across all purposes, and a repeated restriction being stored once.
 */
package com.inmobi.cmp.core.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PurposeRestrictionVectorTest {

    @Test
    public void maxVendorIdIsTheHighestRestrictedVendor() {
        PurposeRestrictionVector restrictions = new PurposeRestrictionVector(null, java.util.List.of(), java.util.List.of(), new java.util.LinkedHashMap<>());
        restrictions.add(3, new PurposeRestriction(2, RestrictionType.NOT_ALLOWED));
        restrictions.add(9, new PurposeRestriction(2, RestrictionType.NOT_ALLOWED));
        restrictions.add(5, new PurposeRestriction(4, RestrictionType.REQUIRE_CONSENT));
        // 9 is the highest vendor id across purposes 2 and 4.
        assertEquals(9, restrictions.getMaxVendorId());
    }

    @Test
    public void addingTheSameRestrictionAgainKeepsIt() {
        PurposeRestrictionVector restrictions = new PurposeRestrictionVector(null, java.util.List.of(), java.util.List.of(), new java.util.LinkedHashMap<>());
        restrictions.add(3, new PurposeRestriction(2, RestrictionType.NOT_ALLOWED));
        restrictions.add(3, new PurposeRestriction(2, RestrictionType.NOT_ALLOWED));
        // Keys are the purpose id, a hyphen and the restriction type's ordinal, so purpose 2
        // NOT_ALLOWED is "2-0"; vendor 3 appears once.
        assertEquals(java.util.Map.of("2-0", java.util.Set.of(3)), restrictions.getAllRestrictions());
    }
}

/*
 * Checks the TC string encoder and decoder against a model with every field set. The result is
 * read both with the IAB TCF decoder library and with the module's own decode. model() builds that
 * fixed model; the helpers turn a Vector or an Iterable of ids into a sorted set, so sets compare
 * regardless of how they are stored. Further tests cover narrowing by a vendor list, values the
 * bit format cannot hold, the additional consent string and the non-IAB vendor encoding.
 */
package com.inmobi.cmp.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.iabtcf.v2.PublisherRestriction;
import com.inmobi.cmp.data.model.NonIabVendorsInfo;
import com.inmobi.cmp.core.model.encoder.EncodingError;
import com.inmobi.cmp.core.model.encoder.EncodingOptions;
import com.inmobi.cmp.core.model.gvl.GVL;
import com.inmobi.cmp.core.model.gvl.Vendor;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class TCStringTest {

    /**
     * Both times are whole deciseconds, the unit the TC string stores, so they decode to exactly
     * these milliseconds.
     */
    private static final long CREATED = 1_700_000_000_000L;
    private static final long UPDATED = 1_700_000_123_400L;

    private static void setAll(Vector vector, int... ids) {
        for (int id : ids) vector.set(id);
    }

    private static Set<Integer> setIds(Vector vector) {
        Set<Integer> ids = new TreeSet<>();
        // Only ids mapped to true count, so a cleared id such as purpose 5 is left out.
        vector.getMap().forEach((id, value) -> { if (value) ids.add(id); });
        return ids;
    }

    private static Set<Integer> iab(Iterable<Integer> ids) {
        Set<Integer> out = new TreeSet<>();
        ids.forEach(out::add);
        return out;
    }

    private static TCModel model() {
        // Built without a vendor list, so the model's own versions and vendor ids are what get
        // encoded.
        TCModel m = new TCModel(null);
        m.setCreated(CREATED);
        m.setUpdated(UPDATED);
        m.setCmpId(300);
        m.setCmpVersion(7);
        m.setConsentScreen(3);
        m.setConsentLanguage("FR");
        m.setVendorListVersion(150);
        m.setPolicyVersion(4);
        m.setServiceSpecific(true);
        m.setPurposeOneTreatment(true);
        m.setPublisherCountryCode("DE");
        setAll(m.getSpecialFeatureOptions(), 2);
        setAll(m.getPurposeConsents(), 1, 3, 4, 24);
        // Purpose 5 is cleared after being left unset, and it must not read back as consented.
        m.getPurposeConsents().unset(5);
        setAll(m.getPurposeLegitimateInterests(), 2, 7);
        // sparse ids take the range form, dense ones the bit field
        setAll(m.getVendorConsents(), 2, 5, 6, 7, 8, 9, 1000);
        setAll(m.getVendorLegitimateInterests(), 3, 20);
        setAll(m.getVendorsDisclosed(), 2, 3, 5);
        // Vendors 5 and 6 share purpose 2 NOT_ALLOWED, so they read back as one restriction with
        // two vendors; vendor 8 gets its own purpose 3 REQUIRE_LI entry.
        m.getPublisherRestrictions().add(5, new PurposeRestriction(2, RestrictionType.NOT_ALLOWED));
        m.getPublisherRestrictions().add(6, new PurposeRestriction(2, RestrictionType.NOT_ALLOWED));
        m.getPublisherRestrictions().add(8, new PurposeRestriction(3, RestrictionType.REQUIRE_LI));
        setAll(m.getPublisherConsents(), 1);
        setAll(m.getPublisherLegitimateInterests(), 2);
        m.setNumCustomPurposes(2);
        setAll(m.getPublisherCustomConsents(), 2);
        return m;
    }

    @Test
    public void encodedModelReadsBackInIabDecoderAndOwnDecode() {
        String encoded = TCString.Companion.encode(model(), new EncodingOptions());
        assertEquals("core, disclosed vendors and publisher segments", 3, encoded.split("\\.").length);

        com.iabtcf.decoder.TCString iab = com.iabtcf.decoder.TCString.decode(encoded);
        assertEquals(2, iab.getVersion());
        assertEquals(Instant.ofEpochMilli(CREATED), iab.getCreated());
        assertEquals(Instant.ofEpochMilli(UPDATED), iab.getLastUpdated());
        assertEquals(300, iab.getCmpId());
        assertEquals(7, iab.getCmpVersion());
        assertEquals(3, iab.getConsentScreen());
        assertEquals("FR", iab.getConsentLanguage());
        assertEquals(150, iab.getVendorListVersion());
        assertEquals(4, iab.getTcfPolicyVersion());
        assertTrue(iab.isServiceSpecific());
        assertTrue(iab.getPurposeOneTreatment());
        assertEquals("DE", iab.getPublisherCC());
        assertEquals(Set.of(2), iab(iab.getSpecialFeatureOptIns()));
        assertEquals(Set.of(1, 3, 4, 24), iab(iab.getPurposesConsent()));
        assertEquals(Set.of(2, 7), iab(iab.getPurposesLITransparency()));
        assertEquals(Set.of(2, 5, 6, 7, 8, 9, 1000), iab(iab.getVendorConsent()));
        assertEquals(Set.of(3, 20), iab(iab.getVendorLegitimateInterest()));
        assertEquals(Set.of(2, 3, 5), iab(iab.getDisclosedVendors()));
        Map<String, Set<Integer>> restrictions = new HashMap<>();
        for (PublisherRestriction r : iab.getPublisherRestrictions()) {
            // Keyed as purpose id and type ordinal to match getAllRestrictions: NOT_ALLOWED is 0
            // and REQUIRE_LI is 2.
            restrictions.put(r.getPurposeId() + "-" + r.getRestrictionType().ordinal(), iab(r.getVendorIds()));
        }
        assertEquals(Map.of("2-0", Set.of(5, 6), "3-2", Set.of(8)), restrictions);
        assertEquals(Set.of(1), iab(iab.getPubPurposesConsent()));
        assertEquals(Set.of(2), iab(iab.getPubPurposesLITransparency()));
        assertEquals(Set.of(2), iab(iab.getCustomPurposesConsent()));

        TCModel expected = model();
        TCModel decoded = TCString.Companion.decode(encoded, null);
        // The leading 2 is the format version the encoder writes; the false is
        // useNonStandardStacks, never set in model().
        assertEquals(List.of(2, CREATED, UPDATED, 300, 7, 3, "FR", 150, 4, true, false, true, "DE", 2),
                List.of(decoded.getVersion(), decoded.getCreated(), decoded.getUpdated(), decoded.getCmpId(),
                        decoded.getCmpVersion(), decoded.getConsentScreen(), decoded.getConsentLanguage(),
                        decoded.getVendorListVersion(), decoded.getPolicyVersion(), decoded.isServiceSpecific(),
                        decoded.getUseNonStandardStacks(), decoded.getPurposeOneTreatment(),
                        decoded.getPublisherCountryCode(), decoded.getNumCustomPurposes()));
        Vector[][] pairs = {
                {expected.getSpecialFeatureOptions(), decoded.getSpecialFeatureOptions()},
                {expected.getPurposeConsents(), decoded.getPurposeConsents()},
                {expected.getPurposeLegitimateInterests(), decoded.getPurposeLegitimateInterests()},
                {expected.getVendorConsents(), decoded.getVendorConsents()},
                {expected.getVendorLegitimateInterests(), decoded.getVendorLegitimateInterests()},
                {expected.getVendorsDisclosed(), decoded.getVendorsDisclosed()},
                {expected.getPublisherConsents(), decoded.getPublisherConsents()},
                {expected.getPublisherLegitimateInterests(), decoded.getPublisherLegitimateInterests()},
                {expected.getPublisherCustomConsents(), decoded.getPublisherCustomConsents()},
                {expected.getPublisherCustomLegitimateInterests(), decoded.getPublisherCustomLegitimateInterests()},
        };
        // Each pair compares only the set ids, so the two models may store cleared entries
        // differently.
        for (Vector[] pair : pairs) assertEquals(setIds(pair[0]), setIds(pair[1]));
        assertEquals(expected.getPublisherRestrictions().getAllRestrictions(),
                decoded.getPublisherRestrictions().getAllRestrictions());
    }

    @Test
    public void withAVendorListOnlyItsVendorsAndItsVersionsAreEncoded() {
        GVL gvl = new GVL();
        gvl.setVendorListVersion(88);
        gvl.setTcfPolicyVersion(5);
        gvl.getVendors().put("5", new Vendor());
        gvl.getVendors().put("20", new Vendor());
        TCModel m = model();
        m.setGvl(gvl);
        // Only vendors 5 and 20 are in the list, so only consent 5 and legitimate interest 20
        // survive. The versions come from the list, 88 and 5, instead of the model's 150 and 4.
        com.iabtcf.decoder.TCString iab = com.iabtcf.decoder.TCString.decode(TCString.Companion.encode(m, new EncodingOptions()));
        assertEquals(88, iab.getVendorListVersion());
        assertEquals(5, iab.getTcfPolicyVersion());
        assertEquals(Set.of(5), iab(iab.getVendorConsent()));
        assertEquals(Set.of(20), iab(iab.getVendorLegitimateInterest()));
    }

    @Test
    public void valuesTheFormatCannotHoldAreRejected() {
        TCModel wideCmpId = model();
        // 5000 exceeds the 12-bit CMP id field, whose maximum is 4095.
        wideCmpId.setCmpId(5000);
        assertThrows(EncodingError.class, () -> TCString.Companion.encode(wideCmpId, new EncodingOptions()));
        TCModel badCountry = model();
        // A country code is two letters; the digit cannot be encoded.
        badCountry.setPublisherCountryCode("D1");
        assertThrows(EncodingError.class, () -> TCString.Companion.encode(badCountry, new EncodingOptions()));
        // The asterisk is not a base64url character, so decoding fails with the same error type.
        assertThrows(EncodingError.class, () -> TCString.Companion.decode("CP*x", null));
    }

    @Test
    public void additionalConsentStringRoundTrips() {
        String encoded = ACString.INSTANCE.encode(new java.util.LinkedHashSet<>(List.of(5, 7, 89)));
        // Format version 1, a tilde, then the ids joined by dots in the set's iteration order,
        // hence the LinkedHashSet.
        assertEquals("1~5.7.89", encoded);
        assertEquals(Set.of(5, 7, 89), ACString.INSTANCE.decode(encoded));
        // An empty set encodes and decodes back to an empty set.
        assertEquals(Set.of(), ACString.INSTANCE.decode(ACString.INSTANCE.encode(Set.of())));
    }

    @Test
    public void nonIabConsentsOfDifferentVendorsEncodeDifferently() {
        NonIabVendorsInfo one = new NonIabVendorsInfo(0, 0, 0, 0, 8, Set.of(1));
        NonIabVendorsInfo eight = new NonIabVendorsInfo(0, 0, 0, 0, 8, Set.of(8));
        // The two infos differ only in the last set, 1 against 8, so equal encodings would show
        // the vendor id was lost.
        assertNotEquals(one.encode(), eight.encode());
    }
}

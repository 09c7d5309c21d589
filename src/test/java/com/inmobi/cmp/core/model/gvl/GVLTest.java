/*
 * Exercises GVL's vendor indexes and its static companion settings: version, language and base
 * URL. The index tests fill the vendor map by hand and query it after narrowVendorsTo. The
 * companion tests restore whatever they change in finally, since that static state outlives a
 * single test and would leak into the others.
 */
package com.inmobi.cmp.core.model.gvl;

import static org.junit.Assert.assertEquals;

import com.inmobi.cmp.ChoiceCmp;
import com.inmobi.cmp.core.error.ErrorLogger;
import com.inmobi.cmp.core.error.ErrorLoggerLevel;
import com.inmobi.cmp.model.ChoiceError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GVLTest {

    @Test
    public void vendorsAreIndexedBySpecialPurposeAndSpecialFeature() {
        GVL gvl = new GVL();
        gvl.setSpecialPurposes(Map.of("1", new Purpose(1, "Security", "", "")));
        gvl.setSpecialFeatures(Map.of("2", new Feature(2, "Device scan", "", "")));
        Vendor vendor = new Vendor();
        gvl.getVendors().put("0", vendor);
        vendor.getSpecialPurposes().add(1);
        vendor.getSpecialFeatures().add(2);
        // Narrowing to vendor 0 builds the indexes that the two lookups below read.
        gvl.narrowVendorsTo(new Integer[] {0});

        assertEquals(Set.of("0"), gvl.getVendorsWithSpecialPurpose(1).keySet());
        assertEquals(Set.of("0"), gvl.getVendorsWithSpecialFeature(2).keySet());
    }

    @Test
    public void aFeatureWithNoIndexHasNoVendors() {
        GVL gvl = new GVL();
        // An unknown feature gives an empty map both before narrowing and after narrowing to no
        // vendors.
        assertEquals(Map.of(), gvl.getVendorsWithFeature(1));
        gvl.narrowVendorsTo(new Integer[] {});
        assertEquals(Map.of(), gvl.getVendorsWithFeature(1));
    }

    @Test
    public void fileNamesTakeTheCurrentVersionAndLanguage() {
        String lang = GVL.Companion.getLANG();
        try {
            GVL.Companion.setVERSION(150);
            GVL.Companion.setLANG("fr");
            // Version 150 selects the archived list file, and language fr the purposes translation
            // file.
            assertEquals("archives/vendor-list-v150.json", GVL.Companion.getVersionedFilename());
            assertEquals("purposes-fr.json", GVL.Companion.getLanguageFilename());
        } finally {
            GVL.Companion.setVERSION(null);
            GVL.Companion.setLANG(lang);
        }
    }

    @Test
    public void iabHostedListAddressIsRefusedAndReportedToALaterCallback() {
        // Logged at CALLBACK level before any callback is set.
        ErrorLogger.INSTANCE.log(ChoiceError.TC_MODEL_PROPERTY_ERROR, "", "", ErrorLoggerLevel.CALLBACK, null);
        List<ChoiceError> errors = new ArrayList<>();
        ChoiceCmp.setCallback(errors::add);
        try {
            GVL.Companion.setBaseUrl("https://cmp.example/gvl/");
            GVL.Companion.setBaseUrl("https://vendorlist.consensu.org/v3/");
            // The refused address leaves the earlier base URL in place, stored without its
            // trailing slash, and exactly one error reaches the callback.
            assertEquals("https://cmp.example/gvl", GVL.Companion.getBaseUrl());
            assertEquals(List.of(ChoiceError.TC_MODEL_PROPERTY_ERROR), errors);
        } finally {
            // Cleared so the list does not receive errors from later tests.
            ChoiceCmp.setCallback(null);
        }
    }
}

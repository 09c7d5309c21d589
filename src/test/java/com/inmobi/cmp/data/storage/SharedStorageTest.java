/*
 * Checks that SharedStorage writes consent values into the app's default SharedPreferences under
 * the IAB key names and reads them back, including the US privacy string it builds from three
 * flags.
 */
package com.inmobi.cmp.data.storage;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.inmobi.cmp.core.model.portalconfig.PrivacyAcceptance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedStorageTest {

    @Test
    public void savedConsentIsWrittenUnderTheIabKeysAndLoadsBack() {
        SharedStorage storage = new SharedStorage(RuntimeEnvironment.getApplication());
        storage.setStringPreference(SharedStorageKeys.TC_STRING, "CQAAAAAQAAAAAAKAAAENAAAAAAAAAAAAAAAAAAAAAAAA");
        storage.setIntPreference(SharedStorageKeys.GDPR_APPLIES, 1);
        storage.setIntPreference(SharedStorageKeys.POLICY_VERSION, 4);
        storage.setStringPreference(SharedStorageKeys.ADDTL_CONSENT, "1~5.7");
        // Version 1 with YES, NO and NOT_APPLICABLE becomes "1YN-", as asserted below.
        storage.setUSPrivacyPreference(1, PrivacyAcceptance.YES, PrivacyAcceptance.NO, PrivacyAcceptance.NOT_APPLICABLE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(storage.getStringPreference(SharedStorageKeys.TC_STRING), prefs.getString("IABTCF_TCString", null));
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", -1));
        assertEquals("1~5.7", prefs.getString("IABTCF_AddtlConsent", null));
        assertEquals("1YN-", prefs.getString("IABUSPrivacy_String", null));
        // Written under POLICY_VERSION and read under TCF_POLICY_VERSION, the same stored value 4
        // comes back.
        assertEquals(4, storage.getIntPreference(SharedStorageKeys.TCF_POLICY_VERSION));

        // Characters 2 to 3 of "1YN-" hold the second flag, N.
        assertEquals("N", storage.getUSPrivacySubstring(2, 3));
    }

    @Test
    public void usPrivacyFlagsOfAMissingStringReadAsNotApplicable() {
        SharedStorage storage = new SharedStorage(RuntimeEnvironment.getApplication());
        // With no string stored the substring is empty, and an empty flag maps to NOT_APPLICABLE.
        assertEquals("", storage.getUSPrivacySubstring(1, 2));
        assertEquals(PrivacyAcceptance.NOT_APPLICABLE,
                PrivacyAcceptance.Companion.fromValue(storage.getUSPrivacySubstring(2, 3)));
    }
}

/*
 * Hosts SettingsFragment, which is added only on first creation. The fragment inflates the
 * preference screen and then fills the db_name list at run time. Its first entry is the in-app
 * browser, stored as this app's own package, followed by every other app that answers a web view
 * intent, stored by its package name.
 */
package studio.selravan.gformtools;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.util.ArrayList;
import java.util.List;

import app.core.LocaleActivity;

/**
 * Settings, kept in the default preferences file that the rest of the app reads: the language
 * (Locale.Helper.Selected.Language), hiding the pre-fill warning (pref_Hide_Warning_preFill) and the
 * browser that opens forms (db_selected, db_name; this app's package means the in-app browser).
 */
public class SettingsActivity extends LocaleActivity {

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings, rootKey);
            PackageManager pm = requireContext().getPackageManager();
            List<CharSequence> names = new ArrayList<>();
            List<CharSequence> packages = new ArrayList<>();
            names.add(getString(R.string.settings_in_app_browser));
            packages.add(requireContext().getPackageName());
            // A bare https address makes the query return the apps that open web links.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
            // MATCH_ALL asks for every matching activity, not just the defaults. Packages already
            // listed are skipped, so an app with several matching activities appears once, and
            // this app's package never appears twice.
            for (ResolveInfo info : pm.queryIntentActivities(view, PackageManager.MATCH_ALL)) {
                if (!packages.contains(info.activityInfo.packageName)) {
                    names.add(info.loadLabel(pm));
                    packages.add(info.activityInfo.packageName);
                }
            }
            // Entries and values are parallel lists: index 0 pairs the in-app browser label with
            // this app's package, and each browser found follows at the same index in both.
            ListPreference browser = findPreference("db_name");
            browser.setEntries(names.toArray(new CharSequence[0]));
            browser.setEntryValues(packages.toArray(new CharSequence[0]));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainer, new SettingsFragment()).commit();
        }
    }
}

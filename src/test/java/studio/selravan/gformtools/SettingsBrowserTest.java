/*
 * Robolectric checks that settings written through the preference fragment are read back through
 * Preferences.prefs and LocaleActivity.loadLocale, that a stored language reaches an activity's
 * resource configuration, and that the browser activity loads both its intent link and what is
 * typed into its address bar. Each activity is built with setup(), so it is resumed before any
 * check runs.
 */
package studio.selravan.gformtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.core.LocaleActivity;
import app.prefs.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsBrowserTest {

    @Test
    public void settingsWriteWhatTheOtherScreensRead() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings fragment must be the one in R.id.settingsContainer; the cast fails if a
        // fragment of another type sits there.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
        ((SwitchPreferenceCompat) fragment.findPreference("pref_Hide_Warning_preFill")).setChecked(true);
        ((SwitchPreferenceCompat) fragment.findPreference("db_selected")).setChecked(true);
        ListPreference browser = fragment.findPreference("db_name");
        // The browser list's first entry value has to be the app's own package name, which is then
        // chosen as the value.
        assertEquals(settings.getPackageName(), browser.getEntryValues()[0]);
        browser.setValue(settings.getPackageName());
        ((ListPreference) fragment.findPreference("Locale.Helper.Selected.Language")).setValue("fr");

        // Preferences is constructed with the activity before its static prefs field is read. The
        // read defaults (false, null) make each check fail if the fragment wrote nothing.
        new Preferences(settings);
        assertTrue(Preferences.prefs.getBoolean("pref_Hide_Warning_preFill", false));
        assertTrue(Preferences.prefs.getBoolean("db_selected", false));
        assertEquals(settings.getPackageName(), Preferences.prefs.getString("db_name", null));
        assertEquals("fr", LocaleActivity.loadLocale(settings).getLanguage());
    }

    @Test
    public void screensOpenInTheChosenLanguage() {
        new Preferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the language is stored before the activity below is
        // created.
        Preferences.prefs.edit().putString("Locale.Helper.Selected.Language", "fr").commit();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals("fr", browser.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void browserLoadsTheLinkAndTheUrlBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url_link", "https://forms.gle/abc");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = (WebView) browser.binding.webView;
        assertEquals("https://forms.gle/abc", shadowOf(webView).getLastLoadedUrl());
        EditText bar = (EditText) browser.binding.urlInput;
        bar.setText("example.org");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org", shadowOf(webView).getLastLoadedUrl());
        bar.setText("pre fill forms");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Text with spaces is taken as a search: "pre fill forms" becomes a Google query, with
        // each space form-encoded as +.
        assertEquals("https://www.google.com/search?q=pre+fill+forms", shadowOf(webView).getLastLoadedUrl());
    }
}

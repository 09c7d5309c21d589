/*
 * Applies the language saved in shared preferences to the activity's resources before each
 * creation. It recreates the activity when the saved language changed while the activity was
 * stopped.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import android.preference.PreferenceManager;

public abstract class LocaleActivity extends AppCompatActivity {

    public Locale currentLocale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Locale locale = loadLocale(this);

        Resources resources = getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // The locale is set before super.onCreate so that views built during creation already use
        // it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        Locale locale = loadLocale(this);

        // onRestart runs before onStart, so currentLocale still holds the locale from the previous
        // start. Only the language is compared, so a country change alone does not recreate the
        // activity.
        if (!locale.getLanguage().equals(currentLocale.getLanguage())) {
            currentLocale = locale;
            recreate();
        }
    }

    @Override
    public final void onStart() {
        currentLocale = getResources().getConfiguration().locale;
        super.onStart();
    }

    public static Locale loadLocale(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), MODE_PRIVATE);

        String language = prefs.getString("Locale.Helper.Selected.Language", Resources.getSystem().getConfiguration().locale.getLanguage());

        // A stored value of default means follow the system language; a missing key gives the same
        // result.
        if (language.equals("default")) language = Resources.getSystem().getConfiguration().locale.getLanguage();

        return (new Locale(language));
    }
}

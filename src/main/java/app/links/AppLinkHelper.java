/*
 * Provides helpers for links: reading an asset into a string, setting tap-target colors, binding
 * the forms layout, copying a URL and opening a URL. openLink checks the stored browser choice and
 * opens the URL in one of three ways: in the saved browser package, in the in-app BrowserActivity,
 * or through startChooser. startChooser builds a chooser from the other apps that can handle the
 * URL, plus the in-app browser. The instance methods cast the context slot to Context, and
 * openLink casts values to PackageManager, so they rely on the Context constructor. The inflate
 * factory instead fills the three slots with views.
 */
package app.links;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.form.DialogActionListener;

import app.logging.Logger;

import com.getkeepsafe.taptargetview.TapTarget;

import app.prefs.Preferences;

import studio.selravan.gformtools.BrowserActivity;
import studio.selravan.gformtools.R;

/**
 * Multipurpose helper whose three slots hold different objects depending on the constructor used.
 */
public final class AppLinkHelper {

    /**
     * Holds a Context for the link methods, or the root FrameLayout when built by inflate.
     */
    public Object context;
    /**
     * Holds a Preferences object, or the RecyclerView when built by inflate.
     */
    public Object prefs;
    /**
     * Holds a PackageManager that openLink uses to check installs, or the TextView when built by
     * inflate.
     */
    public Object values;

    /**
     * Stores the three objects as given, without checks or casts; inflate uses this form to keep
     * its views.
     */
    public AppLinkHelper(Object context, Object prefs, Object values) {
        this.context = context;
        this.prefs = prefs;
        this.values = values;
    }

    public AppLinkHelper(Context context) {
        this.context = context;
        prefs = new Preferences(context);
        // openLink casts this slot back to PackageManager, so it must stay a PackageManager for
        // instances built here.
        values = context.getPackageManager();
    }

    /**
     * Returns the asset's text with line breaks dropped, so lines "a" and "b" give "ab". Any
     * failure while opening or reading is printed and null is returned. The whole content is
     * passed to Logger.
     */
    public static String readAsset(Context context, String file) {
        String myData = null;
        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder total = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                total.append(line);
            }
            myData = total.toString();
            Logger.getInstance().log("Asset Response::" + total);
            inputStream.close();
            return myData;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return myData;
    }

    /**
     * The values set are color resource IDs, not resolved colors.
     */
    public static void applyDefaultColors(List<TapTarget> optionModels) {
        // Every target gets the same two color resources; an empty list changes nothing.
        for (TapTarget optionModel : optionModels) {
            optionModel.textColor(R.color.black);
            optionModel.targetCircleColor(R.color.white);
        }
    }

    /**
     * Inflates fragment_forms with no parent and requires both child views. i follows the ID being
     * checked, so the exception names the first view that is missing. For example, a present
     * RecyclerView with no TextView reports formsFragmentTextView. The root view is cast to
     * FrameLayout.
     */
    public static AppLinkHelper inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_forms, null, false);
        int i = R.id.formsFragmentRecyclerView;
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.formsFragmentRecyclerView);
        if (recyclerView != null) {
            i = R.id.formsFragmentTextView;
            TextView textView = (TextView) rootView.findViewById(R.id.formsFragmentTextView);
            if (textView != null) {
                return new AppLinkHelper((FrameLayout) rootView, recyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(i));
    }

    public final void copyToClipboard(String url) {
        ClipboardManager systemService = (ClipboardManager) ((Context) context).getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the fixed text "label"; only the URL is the content.
        ClipData clip = ClipData.newPlainText("label", url);
        systemService.setPrimaryClip(clip);
        Toast.makeText((Context) context, R.string.copied_message, Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the stored preferences: "db_selected" picks between the saved browser and the
     * prompt-counter path, and "db_name" holds the saved package.
     */
    public final void openLink(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        boolean browserSelected = Preferences.sharedPreferences.getBoolean("db_selected", false);
        if (browserSelected) {
            try {
                String browserPackageName = Preferences.sharedPreferences.getString("db_name", null);
                // A selection flag with no stored package name falls back to the chooser.
                if (browserPackageName == null) {
                    startChooser(intent);
                    return;
                }
                // When the saved package is this app, the URL goes to BrowserActivity as the
                // "url_link" extra instead of through the VIEW intent.
                if (browserPackageName.equals(((Context) context).getPackageName())) {
                    ((Context) context).startActivity(new Intent((Context) context, BrowserActivity.class).putExtra("url_link", url));
                    return;
                }
                boolean isBrowserInstalled;
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so it serves as the install check here.
                try {
                    ((PackageManager) values).getPackageInfo(browserPackageName, PackageManager.GET_ACTIVITIES);
                    isBrowserInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    isBrowserInstalled = false;
                }
                if (isBrowserInstalled) {
                    // Limiting the intent to the saved package makes it open there without a
                    // chooser.
                    intent.setPackage(browserPackageName);
                    ((Context) context).startActivity(intent);
                } else {
                    startChooser(intent);
                    Toast.makeText((Context) context, ((Context) context).getResources().getString(R.string.browser_not_installed), Toast.LENGTH_LONG).show();
                }
            } catch (ActivityNotFoundException e) {
                // Reached when the saved browser cannot start the intent: a toast is shown and the
                // chooser is used instead.
                e.printStackTrace();
                Toast.makeText((Context) context, ((Context) context).getResources().getString(R.string.browser_not_installed), Toast.LENGTH_LONG).show();
                startChooser(intent);
            }
        } else {
            // The counter starts at -1 when it is not stored. Calls read -1, 0, 1, 2 and open the
            // chooser, and the fifth call reads 3 and shows the select-browser dialog. After that
            // it reads 4 and stays there, so the dialog appears only once.
            int counter = Preferences.sharedPreferences.getInt("selectBrowserCounter", -1);

            if (counter == 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) context);
                builder.setMessage(((Context) context).getString(R.string.select_browser_message));
                builder.setPositiveButton(((Context) context).getString(R.string.yes), new OpenSettingsListener(this));
                builder.setNegativeButton(((Context) context).getString(R.string.no), new DialogActionListener(1, this, intent));
                builder.create().show();
            } else {
                startChooser(intent);
            }

            // At a stored value of 4 the next value would be 5, so the method returns without
            // writing and the counter stays capped at 4.
            if ((counter + 1) > 4) {
                //Already counted to 4th
                return;
            }
            //Increment counter by 1
            Preferences.putInt(counter + 1, "selectBrowserCounter");
        }
    }

    public final void startChooser(Intent intent) {
        try {
            PackageManager pm = ((Context) context).getPackageManager();
            ArrayList<Intent> targets = new ArrayList();
            Set<String> appPackages = new HashSet();
            List<ResolveInfo> activities;
            // On API 23 and above, MATCH_ALL also lists activities that are not matched by
            // default.
            if (Build.VERSION.SDK_INT >= 23) {
                activities = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            } else {
                activities = pm.queryIntentActivities(intent, 0);
            }
            Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
            Intent destinationIntent = new Intent();
            ComponentName destinationComponentName = new ComponentName(((Context) context).getPackageName(), ((Context) context).getPackageName() + ".BrowserActivity");
            destinationIntent.setComponent(destinationComponentName);
            ResolveInfo defaultInfo = pm.resolveActivity(destinationIntent, 0);
            activities.add(defaultInfo);
            for (ResolveInfo resolveInfo : activities) {
                // Entries from this app's own package are skipped, so the in-app browser is added
                // only through the explicit intent below.
                if (!resolveInfo.activityInfo.packageName.equals(((Context) context).getPackageName())) {
                    Intent intentChooser = new Intent(intent);
                    intentChooser.setPackage(resolveInfo.activityInfo.packageName);
                    // appPackages records which other apps can handle the URL. It is used below
                    // both for the empty check and to test the default handler.
                    appPackages.add(resolveInfo.activityInfo.packageName);
                    targets.add(intentChooser);
                }
            }
            // The in-app browser gets the URL from the intent's data string, the same extra key
            // that openLink uses.
            Intent intentChooser = new Intent((Context) context, BrowserActivity.class).putExtra("url_link", intent.getDataString());
            targets.add(intentChooser);
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            // With no resolvable handler or no other app, ActivityNotFoundException is thrown on
            // purpose, and the catch below shows the no-browser toast.
            if (resolveInfo == null || appPackages.isEmpty()) {
                throw new ActivityNotFoundException();
            } else if (!(appPackages.contains(resolveInfo.activityInfo.packageName))) {
                // When the resolved activity is not one of the collected apps, a chooser is built
                // around the in-app browser intent, and every collected target is offered as an
                // initial intent.
                Intent chooser = Intent.createChooser(intentChooser, ((Context) context).getResources().getString(R.string.open_with));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[0]));
                ((Context) context).startActivity(chooser);
            } else {
                // The resolved activity belongs to a collected app, so the intent is started
                // directly; any failure here only shows a short error toast.
                try {
                    ((Context) context).startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText((Context) context, "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ActivityNotFoundException e) {
            // Catches the deliberate throw above and a failed chooser launch.
            e.printStackTrace();
            Toast.makeText((Context) context, R.string.message_no_browser, Toast.LENGTH_LONG).show();
        }
    }

}

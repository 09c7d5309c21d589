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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.c_2;
import com.vungle.ads.internal.presenter.o_2;

import common.Message;
import common.StringUtil;

import crashlog.CrashLogger;

import crashsettings.SettingsRequestData;

import descriptors.ClassifierDescriptor;

import androidx.appcompat.app.AlertDialog;

import encoders.EncodingException;
import encoders.ObjectEncoder;

import fallback.FallbackEncoder;

import handling.MessageHandler;

import installid.IdManager;
import installid.InstallIdProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import app.form.DialogClickListener2;

import app.logging.Logger;

import network.RequestFactory;

import nodes.Element;
import nodes.Node;

import options.OptionModel;

import org.json.JSONObject;

import payload.PayloadBuffer;
import payload.PayloadSource;

import protobuf.ProtoEncoderContext;

import ranges.ArgumentRange;

import reports.ClientReport;

import select.Elements;
import select.Evaluator;
import select.NodeVisitor;

import app.prefs.Preferences;

import studio.selravan.gformtools.BrowserActivity;
import studio.selravan.gformtools.R;

import validation.Checks;

/**
 * Multipurpose helper whose three slots hold different objects depending on the constructor used.
 */
public final class AppLinkHelper implements NodeVisitor {

    /**
     * Each constructor gives these slots a different meaning, and every method casts them to the
     * types its constructor stored. A method may only be called on an instance built by the
     * matching constructor.
     */
    public Object context;
    public Object prefs;
    public Object values;

    public AppLinkHelper(Object context, Object prefs, Object values) {
        this.context = context;
        this.prefs = prefs;
        this.values = values;
    }

    /**
     * values is set to the PackageManager that openLink uses to check whether the chosen browser
     * is installed.
     */
    public AppLinkHelper(Context context) {
        this.context = context;
        prefs = new Preferences(context);
        values = context.getPackageManager();
    }

    /**
     * Lines are joined without separators, so the line breaks are lost. Any failure, including a
     * missing asset, returns null.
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
     * The list must contain only OptionModel objects. The values stored are color resource IDs,
     * not resolved colors.
     */
    public static void applyDefaultColors(ArrayList optionModels) {
        for (OptionModel optionModel : (ArrayList<OptionModel>) optionModels) {
            optionModel.textColor = R.color.black;
            optionModel.customColors = true;
            optionModel.backgroundColor = R.color.white;
            optionModel.borderColor = R.color.white;
        }
    }

    /**
     * helper.values must be a Map. Report fields that are null are left out, because putHeader
     * skips null values.
     */
    public static void addCrashlyticsHeaders(AppLinkHelper helper, SettingsRequestData report) {
        String str = "Accept";
        putHeader(helper, "X-CRASHLYTICS-GOOGLE-APP-ID", (String) report.googleAppId);
        putHeader(helper, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(helper, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.6.4");
        putHeader(helper, str, "application/json");
        putHeader(helper, "X-CRASHLYTICS-DEVICE-MODEL", (String) report.deviceModel);
        putHeader(helper, "X-CRASHLYTICS-OS-BUILD-VERSION", (String) report.osBuildVersion);
        putHeader(helper, "X-CRASHLYTICS-OS-DISPLAY-VERSION", (String) report.osDisplayVersion);
        putHeader(helper, "X-CRASHLYTICS-INSTALLATION-ID",
                ((IdManager) (InstallIdProvider) report.installIdProvider).getInstallIds().crashlyticsInstallId);
    }

    public static void putHeader(AppLinkHelper helper, String key, String value) {
        if (value != null) {
            ((Map) helper.values).put(key, value);
        }
    }

    public static String appendQuery(String urlWithPath, Map queries) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = queries.entrySet().iterator();
        Map.Entry<String, String> first = iterator.next();
        sb.append(first.getKey());
        sb.append("=");
        sb.append(first.getValue() != null ? URLEncoder.encode(first.getValue(), "UTF-8") : "");

        while (iterator.hasNext()) {
            Map.Entry<String, String> parameter = iterator.next();
            sb.append("&");
            sb.append(parameter.getKey());
            sb.append("=");
            sb.append(parameter.getValue() != null ? URLEncoder.encode(parameter.getValue(), "UTF-8") : "");
        }

        String query = sb.toString();
        if (query.isEmpty()) {
            return urlWithPath;
        } else if (urlWithPath.contains("?")) {
            // An existing query string gets a joining "&" unless it already ends with one, so
            // parameters are never run together.
            if (!urlWithPath.endsWith("&")) query = "&" + query;
            return c_2.i(urlWithPath, query);
        }
        return urlWithPath + "?" + query;
    }

    public static HashMap buildReportParams(SettingsRequestData report) {
        HashMap<String, String> params = new HashMap();
        params.put("build_version", (String) report.buildVersion);
        params.put("display_version", (String) report.displayVersion);
        // source is sent as a decimal string. instance is added only when it is non-null and
        // non-empty.
        params.put("source", Integer.toString(report.source));
        String str = report.instanceId;
        if (!TextUtils.isEmpty(str)) {
            params.put("instance", str);
        }

        return params;
    }

    public static AppLinkHelper inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_forms, null, false);
        // i tracks the ID currently being looked up, so the exception names the view that was
        // missing.
        int i = R.id.formsFragmentRecyclerView;
        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.c_2.t(R.id.formsFragmentRecyclerView, rootView);
        if (recyclerView != null) {
            i = R.id.formsFragmentTextView;
            TextView textView = (TextView) com.bumptech.glide.c_2.t(R.id.formsFragmentTextView, rootView);
            if (textView != null) {
                // The root view is expected to be a FrameLayout.
                return new AppLinkHelper((FrameLayout) rootView, recyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(i));
    }

    @Override
    public final void tail(Node node, int stackSize) {}

    @Override
    public final void head(Node node, int stackSize) {
        if (node instanceof Element) {
            Element blockElement = (Element) node;
            if (((Evaluator) values).matches((Element) context, blockElement)) {
                ((Elements) prefs).add(blockElement);
            }
        }
    }

    public final void copyToClipboard(String url) {
        ClipboardManager systemService = (ClipboardManager) ((Context) context).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", url);
        systemService.setPrimaryClip(clip);
        Toast.makeText((Context) context, R.string.copied_message, Toast.LENGTH_LONG).show();
    }

    public final void encodeTo(ClientReport report, ByteArrayOutputStream outputStream) throws IOException {
        // prefs maps classes to object encoders, values holds the value encoders and context holds
        // the fallback, as set by the (HashMap, HashMap, FallbackEncoder) constructor. A missing
        // ClientReport encoder throws EncodingException.
        ProtoEncoderContext encoderContext = new ProtoEncoderContext(outputStream, (Map) this.prefs, (Map) this.values, (ObjectEncoder) this.context);
        ObjectEncoder encoder = (ObjectEncoder) ((Map) prefs).get(ClientReport.class);
        if (encoder != null) {
            encoder.encode(report, encoderContext);
            return;
        }
        throw new EncodingException("No encoder for " + ClientReport.class);
    }

    public final HttpResult sendGetRequest() throws IOException {
        InputStream inputStream = null;
        HttpsURLConnection urlConnection = null;
        int code;

        try {
            // Here context holds the base URL, prefs the query map and values the header map, as
            // set by the (String, HashMap) constructor. That constructor starts values empty, so
            // headers come only from putHeader.
            String requestWithParams = appendQuery((String) context, (Map<String, String>) prefs);
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "GET Request URL: " + requestWithParams, null);
            }

            urlConnection = (HttpsURLConnection) new URL(requestWithParams).openConnection();
            // Both timeouts are 10000 ms, which is 10 seconds.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");

            Map<String, String> headerFields = (Map) values;
            for (Map.Entry<String, String> field : headerFields.entrySet()) {
                urlConnection.addRequestProperty(field.getKey(), field.getValue());
            }

            urlConnection.connect();
            code = urlConnection.getResponseCode();
            // For error status codes HttpURLConnection throws IOException from getInputStream. The
            // finally block still closes the stream and disconnects.
            if ((inputStream = urlConnection.getInputStream()) != null) {
                String charset = "UTF-8";
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
                char[] buffer = new char[8192];
                StringBuilder body = new StringBuilder();
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    body.append(buffer, 0, read);
                }
                return new HttpResult(code, body.toString(), 0);
            }
            return new HttpResult(code, null, 0);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    public final JSONObject parseSettingsResponse(HttpResult response) {
        int code = response.code;
        ((CrashLogger) values).debug("Settings response code was: " + code);
        // Only 200 to 203 count as success. Any other code returns null, and so does a body that
        // is not valid JSON.
        boolean isSuccessful = code == 200 || code == 201 || code == 202 || code == 203;
        JSONObject settingsJson = null;
        if (isSuccessful) {
            String requestDebugInfo = response.body;
            try {
                settingsJson = new JSONObject(requestDebugInfo);
            } catch (Exception e) {
                ((CrashLogger) values).error("Failed to parse settings JSON from " + (String) context, e);
                ((CrashLogger) values).error("Settings response " + requestDebugInfo, null);
            }

            return settingsJson;
        } else {
            CrashLogger fLogger = (CrashLogger) values;
            String error = StringUtil.builderWith("Settings request failed; (status: ", code, ") from ").append((String) context).toString();
            // Level 6 is Log.ERROR.
            if (fLogger.isLoggable(6)) {
                Log.e("FirebaseCrashlytics", error, null);
            }

            return null;
        }
    }

    public final void openLink(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // When a browser was chosen earlier, its package name is read from "db_name". A missing
        // name falls back to the chooser, and this app's own package opens the in-app
        // BrowserActivity.
        boolean browserSelected = Preferences.sharedPreferences.getBoolean("db_selected", false);
        if (browserSelected) {
            try {
                String browserPackageName = Preferences.sharedPreferences.getString("db_name", null);
                if (browserPackageName == null) {
                    startChooser(intent);
                    return;
                }
                if (browserPackageName.equals(((Context) context).getPackageName())) {
                    ((Context) context).startActivity(new Intent((Context) context, BrowserActivity.class).putExtra("url_link", url));
                    return;
                }
                boolean isBrowserInstalled;
                try {
                    ((PackageManager) values).getPackageInfo(browserPackageName, PackageManager.GET_ACTIVITIES);
                    isBrowserInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    isBrowserInstalled = false;
                }
                if (isBrowserInstalled) {
                    intent.setPackage(browserPackageName);
                    ((Context) context).startActivity(intent);
                } else {
                    startChooser(intent);
                    Toast.makeText((Context) context, ((Context) context).getResources().getString(R.string.browser_not_installed), Toast.LENGTH_LONG).show();
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText((Context) context, ((Context) context).getResources().getString(R.string.browser_not_installed), Toast.LENGTH_LONG).show();
                startChooser(intent);
            }
        } else {
            int counter = Preferences.sharedPreferences.getInt("selectBrowserCounter", -1);

            if (counter == 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) context);
                builder.setMessage(((Context) context).getString(R.string.select_browser_message));
                builder.setPositiveButton(((Context) context).getString(R.string.yes), new o_2(this, 2));
                builder.setNegativeButton(((Context) context).getString(R.string.no), new DialogClickListener2(1, this, intent));
                builder.create().show();
            } else {
                startChooser(intent);
            }

            // The counter starts at -1 and goes up once per call until it reaches 4. The dialog
            // shows only when it reads 3, which is on the fifth call. After that the stored value
            // stays at 4, so the dialog is never shown again.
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
            // On API 23 and above, MATCH_ALL also lists handlers that are not marked as defaults,
            // so the chooser sees every browser.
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
                // This app's own entries are kept out of the extra targets, because its
                // BrowserActivity is added separately below as the chooser's main intent.
                if (!resolveInfo.activityInfo.packageName.equals(((Context) context).getPackageName())) {
                    Intent intentChooser = new Intent(intent);
                    intentChooser.setPackage(resolveInfo.activityInfo.packageName);
                    appPackages.add(resolveInfo.activityInfo.packageName);
                    targets.add(intentChooser);
                }
            }
            Intent intentChooser = new Intent((Context) context, BrowserActivity.class).putExtra("url_link", intent.getDataString());
            targets.add(intentChooser);
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            // With no default set, resolveActivity returns the system resolver, whose package is
            // not among the collected ones, so the chooser is shown. A package from the set means
            // a default handler exists, and the intent is started directly.
            if (resolveInfo == null || appPackages.isEmpty()) {
                throw new ActivityNotFoundException();
            } else if (!(appPackages.contains(resolveInfo.activityInfo.packageName))) {
                Intent chooser = Intent.createChooser(intentChooser, ((Context) context).getResources().getString(R.string.open_with));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[0]));
                ((Context) context).startActivity(chooser);
            } else {
                try {
                    ((Context) context).startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText((Context) context, "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText((Context) context, R.string.message_no_browser, Toast.LENGTH_LONG).show();
        }
    }

    public AppLinkHelper(HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder) {
        this.prefs = objectEncoders;
        this.values = valueEncoders;
        this.context = fallbackEncoder;
    }

    public AppLinkHelper(String key, HashMap map) {
        this.context = key;
        this.prefs = map;
        this.values = new HashMap();
    }

    public AppLinkHelper(String url, RequestFactory requestFactory) {
        CrashLogger logger = CrashLogger.DEFAULT;
        // The URL is checked before any field is set. Logging always goes through
        // CrashLogger.DEFAULT.
        if (url == null) throw new IllegalArgumentException("url must not be null.");
        this.values = logger;
        this.prefs = requestFactory;
        this.context = url;
    }

    public AppLinkHelper(PayloadSource payload) {
        this.context = payload;
        // The payload is read once, when the object is built.
        this.values = payload.read();
        this.prefs = new PayloadBuffer();
    }

    public AppLinkHelper(ArgumentRange argumentRange, Method[] methods, Method method) {
        Checks.checkNotNullParameter(argumentRange, "argumentRange");
        this.context = argumentRange;
        this.prefs = methods;
        this.values = method;
    }

    public AppLinkHelper(ClassifierDescriptor classifierDescriptor, List arguments, AppLinkHelper tMirror) {
        Checks.checkNotNullParameter(classifierDescriptor, "classifierDescriptor");
        Checks.checkNotNullParameter(arguments, "arguments");
        this.context = classifierDescriptor;
        this.prefs = arguments;
        this.values = tMirror;
    }

    public AppLinkHelper(Message message, MessageHandler handler) {
        this.context = message;
        this.prefs = handler;
        // A concurrent map is used, so entries can be added and read from more than one thread.
        this.values = new ConcurrentHashMap();
    }
}

/*
 * The constructor does all the work in three steps. It parses the XML resource rc_defaults into a
 * key-to-value map and stores it as the defaults of the remote config client. It then reads
 * config.json from app-private storage. Finally it parses that text, or the bundled default.json
 * when no file was read, into config.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.config.ConfigContainer;
import app.executor.DirectExecutor;
import app.links.AppLinkHelper;
import app.platform.AppHandle;
import app.remote.RemoteConfigClient;
import app.remote.RemoteConfigComponent;
import app.tasks.TaskSuccessHandler;

import com.google.android.gms.tasks.Tasks;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import studio.selravan.gformtools.R;

public final class RemoteConfigLoader {

    public final Context context;
    public final RemoteConfigClient remoteConfig;
    public JSONObject config;
    public int selectorFileVersion;

    public RemoteConfigLoader(Context context) {
        this.context = context;
        remoteConfig = AppHandle.getInstance().get(RemoteConfigComponent.class).getDefault();

        Context configContext = remoteConfig.context;

        HashMap hashMap = new HashMap();

        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.rc_defaults);
                String tagName = null;
                String key = null;
                String value = null;
                // Event codes follow XmlPullParser: 1 ends the document, 2 starts a tag, 3 ends
                // one and 4 is text.
                for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                    if (eventType == 2) {
                        tagName = xml.getName();
                    } else if (eventType == 3) {
                        if (xml.getName().equals("entry")) {
                            // An entry is kept only when both its key and value were seen; either
                            // way both are reset, so a value cannot leak into the next entry.
                            if (key != null && value != null) {
                                hashMap.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag on every end tag keeps whitespace text between elements
                        // from being taken as a key or value.
                        tagName = null;
                    } else if (eventType == 4 && tagName != null) {
                        // switch on the tag name: 0 for "key", 1 for "value"
                        int hashCode = tagName.hashCode();
                        int tag = -1;
                        // The hash only narrows the choice; equals still confirms the name, since
                        // different strings can share a hash.
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && tagName.equals("value")) {
                                tag = 1;
                            }
                        } else if (tagName.equals("key")) {
                            tag = 0;
                        }
                        if (tag == 0) {
                            key = xml.getText();
                        } else if (tag == 1) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        try {
            // The defaults are stored with the collected map as the config values and empty JSON
            // for the other parts.
            ConfigContainer defaults = new ConfigContainer(new JSONObject(hashMap), ConfigContainer.DEFAULTS_FETCH_TIME, new JSONArray(), new JSONObject(), 0L, new JSONArray());

            remoteConfig.defaults.put(defaults).onSuccessTask(DirectExecutor.INSTANCE, new TaskSuccessHandler(19));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
           Tasks.forResult(null);
        }

        String result = null;
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so result
            // stays null and the bundled file is used.
            InputStream inputStream = context.openFileInput("config.json");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";

                StringBuilder stringBuilder = new StringBuilder();
                while ( (line = bufferedReader.readLine()) != null ) {
                    // Each line is prefixed with a newline, so the text starts with one;
                    // JSONObject skips that whitespace when parsing.
                    stringBuilder.append("\n").append(line);
                }
                inputStream.close();
                result = stringBuilder.toString();
            }
        } catch ( IOException ignored) {}

        try {
            // The bundled default.json is used only when no saved file was read. Invalid JSON
            // leaves config null.
            if (result == null) {
                config = new JSONObject(AppLinkHelper.readAsset(context, "default.json"));
            } else {
                config = new JSONObject(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}

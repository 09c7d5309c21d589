package app.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

/** Link helpers: open or share a link, and tell a form link from other text. */
public final class UrlValidator {
    private static final Pattern FORM_LINK = Pattern.compile("^(https?://)?(docs\\.google\\.com/forms/|forms\\.gle/)\\S+$");

    public static boolean isValid(String url) {
        // For example, " forms.gle/abc " passes after trimming, while forms.gle/ alone, or a link
        // with a space inside, fails.
        return url != null && FORM_LINK.matcher(url.trim()).matches();
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, only the stack trace is printed and the caller sees
            // no error.
            e.printStackTrace();
        }
    }

    public static void share(Context context, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

/*
 * Holds app-wide static settings: an ad unit id, the privacy page that WebviewActivity loads,
 * store links, the app name, and a shared bitmap slot that starts as null.
 */
package welledor.fakechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

public class Welledor {
    public static String Ad_Mob_Native = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String Privacy_Link = "https://privacy.example/";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
    public static Bitmap bitmap = null;
    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.app&hl=en";
    public static String app_name = "Fake Chat";

    public static Typeface getTextTypeface(Context context) {
        // Builds a new Typeface from the bundled font asset on each call.
        return Typeface.createFromAsset(context.getAssets(), "IBMPlexSans-Regular.ttf");
    }
}

/*
 * Shows the privacy page from Welledor.Privacy_Link in a WebView with JavaScript on, keeping http
 * and https links inside it and handing links with other schemes to outside apps. Load failures
 * show their description in a toast, and back closes the screen.
 */
package welledor.fakechat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class WebviewActivity extends AppCompatActivity {
    private WebView webPrivacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        this.webPrivacyPolicy = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = this.webPrivacyPolicy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webPrivacyPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebviewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load the page itself.
                    return false;
                }
                // Non-web links are handed to another app, when one is installed
                try {
                    WebviewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // True even when no app took the link, so the WebView does not try to load it; a
                // mailto: link, for example, goes only to an outside app.
                return true;
            }
        });
        this.webPrivacyPolicy.loadUrl(Welledor.Privacy_Link);
    }

    @Override
    public void onBackPressed() {
        // Finishes at once, so back does not step through pages visited inside the WebView.
        finish();
    }
}

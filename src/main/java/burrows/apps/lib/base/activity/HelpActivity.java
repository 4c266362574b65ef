/*
 * Activity that fills its whole content with a WebView and loads the URL passed in its starting
 * intent.
 */
package burrows.apps.lib.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows one help page, given by URL, in a WebView.
 */
public class HelpActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        // The URL travels to the new activity under EXTRA_URL.
        context.startActivity(new Intent(context, HelpActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The URL is read only once, at creation; without the extra it is null.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

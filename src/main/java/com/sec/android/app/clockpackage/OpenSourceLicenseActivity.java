/*
 * Screen that shows the open source notice bundled in the app's assets inside a WebView, with an
 * Up button that closes it.
 */
package com.sec.android.app.clockpackage;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class OpenSourceLicenseActivity extends Activity {
    private WebView mWebView = null;

    private static final String TAG = "OpenSourceLicenseInfoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view and action bar are set up before super.onCreate runs. The WebView is
        // marked neither clickable nor long-clickable.
        setContentView(R.layout.open_source_licences);

        ActionBar actionbar = getActionBar();
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setLongClickable(false);
        mWebView.setClickable(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        setTitle(R.string.open_source_licences);
        // The notice page and the title are both set again on every resume, not just on creation.
        mWebView.loadUrl("file:///android_asset/text/NOTICE");
        WebSettings webSet = mWebView.getSettings();
        webSet.setDefaultTextEncodingName("UTF-8");
        super.onResume();
    }

    @Override
    public void onTrimMemory(int level) {

        switch (level) {
            default:
                super.onTrimMemory(level);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // Up in the action bar finishes the activity instead of navigating to a parent screen;
            // other items get the default handling.
            case android.R.id.home:
                this.finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}

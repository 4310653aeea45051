/*
 * Hosts the "about this service" screen. The action bar shows an up arrow, and choosing it closes
 * the screen. Tapping the open-source-licences view opens OpenSourceLicenseActivity.
 */
package com.sec.android.app.clockpackage;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

public class AboutThisServiceActivity extends Activity {

    private static final String TAG = "AboutThisServiceActivity";
    private static final boolean DEBUG = true;


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.about_this_service);
      
        // DISPLAY_HOME_AS_UP makes the action bar report taps on the up arrow as
        // android.R.id.home, which onOptionsItemSelected handles.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP 
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

        View view = this.findViewById(R.id.open_source_licences);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutThisServiceActivity.this.getBaseContext(), OpenSourceLicenseActivity.class));
            }
        });


    }

    // Called when a menu item is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case android.R.id.home:
            // finish() returns to whichever activity lies beneath in the back stack rather than
            // starting a parent activity.
            finish();
            return true;

       
        default:
            return super.onOptionsItemSelected(item);
        }
    }

}

/*
 * Shows the timer screen by placing a Timer fragment into the timer_fragment_layout. A new
 * fragment is created and committed only when the layout does not already hold one. The launching
 * intent's extras, if any, become the fragment's arguments.
 */
package com.sec.android.app.clockpackage;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.app.clockpackage.timer.Timer;

public class TimerActivity extends ClockActivity {

    Timer timerFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.timer_fragment_layout);

        FragmentManager fm = getFragmentManager();
        timerFragment = (Timer) fm.findFragmentById(R.id.timerFragment);

        // An already attached fragment, for example one restored by the FragmentManager, is reused
        // as is, and the intent's extras are not applied again.
        if (timerFragment == null) {
            timerFragment = new Timer();

            FragmentTransaction ft = fm.beginTransaction();
            Intent intent = getIntent();
            Bundle args = intent.getExtras();
            // With no extras the fragment is committed without arguments.
            if(args != null){
                String timerName = intent.getStringExtra("timerName");
                if(timerName != null) {
                    // The timerName string extra is stored again under the same key through
                    // putSerializable before the bundle is handed over.
                    args.putSerializable("timerName", timerName);
                }
                timerFragment.setArguments(args);
            }
            ft.replace(R.id.timerFragment, timerFragment);
            ft.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

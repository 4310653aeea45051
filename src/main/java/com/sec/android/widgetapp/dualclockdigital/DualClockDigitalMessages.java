/*
 * Shows a short toast for a numeric message code: 1 shows the memory-full text, and 2 shows a
 * formatted message naming the app store. Any other code shows nothing.
 */
package com.sec.android.widgetapp.dualclockdigital;

import android.content.Context;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;

public class DualClockDigitalMessages {

    public void showTOAST(Context context, int type) {
        switch(type) {
            case 1:
                Toast.makeText(context, context.getResources().getString(R.string.memory_full),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // The template string gets the store name substituted into its format placeholder
                // before it is shown.
                Toast.makeText(context,
                        String.format(context.getResources().getString(R.string.need_samsung_apps),
                                context.getResources().getString(R.string.samsung_apps_name)), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}

/*
 * Shows a small toast that displays a volume level as a progress bar with an icon. The first
 * showAlarmVolumeToast call inflates the layout, hides the ringer icon, scales the bar to the
 * alarm stream's maximum and keeps the toast and views in fields. Later calls, and
 * changeAlarmVolume, only update the bar and icon. hideAlarmVolumeToast cancels the toast.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;

public class AlarmVolumeHelper {

    public ImageView mAlarmVolumeIcon;
    public ProgressBar mAlarmVolumeLevel;
    public Toast mAlarmVolumeToast;

    public final void showAlarmVolumeToast(Context context, int alarmVolume) {
        // The toast is built once per helper, so repeated presses reuse it and the alarm maximum
        // is read only at that moment.
        if (mAlarmVolumeToast == null) {
            mAlarmVolumeToast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View toastView = inflater.inflate(R.layout.alarm_volume_adjust, null);
            TextView alarmVolTxt = (TextView) toastView.findViewById(R.id.message);
            alarmVolTxt.setText(R.string.volume);

            View ringerVolIcon = toastView.findViewById(R.id.ringer_stream_icon);
            ringerVolIcon.setVisibility(View.GONE);
            mAlarmVolumeIcon = (ImageView) toastView.findViewById(R.id.other_stream_icon);
            if (mAlarmVolumeIcon != null) {
                mAlarmVolumeIcon.setVisibility(View.VISIBLE);
                // framework drawable id
                mAlarmVolumeIcon.setImageResource(17302380);
            }
            mAlarmVolumeLevel = (ProgressBar) toastView.findViewById(R.id.level);
            //set alarm max volume
            int maxVol = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .getStreamMaxVolume(AudioManager.STREAM_ALARM);
            if (mAlarmVolumeLevel != null) {
                // Scaling the bar to the alarm stream's maximum makes the progress value a step on
                // that stream rather than a percentage.
                mAlarmVolumeLevel.setMax(maxVol);
            }
            if (mAlarmVolumeToast != null) {
                mAlarmVolumeToast.setView(toastView);
                mAlarmVolumeToast.setDuration(Toast.LENGTH_SHORT);
                mAlarmVolumeToast.setGravity(Gravity.TOP, 0, 0);
            }
        }

        if (mAlarmVolumeToast != null) {
            if (mAlarmVolumeLevel != null) {
                mAlarmVolumeLevel.setProgress(alarmVolume);
            }
            setSmallIcon(alarmVolume);
            mAlarmVolumeToast.show();
        }
    }

    public final void hideAlarmVolumeToast() {
        if (mAlarmVolumeToast != null) {
            // Has no effect before the first show.
            mAlarmVolumeToast.cancel();
        }
    }

    /**
     * Does nothing until showAlarmVolumeToast has built the toast, and it never shows the toast
     * itself.
     */
    public final void changeAlarmVolume(int volume) {
        if (mAlarmVolumeToast != null) {
            if (mAlarmVolumeLevel != null) {
                mAlarmVolumeLevel.setProgress(volume);
                setSmallIcon(volume);
            }
        }
    }

    /**
     * Level 0 selects the first id; every other level selects the second.
     */
    private final void setSmallIcon(int index) {
        if (mAlarmVolumeIcon != null) {
            // framework drawable ids for muted and audible volume
            mAlarmVolumeIcon.setImageResource(
                    (index == 0) ? 17302379
                            : 17302380);
        }
    }
}

/*
 * Walks the alarm briefing screen through its sub-screens and checks the options it returns to the
 * alarm editor. Each test installs the assistant agent package and builds
 * AlarmBixbyBriefingActivity. Where a sub-screen opens, the test builds that activity from the
 * intent the briefing started, acts on it, and feeds its result back with receiveResult, because
 * Robolectric does not link the two activities itself. A back key on the briefing then ends it
 * with an intent whose extras carry each option. One test instead delivers a State through
 * BixbyApi and checks that the screen finishes and answers SUCCESS. Two tests set the country
 * property to KR to get the rows of that form.
 */
package com.sec.android.app.clockpackage.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.util.Alarm;
import com.sec.android.app.clockpackage.alarm.util.AlarmTonePlayer;
import com.sec.android.app.clockpackage.alarm.util.AlarmUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmBixbyBriefingActivityTest {

    /**
     * The briefing options opened as the alarm editor does: news turned off, rain music chosen on the
     * background music screen (which previews it), and back returns both to the editor.
     */
    @Test
    public void optionsChosenOnTheBriefingScreensComeBackAsItsResult() {
        PackageInfo bixby = new PackageInfo();
        bixby.packageName = "com.samsung.android.bixby.agent";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bixby);
        // Index 2 of the background list is the rain track, which the music screen lists at
        // position 3 after the header, sunny and cloudy.
        String rain = Alarm.ALARM_BIXBY_BACKGROUND.get(2);
        // Registering the track with the shadow player as 1000 ms long lets the preview on the
        // music screen prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(rain)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        // These are the editor's extras: the briefing is on and the volume is 9, which must come
        // back unchanged in the result.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlarmBixbyBriefingActivity.class)
                .putExtra("alarm_bixby_briefing_active", true).putExtra("alarm_volume_value", 9);
        AlarmBixbyBriefingActivity briefing = Robolectric.buildActivity(AlarmBixbyBriefingActivity.class, open).setup().get();
        // Tapping the news row toggles its switch, which turns news off.
        briefing.findViewById(R.id.news).performClick();
        assertFalse(((Switch) briefing.findViewById(R.id.news_switch)).isChecked());

        briefing.findViewById(R.id.alarm_weather_bgm).performClick();
        // The briefing starts the music screen for a result. Its intent is kept so it can build
        // that activity and later route the result back.
        Intent toBgm = shadowOf(briefing).getNextStartedActivityForResult().intent;
        assertEquals(AlarmWeatherBgmActivity.class.getName(), toBgm.getComponent().getClassName());
        AlarmWeatherBgmActivity bgm = Robolectric.buildActivity(AlarmWeatherBgmActivity.class, toBgm).setup().get();
        ListView list = bgm.findViewById(R.id.list);
        assertEquals("Rain", ((TextView) list.getChildAt(3).findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(null, 3, 3); // the recommended header, then sunny, cloudy, rain
        // Idling the main looper lets the preview start before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // AlarmTonePlayer.sMediaPlayer is static, so the test can check directly whether the
        // preview is playing and what it plays.
        assertTrue(AlarmTonePlayer.sMediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(rain)),
                shadowOf(AlarmTonePlayer.sMediaPlayer).getDataSource());
        // A back key on the music screen finishes it and sets the result the briefing receives
        // next.
        bgm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(bgm.isFinishing());
        // receiveResult passes the music screen's code and intent to the briefing, as
        // onActivityResult would.
        shadowOf(briefing).receiveResult(toBgm, shadowOf(bgm).getResultCode(), shadowOf(bgm).getResultIntent());

        briefing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(briefing).getResultCode());
        Intent result = shadowOf(briefing).getResultIntent();
        assertTrue(result.getBooleanExtra("alarm_bixby_briefing_active", false));
        assertFalse(result.getBooleanExtra("alarm_bixby_news_active", true));
        // After a specific track is picked, the recommended-music flag must come back off and the
        // rain path must be returned.
        assertFalse(result.getBooleanExtra("alarm_bixby_bgm_recommand", true));
        assertEquals(rain, result.getStringExtra("alarm_bixby_weather_music_path"));
        assertEquals(9, result.getIntExtra("alarm_volume_value", -1));
    }

    /**
     * Korea's form: a downloaded celebrity voice chosen on the celebrity screen turns the Bixby voice
     * off (only one reads the briefing), the row names the voice, and the result carries it.
     */
    @Test
    public void aChosenCelebrityVoiceReplacesTheBixbyVoice() {
        // Overriding the country property selects the KR form, which has the celebrity and voice
        // rows used below.
        ShadowSystemProperties.override("ro.csc.countryiso_code", "KR");
        PackageInfo bixby = new PackageInfo();
        bixby.packageName = "com.samsung.android.bixby.agent";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bixby);
        // A folder under the celebrity voice directory counts as a downloaded voice. mkdirs
        // returns false when the folder already exists, so the assertion also requires it to be
        // new.
        File voice = new File(AlarmUtil.getCelebVoiceDir(RuntimeEnvironment.getApplication()), "Minji");
        assertTrue(voice.mkdirs());

        AlarmBixbyBriefingActivity briefing = Robolectric.buildActivity(AlarmBixbyBriefingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmBixbyBriefingActivity.class)).setup().get();
        // The assistant voice switch starts on before any celebrity voice is chosen.
        assertTrue(((Switch) briefing.findViewById(R.id.bixby_voice_switch)).isChecked());
        briefing.findViewById(R.id.celebrity).performClick();
        Intent toCeleb = shadowOf(briefing).getNextStartedActivityForResult().intent;
        assertEquals(AlarmCelebrityVoiceActivity.class.getName(), toCeleb.getComponent().getClassName());
        AlarmCelebrityVoiceActivity celeb = Robolectric.buildActivity(AlarmCelebrityVoiceActivity.class, toCeleb).setup().get();
        ListView list = celeb.findViewById(R.id.list);
        // Position 0 selects the first listed voice, the folder created above.
        list.performItemClick(null, 0, 0);
        // onBackPressed finishes the celebrity screen and sets its result.
        celeb.onBackPressed();
        shadowOf(briefing).receiveResult(toCeleb, shadowOf(celeb).getResultCode(), shadowOf(celeb).getResultIntent());

        // Receiving the celebrity result turned the assistant voice switch off, and the row now
        // shows the folder name.
        assertFalse(((Switch) briefing.findViewById(R.id.bixby_voice_switch)).isChecked());
        assertEquals("Minji", ((TextView) briefing.findViewById(R.id.celebrity_value)).getText().toString());
        briefing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent result = shadowOf(briefing).getResultIntent();
        assertTrue(result.getBooleanExtra("alarm_bixby_celebrity_active", false));
        assertFalse(result.getBooleanExtra("alarm_bixby_voice_active", true));
        // The result carries the voice folder's absolute path.
        assertEquals(voice.getAbsolutePath(), result.getStringExtra("alarm_bixby_celebrity_path"));
    }

    /** Bixby, the host, turns the news off on the open briefing screen: the screen answers and returns the options. */
    @Test
    public void aBixbyCommandSetsTheOptionsOfTheOpenScreen() {
        PackageInfo bixby = new PackageInfo();
        bixby.packageName = "com.samsung.android.bixby.agent";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bixby);
        AlarmBixbyBriefingActivity briefing = Robolectric.buildActivity(AlarmBixbyBriefingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmBixbyBriefingActivity.class)).setup().get();

        // The state names the briefing-options rule with News_Off set to true, and deliverState
        // must report that it was handled.
        State state = new State("Clock_1023", "SetBixbyBriefingOptions", true);
        state.getParamMap().put("News_Off", new Parameter("true"));
        assertTrue(BixbyApi.getInstance().deliverState(state));

        // The screen finishes on its own in response to the state, with no back key.
        assertTrue(briefing.isFinishing());
        assertFalse(shadowOf(briefing).getResultIntent().getBooleanExtra("alarm_bixby_news_active", true));
        List<BixbyApi.ResponseResults> answers = BixbyApi.getInstance().getResponses();
        // The last response sent back through BixbyApi must be SUCCESS.
        assertEquals(BixbyApi.ResponseResults.SUCCESS, answers.get(answers.size() - 1));
    }

    /** Korea's form: the Bixby voice row opens the Bixby voice screen, whose schedule choice comes back to the briefing. */
    @Test
    public void theBixbyVoiceScreenReturnsItsScheduleChoice() {
        ShadowSystemProperties.override("ro.csc.countryiso_code", "KR");
        PackageInfo bixby = new PackageInfo();
        bixby.packageName = "com.samsung.android.bixby.agent";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bixby);
        AlarmBixbyBriefingActivity briefing = Robolectric.buildActivity(AlarmBixbyBriefingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmBixbyBriefingActivity.class)).setup().get();

        briefing.findViewById(R.id.bixby_voice).performClick();
        Intent toVoice = shadowOf(briefing).getNextStartedActivityForResult().intent;
        assertEquals(AlarmBixbyVoiceActivity.class.getName(), toVoice.getComponent().getClassName());
        AlarmBixbyVoiceActivity voice = Robolectric.buildActivity(AlarmBixbyVoiceActivity.class, toVoice).setup().get();
        Switch voiceSwitch = voice.findViewById(R.id.sub_appbar_switch);
        // Turning the voice off disables the schedule row, so the second click turns it back on
        // before the schedule row is tapped.
        voiceSwitch.performClick();
        assertFalse(voice.findViewById(R.id.schedule).isEnabled());
        voiceSwitch.performClick();
        voice.findViewById(R.id.schedule).performClick();
        // Back finishes the voice screen with its voice and schedule choices as the result.
        voice.onBackPressed();
        shadowOf(briefing).receiveResult(toVoice, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());

        briefing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent result = shadowOf(briefing).getResultIntent();
        assertTrue(result.getBooleanExtra("alarm_bixby_voice_active", false));
        // The schedule choice made on the voice screen comes back in the briefing's result along
        // with the voice flag.
        assertTrue(result.getBooleanExtra("alarm_bixby_schedule_active", false));
    }
}

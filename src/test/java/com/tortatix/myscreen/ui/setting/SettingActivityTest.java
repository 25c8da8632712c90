/*
 * Exercises the settings screen and its pickers under Robolectric, checking what each row shows,
 * saves and opens. SharedPreferencesUtil holds its preferences statically, so they are reopened
 * before each test, and most tests then build SettingActivity through open. Pickers run as
 * separate activities, and their results are delivered back through receiveResult, either in pick
 * or inline. One test follows a chosen definition and bitrate from MainActivity to the
 * RecorderMessage carried by the last started service. Another checks that the about screen lists
 * only non-system packages.
 */
package com.tortatix.myscreen.ui.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.eventbus.RecorderMessage;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.ui.MainActivity;
import com.tortatix.myscreen.ui.file.FileExploreActivity;
import com.tortatix.myscreen.ui.record.StartRecordActivity;
import com.tortatix.myscreen.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * SharedPreferencesUtil keeps the preferences it first opened in a static field, and
     * Robolectric reuses classes between tests: reopen them as a fresh process would.
     */
    @Before
    public void freshPreferences() throws Exception {
        Field preferences = SharedPreferencesUtil.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        // The field is static, so the receiver is null. Clearing it makes the next getInstance
        // open the preferences again.
        preferences.set(null, null);
        // Reopened here so that the static setters and getters called in the tests have
        // preferences to work on.
        SharedPreferencesUtil.getInstance(app);
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, SettingActivity.createIntent(app))
                .setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity, int id) {
        // Switch states are compared as the R.drawable id the drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a row of the settings screen, then the choice in the picker it opened. */
    private static void pick(SettingActivity setting, int row, Class<? extends Activity> picker,
            int choice) {
        setting.findViewById(row).performClick();
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        // The picker is built from the captured request intent, so it sees whatever extras
        // SettingActivity sent.
        Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        screen.findViewById(choice).performClick();
        // A tap on a choice must finish the picker at once.
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver results between separately built activities, so the
        // picker's code and intent are passed by hand.
        shadowOf(setting).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /**
     * xxhdpi is three pixels per dp, so 360x640 dp gives a 1080x1920 pixel screen, the size the
     * recording size below is derived from.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void chosenDefinitionAndBitrateComeBackAndAreRecorded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // right_btn on the main screen opens settings. Its started intent is reused, so settings
        // opens as the app opens it.
        main.findViewById(R.id.right_btn).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The fluent definition and the 5m bitrate are the choices whose labels and recorded
        // values are checked below.
        pick(setting, R.id.layout_definition, DefinitionActivity.class, R.id.layout_fluent);
        pick(setting, R.id.layout_bitrate, BitrateActivity.class, R.id.layout_5m);
        assertEquals("流畅", text(setting, R.id.text_definition));
        assertEquals("5Mbps", text(setting, R.id.text_bitrate));

        // a recording: the consent screen (played here) answers StartRecordActivity
        main.findViewById(R.id.layout_portrait).performClick();
        StartRecordActivity record = Robolectric.buildActivity(StartRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A RESULT_OK with an empty intent is enough for StartRecordActivity to start the
        // recording service.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        List<Intent> services = shadowOf(app).getAllStartedServices();
        // The newest started service is the one this recording started, and its RecorderMessage
        // carries the chosen settings.
        RecorderMessage message = (RecorderMessage) services.get(services.size() - 1)
                .getSerializableExtra("recorderMessage");
        // The 5Mbps choice is recorded as 5,000,000.
        assertEquals(5000000, message.bitrate);
        // 1080x1920 scaled to the fluent width
        assertEquals(320, message.screenWidth);
        // 1920 × 320 / 1080 = 568.9, and the fraction is dropped rather than rounded.
        assertEquals(568, message.screenHeight);
    }

    @Test
    public void showsStoredValuesByLabelAndDefaults() {
        SettingActivity setting = open();
        // Before anything is stored, the definition and bitrate rows show their defaults and both
        // switches show on.
        assertEquals("标清", text(setting, R.id.text_definition));
        assertEquals("自动", text(setting, R.id.text_bitrate));
        assertEquals(FileUtil.getRecorderDirectory(), text(setting, R.id.text_path));
        // The window row shows its off label until the window setting is turned on.
        assertEquals("未开启", text(setting, R.id.tv_window_open));
        assertEquals(R.drawable.switch_on, image(setting, R.id.switch_mac));
        assertEquals(R.drawable.switch_on, image(setting, R.id.switch_wifi));

        String[] names = {"流畅", "标清", "高清", "超清"};
        // Index i picks definition i % 4, so definitions 0 to 3 each appear once and then 0 and 1
        // again, while the bitrates cover every label.
        int[] bitrates = {500000, 800000, 1000000, 3000000, 5000000, 2000000};
        // 2000000 shows the same label as the unset default.
        String[] labels = {"500kbps", "800kbps", "1Mbps", "3Mbps", "5Mbps", "自动"};
        for (int i = 0; i < bitrates.length; i++) {
            SharedPreferencesUtil.setDefinition(i % 4);
            SharedPreferencesUtil.setBitrate(bitrates[i]);
            // A new screen is built on each pass so that it reads the values just stored.
            setting = open();
            assertEquals(names[i % 4], text(setting, R.id.text_definition));
            assertEquals(labels[i], text(setting, R.id.text_bitrate));
        }
    }

    @Test
    public void eachSwitchTapIsSavedAtOnce() {
        SettingActivity setting = open();
        setting.findViewById(R.id.switch_mac).performClick();
        // The tap is written at once, while the screen is still open, and it also swaps the
        // drawable.
        assertEquals(false, SharedPreferencesUtil.isMacState());
        assertEquals(R.drawable.switch_off, image(setting, R.id.switch_mac));
        setting.findViewById(R.id.switch_mac).performClick();
        assertEquals(true, SharedPreferencesUtil.isMacState());
        assertEquals(R.drawable.switch_on, image(setting, R.id.switch_mac));

        setting.findViewById(R.id.switch_wifi).performClick();
        assertEquals(false, SharedPreferencesUtil.isWifiState());
        // Toggling wifi leaves the mac setting as it was.
        assertEquals(true, SharedPreferencesUtil.isMacState());
        // A reopened screen shows both switches as they were saved.
        setting = open();
        assertEquals(R.drawable.switch_off, image(setting, R.id.switch_wifi));
        assertEquals(R.drawable.switch_on, image(setting, R.id.switch_mac));
    }

    @Test
    public void windowPathAndBackRows() {
        SettingActivity setting = open();
        setting.findViewById(R.id.layout_window).performClick();
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        // The window row asks for its result with request code 2.
        assertEquals(2, request.requestCode);
        WindowSettingActivity window = Robolectric.buildActivity(WindowSettingActivity.class,
                request.intent).setup().get();
        ((CheckBox) window.findViewById(R.id.switch_window_open)).setChecked(true);
        // left_btn closes the window screen after the box has been checked.
        window.findViewById(R.id.left_btn).performClick();
        // The result is cancelled and has no data, yet the label must change, so the label does
        // not come from the result intent.
        shadowOf(setting).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("已开启", text(setting, R.id.tv_window_open));

        // Tapping the path opens the file browser without asking for a result.
        setting.findViewById(R.id.text_path).performClick();
        assertEquals(FileExploreActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.left_btn).performClick();
        // left_btn on settings finishes the screen.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aboutListsUserAppsAndCloses() {
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        // FLAG_SYSTEM marks this package as one the about list must leave out.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(system);

        org.robolectric.android.controller.ActivityController<AboutActivity> controller =
                Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup();
        ListView list = controller.get().findViewById(R.id.mListView);
        // Only the app's own package remains, so the list has one row.
        assertEquals(1, list.getCount());
        assertEquals(app.getPackageName(), ((PackageInfo) list.getItemAtPosition(0)).packageName);
        // Running the lifecycle down to destroy checks that the screen closes without error.
        controller.pause().stop().destroy();
    }
}

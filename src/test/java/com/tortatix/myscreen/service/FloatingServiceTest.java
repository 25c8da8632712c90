/*
 * Drives the floating HUD feature end to end. The window settings screen, reached from
 * MainActivity, saves the chosen packages and an on/off switch into preferences. FloatingService
 * watches which process is on top, and RecorderHudController shows, folds or hides its overlay
 * accordingly. Shadows fake the installed packages and the running processes, and advancing the
 * main looper's clock lets the service's delayed work run. Static state in the app's classes is
 * reset before each test. Three packages are installed, one flagged as system, which the settings
 * list is expected to leave out.
 */
package com.tortatix.myscreen.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.eventbus.EventBusRegistry;
import com.tortatix.myscreen.eventbus.EventPayload;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.ui.MainActivity;
import com.tortatix.myscreen.ui.setting.SettingActivity;
import com.tortatix.myscreen.ui.setting.WindowSettingActivity;
import com.tortatix.myscreen.window.RecorderHudController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {
    private static final String GAME = "com.example.game";
    private static final String OTHER = "com.example.other";
    private static final String SYSTEM = "com.example.system";

    /**
     * Robolectric's application, used for the package manager, started services and preferences
     * throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The app keeps its preferences and HUD in static fields; Robolectric reuses classes between
     * tests, so start each test as a fresh process would.
     */
    @Before
    public void freshProcess() throws Exception {
        // The names must match declared fields, or getDeclaredField throws and the test fails in
        // setup.
        resetStatics(SharedPreferencesUtil.class, "preferences");
        resetStatics(RecorderHudController.class, "instance", "hudShowing", "detailShowing", "sleepShowing");
        install(GAME, 0);
        install(OTHER, 0);
        install(SYSTEM, ApplicationInfo.FLAG_SYSTEM);
    }

    static void resetStatics(Class<?> cls, String... names) throws Exception {
        for (String name : names) {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            // Boolean fields get false because a primitive cannot hold null; every other named
            // field is set to null.
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
    }

    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        // Registering with the shadow package manager makes the package show up when installed
        // packages are queried.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Plays the system: the given package is the top process. */
    private static void foreground(Context context, String pkg, int processState) {
        // The process and its package list are both the given package, and it becomes the only
        // running process reported.
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // processState tells a top activity apart from other foreground states, such as a
        // foreground service, which one test relies on.
        info.processState = processState;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the whole list, so the previously foreground package is no longer reported.
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time, running every delayed message
        // that falls due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Follows the real navigation. The right button on MainActivity starts SettingActivity, whose
     * window row starts WindowSettingActivity for a result. Each screen is built from the intent
     * the previous one started.
     */
    private WindowSettingActivity openWindowSettings() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.right_btn).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.layout_window).performClick();
        return Robolectric.buildActivity(WindowSettingActivity.class,
                shadowOf(setting).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Returns the list position whose PackageInfo has the package, or -1 when the list does not
     * show it.
     */
    private static int rowOf(ListView list, String pkg) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((PackageInfo) list.getItemAtPosition(i)).packageName.equals(pkg)) {
                return i;
            }
        }
        return -1;
    }

    /** The view last added to the window manager: the HUD's current window. */
    private View overlay() {
        // Needs at least one window view to be present; the last one added is taken as the current
        // overlay.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    private List<String> savedSelection() {
        // The saved selection is a JSON array of package names, decoded here into a list.
        return new Gson().fromJson(SharedPreferencesUtil.getSelectedPackageInfo(),
                new TypeToken<List<String>>() {}.getType());
    }

    @Test
    public void chosenGameInForegroundShowsHudAndOtherAppHidesIt() {
        WindowSettingActivity window = openWindowSettings();
        ListView list = window.findViewById(R.id.mListView);
        // Tapping the game's row selects it, and the switch turns the HUD on before OK saves and
        // finishes the screen.
        shadowOf(list).performItemClick(rowOf(list, GAME));
        ((CheckBox) window.findViewById(R.id.switch_window_open)).setChecked(true);
        window.findViewById(R.id.tv_ok).performClick();
        assertTrue(window.isFinishing());

        // the first service started: the one MainActivity's launch started
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingService.class.getName(), started.getComponent().getClassName());
        // The service is built from that started intent, so it starts as the app started it.
        FloatingService service = Robolectric.buildService(FloatingService.class, started)
                .create().startCommand(0, 1).get();

        // After 500 ms of looper time with the game on top the HUD is shown; putting another
        // package on top hides it again.
        foreground(service, GAME, ActivityManager.PROCESS_STATE_TOP);
        idle(500);
        assertTrue(RecorderHudController.isHudShowing());

        foreground(service, OTHER, ActivityManager.PROCESS_STATE_TOP);
        idle(500);
        assertFalse(RecorderHudController.isHudShowing());
    }

    /** The switch on and the game chosen, the service started. */
    private ServiceController<FloatingService> watchGame() {
        // Initialises the static preferences that the reset cleared; the setters below need them.
        SharedPreferencesUtil.getInstance(app);
        SharedPreferencesUtil.setWindowOpen(true);
        // Stored in the same JSON array format the settings screen writes.
        SharedPreferencesUtil.setSelectedPackageInfo(new Gson().toJson(Arrays.asList(GAME)));
        return Robolectric.buildService(FloatingService.class).create().startCommand(0, 1);
    }

    @Test
    public void hudShowsOnlyWithSwitchOnAndGameOnTop() {
        ServiceController<FloatingService> controller = watchGame();
        FloatingService service = controller.get();

        // the game in the foreground but not the top activity
        foreground(service, GAME, ActivityManager.PROCESS_STATE_FOREGROUND_SERVICE);
        // The HUD needs the top process state, not just foreground importance.
        idle(500);
        assertFalse(RecorderHudController.isHudShowing());

        // With the switch off the game on top shows nothing. Turning it back on shows the HUD
        // within the next 500 ms without restarting the service.
        SharedPreferencesUtil.setWindowOpen(false);
        foreground(service, GAME, ActivityManager.PROCESS_STATE_TOP);
        idle(500);
        assertFalse(RecorderHudController.isHudShowing());

        SharedPreferencesUtil.setWindowOpen(true);
        idle(500);
        assertTrue(RecorderHudController.isHudShowing());

        // left alone it folds to the sleep view and the poll does not bring a second one
        idle(3000);
        assertTrue(RecorderHudController.isSleepShowing());
        assertFalse(RecorderHudController.isHudShowing());

        // After destroy the sleep view is gone, and the game on top no longer brings the HUD back.
        controller.destroy();
        assertFalse(RecorderHudController.isSleepShowing());
        foreground(service, GAME, ActivityManager.PROCESS_STATE_TOP);
        idle(500);
        assertFalse(RecorderHudController.isHudShowing());
    }

    @Test
    public void recordingTimeReachesHudDetail() {
        // Switch on, game selected and on top, so the HUD is showing after 500 ms.
        foreground(watchGame().get(), GAME, ActivityManager.PROCESS_STATE_TOP);
        idle(500);
        // Clicking the HUD in the newest overlay window opens the detail view, which overlay()
        // then finds.
        overlay().findViewById(R.id.hud).performClick();
        assertTrue(RecorderHudController.isDetailShowing());

        // An EventPayload carrying a time text sets the detail's time, and an EventBusRegistry
        // event resets it to 00:00.
        EventBus.getDefault().post(new EventPayload("01:05"));
        assertEquals("01:05", ((TextView) overlay().findViewById(R.id.tv_time)).getText().toString());
        EventBus.getDefault().post(new EventBusRegistry());
        assertEquals("00:00", ((TextView) overlay().findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void selectionIsSavedAsMonitorReadsIt() {
        WindowSettingActivity window = openWindowSettings();
        ListView list = window.findViewById(R.id.mListView);
        // The system-flagged package is not offered in the list.
        assertEquals(-1, rowOf(list, SYSTEM));

        // Select-all followed by OK saves every listed package, the app's own included, so the
        // saved count equals the list count.
        window.findViewById(R.id.tv_select_all).performClick();
        window.findViewById(R.id.tv_ok).performClick();
        List<String> all = savedSelection();
        assertTrue(all.containsAll(Arrays.asList(GAME, OTHER, app.getPackageName())));
        assertEquals(list.getCount(), all.size());

        // reopened: pre-checked from the saved list; select-all now clears, a row tap flips one
        window = Robolectric.buildActivity(WindowSettingActivity.class,
                WindowSettingActivity.createIntent(app)).setup().get();
        list = window.findViewById(R.id.mListView);
        // getView builds the game's row to read its checkbox, which reflects the saved list.
        View row = list.getAdapter().getView(rowOf(list, GAME), null, list);
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        // Expected outcome: the two select-all taps leave no row checked, OTHER is checked by one
        // tap, and GAME's two taps cancel out, so only OTHER is saved.
        window.findViewById(R.id.tv_select_all).performClick();
        window.findViewById(R.id.tv_select_all).performClick();
        shadowOf(list).performItemClick(rowOf(list, OTHER));
        shadowOf(list).performItemClick(rowOf(list, GAME));
        shadowOf(list).performItemClick(rowOf(list, GAME));
        window.findViewById(R.id.tv_ok).performClick();
        assertEquals(Collections.singletonList(OTHER), savedSelection());
    }

    @Test
    public void windowSwitchStartsAndStopsService() {
        WindowSettingActivity window = openWindowSettings();
        // Drops services started while the screens opened, so the next started service is the one
        // the switch starts.
        shadowOf(app).clearStartedServices();
        CheckBox windowSwitch = window.findViewById(R.id.switch_window_open);
        assertFalse(windowSwitch.isChecked());

        // Checking the switch starts FloatingService and saves the switch as on right away,
        // without OK; unchecking stops it and saves off.
        windowSwitch.setChecked(true);
        assertEquals(FloatingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(SharedPreferencesUtil.isWindowOpen());

        windowSwitch.setChecked(false);
        assertEquals(FloatingService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(SharedPreferencesUtil.isWindowOpen());
    }

    @Test
    public void formatElapsedCountsFromSavedStart() {
        // With no start time saved the elapsed text is 00:00.
        assertEquals("00:00", RecorderHudController.formatElapsed(app));
        // a recording started 65.5 s ago, as RecorderService saves it
        app.getSharedPreferences("screenRecorder", Context.MODE_PRIVATE).edit()
                .putLong("record_start_time", System.currentTimeMillis() - 65500).commit();
        // 65.5 s keeps only whole seconds: 65 s is 1 minute 5 s, giving 01:05 even though a few
        // more milliseconds have passed.
        assertEquals("01:05", RecorderHudController.formatElapsed(app));
        // With the saved start removed, the text returns to 00:00.
        RecorderHudController.clearStartTime(app);
        assertEquals("00:00", RecorderHudController.formatElapsed(app));
    }
}

/*
 * Checks that the app runs with ScreenApplication as its application, that the package's launcher
 * intent points at MainActivity, and that starting MainActivity with that intent shows the ready
 * panel, both orientation layouts, the my-video entry and the right button while the stop panel
 * stays gone.
 */
package com.tortatix.myscreen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.app.ScreenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensReadyPanel() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof ScreenApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start, resume and visible, so the views are
        // attached and laid out as after a real launch.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        for (int id : new int[]{R.id.layout_ready, R.id.layout_portrait, R.id.layout_landscape,
                R.id.text_my_video, R.id.right_btn}) {
            // isShown is true only when the view and every ancestor are visible and attached, so
            // it also catches a hidden enclosing panel.
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.layout_stop).getVisibility());
    }
}

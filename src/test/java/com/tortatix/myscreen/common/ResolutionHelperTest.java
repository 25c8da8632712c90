/*
 * Checks ResolutionHelper.computeScaledSize against a table. For a 1080x1920 display, definitions
 * 0 to 3 each give a fixed portrait size, and landscape swaps width and height. A 480x854 display
 * at definition 2 keeps its own size, because it is smaller than the 720x1280 that definition
 * gives.
 */
package com.tortatix.myscreen.common;

import android.graphics.Point;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResolutionHelperTest {

    @Test
    public void videoSizePerDefinitionAndOrientation() {
        // display width, height, definition, orientation, expected video width, height
        Object[][] cases = {
                {1080, 1920, 0, "port", 320, 568},
                {1080, 1920, 1, "port", 640, 1136},
                {1080, 1920, 2, "port", 720, 1280},
                {1080, 1920, 3, "port", 1080, 1920},
                {1080, 1920, 0, "land", 568, 320},
                {1080, 1920, 1, "land", 1136, 640},
                {1080, 1920, 2, "land", 1280, 720},
                {1080, 1920, 3, "land", 1920, 1080},
                // a display narrower than the definition keeps its own size
                {480, 854, 2, "port", 480, 854},
                {480, 854, 2, "land", 854, 480},
        };
        for (Object[] c : cases) {
            Point size = ResolutionHelper.computeScaledSize(new Point((int) c[0], (int) c[1]), (int) c[2], (String) c[3]);
            // The row's inputs become the assertion message, for example "1080x1920 2 port", so a
            // failing case is identifiable.
            String name = c[0] + "x" + c[1] + " " + c[2] + " " + c[3];
            assertEquals(name, c[4], size.x);
            assertEquals(name, c[5], size.y);
        }
    }
}

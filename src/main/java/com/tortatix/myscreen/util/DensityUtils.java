package com.tortatix.myscreen.util;

import android.content.Context;

public final class DensityUtils {
    /**
     * Rounds to the nearest pixel: 50 dp at density 1.5 gives 75.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

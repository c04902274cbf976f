// Replacement for the TwinklingRefreshLayout library's DensityUtil, written from the app's callers.
package com.lcodecore.tkrefreshlayout.utils;

import android.content.Context;

public class DensityUtil {

    /** Converts dp to whole pixels for this context's screen density. */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

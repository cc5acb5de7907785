/*
 * Converts dp to pixels with rounding: 60 dp at density 2.625 gives 158.
 */
package com.example.sortsyllable.util;

import android.content.Context;

public class DentisyUtil {

    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

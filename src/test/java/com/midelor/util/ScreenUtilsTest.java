/*
 * Checks the ScreenUtils conversions at 420 dpi, which is density 2.625. 10 dp gives 26 px,
 * truncated from 26.25, and 100 px gives 38 dp, from 38.1.
 */
package com.midelor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-420dpi")
public class ScreenUtilsTest {

    @Test
    public void convertsWithTheSystemDensityAndTruncates() {
        assertEquals(26, ScreenUtils.INSTANCE.getDp(10));
        assertEquals(38, ScreenUtils.INSTANCE.getPx2dp(100f));
        assertEquals(26.25f, ScreenUtils.INSTANCE.getSp(10f), 0.001f);
        // Half of a 400 dp screen, 1050 px at density 2.625.
        assertEquals(525, ScreenUtils.INSTANCE.getWidthpc(50));
    }
}

/*
 * Checks the rate-dialog schedule kept in the SharedPreferences file named after the package.
 * TIME_KEY holds the earliest time, in milliseconds, when the next show is allowed; COUNT_SHOW_AD
 * counts updateTime calls; neverAskAgain blocks the dialog for good. The preferences start empty
 * in each test, so canShowDialog starts out true.
 */
package com.quasara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateSPManagerTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    private final RateSPManager.Companion rate = RateSPManager.Companion;

    /**
     * Puts the allowed time 1 ms in the past, so the time check passes.
     */
    private void delayPassed() {
        sp.edit().putLong(RateSPManagerKt.TIME_KEY, System.currentTimeMillis() - 1).apply();
    }

    @Test
    public void eachShowPushesTheNextTwoDaysOn() {
        assertTrue(rate.canShowDialog(context));
        long before = System.currentTimeMillis();
        rate.updateTime(context);
        long next = sp.getLong(RateSPManagerKt.TIME_KEY, 0);
        // Two days is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms after the call.
        assertTrue(next >= before + 2L * 24 * 60 * 60 * 1000);
        assertFalse(rate.canShowDialog(context));
        delayPassed();
        assertTrue(rate.canShowDialog(context));
    }

    @Test
    public void showsStopAfterSixteen() {
        // After 15 shows the dialog is still allowed once the delay passes. The 16th call brings
        // the count to 16, and the dialog is blocked even with the delay passed.
        for (int i = 0; i < 15; i++) rate.updateTime(context);
        delayPassed();
        assertTrue(rate.canShowDialog(context));
        rate.updateTime(context);
        delayPassed();
        assertEquals(16, sp.getInt(RateSPManagerKt.COUNT_SHOW_AD, 0));
        assertFalse(rate.canShowDialog(context));
    }

    @Test
    public void neverAskAgainBlocks() {
        rate.neverAskAgain(context);
        assertFalse(rate.canShowDialog(context));
    }
}

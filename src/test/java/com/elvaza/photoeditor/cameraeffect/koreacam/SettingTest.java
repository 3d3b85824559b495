/*
 * Opens Setting from Home and checks the version and save-folder labels, the store links from the
 * update and rate rows, the web fallback when no store app can open them, and the app-share
 * chooser.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void showsVersionAndFolderAndOpensTheStoreAndShare() throws Exception {
        Activity home = AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        home.findViewById(R.id.btn_setting).performClick();
        Activity setting = AppHost.next(home);
        // The label is expected to read exactly "1.2".
        assertEquals("1.2", ((TextView) setting.findViewById(R.id.lbl_current)).getText().toString());
        assertEquals("Pictures/GTTM_RetroCam/", ((TextView) setting.findViewById(R.id.lbl_path)).getText().toString());

        String store = "market://details?id=" + setting.getPackageName();
        // Both rows start the same market: VIEW intent. Activity checking is off here, so the
        // start is recorded even though nothing handles market:.
        for (int row : new int[]{R.id.rel_check_upate, R.id.rel_rate_app}) {
            setting.findViewById(row).performClick();
            Intent opened = shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(store, opened.getDataString());
        }

        // A device with a browser but no store app: the store's web page opens.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(setting.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(setting.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(AppHost.app()).checkActivities(true);
        setting.findViewById(R.id.rel_rate_app).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + setting.getPackageName(),
                shadowOf(setting).getNextStartedActivity().getDataString());
        // Turned off again, so the chooser start below is recorded without a resolving target.
        shadowOf(AppHost.app()).checkActivities(false);

        // Share opens a chooser around a text/plain SEND whose text is the same https store link.
        setting.findViewById(R.id.rel_share_app).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + setting.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

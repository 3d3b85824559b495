/*
 * Robolectric test of the first launch with permissions granted: after the splash the app opens
 * MainActivity and finishes the splash. It checks that the filter table was seeded from
 * EffectManager's list, with the same count and first lookup path and the first filter visible. A
 * second launch still reaches home and leaves the count unchanged.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MainActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.FilterDBManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Test
    public void seedsTheFilterTableOnceAndOpensHome() throws Exception {
        AppHost.grantPermissions();
        Activity splash = AppHost.launch();
        AppHost.settle(3000);
        Activity home = AppHost.next(splash);
        assertTrue(home instanceof MainActivity);
        assertTrue(splash.isFinishing());

        List<Filter> seeded = FilterDBManager.getInstance().getAllFilter();
        List<Filter> json = EffectManager.getListFilter(AppHost.app());
        assertEquals(json.size(), seeded.size());
        assertEquals(json.get(0).getLookupPath(), seeded.get(0).getLookupPath());
        assertTrue(seeded.get(0).isVisible());

        Activity again = AppHost.launch();
        AppHost.settle(3000);
        assertTrue(AppHost.next(again) instanceof MainActivity);
        // An unchanged count shows the second launch added no second copy of the seeded filters.
        assertEquals(seeded.size(), FilterDBManager.getInstance().countAllFilter());
    }
}

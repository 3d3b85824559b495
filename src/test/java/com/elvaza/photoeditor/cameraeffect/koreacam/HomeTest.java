/*
 * Robolectric test of the home screen buttons. opened takes the next started intent and returns
 * its component's class name, or its action when it has no component, or null when nothing was
 * started. Settings opens at once. Camera first asks for permissions, which Android sends as an
 * intent with the REQUEST_PERMISSIONS action, and opens the camera screen only after the result
 * for request code 1 reports them granted. The photo editor and creation buttons open their
 * screens.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.CameraFilterActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.ChooseImageActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MainActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MyCreationActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The action of the intent Activity.requestPermissions starts, which is how a permission
     * prompt appears among started activities.
     */
    private static final String PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";

    private static String opened(Activity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent == null) return null;
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void buttonsAskForThePermissionsThenOpenTheirScreens() throws Exception {
        Activity home = AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        ShadowActivity shadow = shadowOf(home);
        // The template entry is not visible when home first opens.
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.my_template).getVisibility());

        home.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), opened(home));

        home.findViewById(R.id.btn_camera).performClick();
        assertEquals(PROMPT, opened(home));
        // Nothing else was started, so the camera screen waits for the permission result.
        assertNull(opened(home));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);

        AppHost.grantPermissions();
        // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        home.onRequestPermissionsResult(1, request.requestedPermissions, granted);
        assertEquals(CameraFilterActivity.class.getName(), opened(home));

        home.findViewById(R.id.btn_photo_editor).performClick();
        assertEquals(ChooseImageActivity.class.getName(), opened(home));
        home.findViewById(R.id.btn_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), opened(home));
    }
}

/*
 * Walks from Home into My Creation and on to the photo preview, with photos inserted through
 * AppHost.addPhoto, and checks the list, the empty label, the zoom overlay, the share row, and the
 * rate dialog on Back and Home. myCreation opens the list and waits until it shows the expected
 * count. preview builds on it with one photo and opens that photo. share scrolls the share row and
 * taps one target. Each test starts from a fresh app, so the rate dialog is due the first time
 * Back is pressed.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static com.elvaza.photoeditor.cameraeffect.koreacam.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MainActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.PreviewActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.AppShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Each started activity is read with shadowOf(...).getNextStartedActivity(), which takes the
 * intent off the queue, so successive calls see successive starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCreationPreviewTest {

    /** Home, My Creation, once its list of {@code photos} has arrived. */
    private static Activity myCreation(int photos) throws Exception {
        AppHost.grantPermissions();
        Activity home = AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        home.findViewById(R.id.btn_creation).performClick();
        Activity creation = AppHost.next(home);
        RecyclerView grid = creation.findViewById(R.id.rcv_my_creation);
        View empty = creation.findViewById(R.id.lbl_result);
        // With no photos the item count is already 0 before loading ends, so the wait is on the
        // empty label instead. Otherwise it waits until the count equals photos, for example 2 for
        // the two app-folder photos in the first test.
        until(() -> photos == 0 ? empty.getVisibility() == View.VISIBLE : grid.getAdapter().getItemCount() == photos);
        return creation;
    }

    private static Activity preview() throws Exception {
        // Only photos in the GTTM_RetroCam folder are listed; a Camera photo is left out, as the
        // first test shows.
        AppHost.addPhoto("GTTM_RetroCam", 300, 200, Color.RED);
        Activity creation = myCreation(1);
        RecyclerView grid = creation.findViewById(R.id.rcv_my_creation);
        // The click goes to rel_item_creation inside the row, the view that opens the preview.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_item_creation).performClick();
        Activity preview = AppHost.next(creation);
        // The preview sets its image later, so the helper waits until the drawable is set.
        until(() -> ((ImageView) preview.findViewById(R.id.img_preview)).getDrawable() != null);
        return preview;
    }

    private static void share(Activity preview, int position) {
        RecyclerView row = preview.findViewById(R.id.rcv_share);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row is scrolled and settled first.
        row.scrollToPosition(position);
        AppHost.settle(100);
        row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lnl_background).performClick();
        AppHost.settle(100);
    }

    @Test
    public void myCreationListsTheAppFolderNewestFirstAndOpensPreview() throws Exception {
        // editedLater is added before savedLast, then its DATE_MODIFIED (seconds, hence the
        // division by 1000) is moved 60 s ahead. Newest-first order then puts it first, even
        // though it was saved earlier.
        Uri editedLater = AppHost.addPhoto("GTTM_RetroCam", 100, 100, Color.RED);
        Uri savedLast = AppHost.addPhoto("GTTM_RetroCam", 100, 100, Color.GREEN);
        AppHost.addPhoto("Camera", 100, 100, Color.BLUE);
        ContentValues touched = new ContentValues();
        touched.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000 + 60);
        AppHost.app().getContentResolver().update(editedLater, touched, null, null);

        // Two, because the Camera photo is not listed.
        Activity creation = myCreation(2);
        RecyclerView grid = creation.findViewById(R.id.rcv_my_creation);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, creation.findViewById(R.id.lbl_result).getVisibility());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_item_creation).performClick();
        Intent preview = shadowOf(creation).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the tapped photo's uri as its intent data.
        assertEquals(editedLater, preview.getData());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rel_item_creation).performClick();
        assertEquals(savedLast, shadowOf(creation).getNextStartedActivity().getData());
    }

    @Test
    public void noPhotoInTheAppFolderShowsTheEmptyLabel() throws Exception {
        // Only a Camera photo exists, so the app folder yields an empty list.
        AppHost.addPhoto("Camera", 100, 100, Color.BLUE);
        Activity creation = myCreation(0);
        assertEquals(0, ((RecyclerView) creation.findViewById(R.id.rcv_my_creation)).getAdapter().getItemCount());
        TextView label = creation.findViewById(R.id.lbl_result);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(creation.getString(R.string.text_no_photo), label.getText().toString());
    }

    @Test
    public void previewZoomsAndSharesTheImage() throws Exception {
        Activity preview = preview();
        Uri uri = preview.getIntent().getData();
        // The most recently created dialog is no longer showing once the image is up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((ImageView) preview.findViewById(R.id.img_preview)).getDrawable());

        View overlay = preview.findViewById(R.id.rel_preview);
        // Tapping the image opens the zoom overlay with its own image view, ptv_preview.
        preview.findViewById(R.id.img_preview).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(((ImageView) preview.findViewById(R.id.ptv_preview)).getDrawable());
        preview.findViewById(R.id.img_close).performClick();
        // Close hides the overlay as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        preview.findViewById(R.id.img_preview).performClick();
        // With the overlay open, Back only closes the overlay; the activity does not finish and no
        // rate dialog is checked here.
        preview.onBackPressed();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertFalse(preview.isFinishing());

        RecyclerView row = preview.findViewById(R.id.rcv_share);
        // The row has one item per entry of AppShareManager.getAppsShare().
        assertEquals(AppShareManager.getAppsShare().size(), row.getAdapter().getItemCount());
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Share");
        shadowOf(AppHost.app().getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        shadowOf(AppHost.app().getPackageManager()).addIntentFilterForActivity(instagram, send);
        shadowOf(AppHost.app()).checkActivities(true);
        share(preview, 0);
        Intent sent = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        share(preview, 1);
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals(String.format(preview.getString(R.string.not_install_app), "Facebook"),
                ShadowToast.getTextOfLatestToast());
        // Checking is turned off again, so the chooser starts below are recorded even though
        // nothing resolves them.
        shadowOf(AppHost.app()).checkActivities(false);

        // Position 4 opens a chooser that wraps a SEND carrying the uri as EXTRA_STREAM.
        share(preview, 4);
        Intent more = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        Intent shared = more.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(uri, shared.getParcelableExtra(Intent.EXTRA_STREAM));
        // Position 5 is titled "Set as:" and wraps ATTACH_DATA, with the uri as the data rather
        // than as an extra.
        share(preview, 5);
        Intent wallpaper = shadowOf(preview).getNextStartedActivity();
        assertEquals("Set as:", wallpaper.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = wallpaper.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(uri, attach.getData());
    }

    @Test
    public void homeAndBackShowTheRateDialogWhenDueElseLeave() throws Exception {
        Activity preview = preview();
        // On a fresh app the rate dialog is due, so Back shows it under the tag FRAGMENT_RATE
        // instead of finishing the preview.
        preview.onBackPressed();
        AppHost.settle(200);
        DialogFragment rate = (DialogFragment) ((AppCompatActivity) preview).getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_RATE");
        assertTrue(rate.getDialog().isShowing());
        assertFalse(preview.isFinishing());

        // "Later" removes the fragment; on the Home tap that follows it is not shown again, so
        // Home starts MainActivity and the preview finishes.
        rate.getDialog().findViewById(R.id.bt_later).performClick();
        AppHost.settle(200);
        assertNull(((AppCompatActivity) preview).getSupportFragmentManager().findFragmentByTag("FRAGMENT_RATE"));
        preview.findViewById(R.id.img_home).performClick();
        AppHost.settle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }
}

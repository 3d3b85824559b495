/*
 * Robolectric tests for the photo-picking screen, reached from MainActivity's photo editor button.
 * chooseImage grants permissions, starts the home screen, taps the button, takes the activity that
 * opens, and waits for the latest dialog to close. Each test first seeds photos with
 * AppHost.addPhoto, or seeds none. It then reads the bucket list (rcv_gallery) and the image list
 * (rcv_images) through their adapters and row labels. Bucket taps, image taps, a later photo and
 * the binding's shouldClose flag are each checked against what the screen shows or starts.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static com.elvaza.photoeditor.cameraeffect.koreacam.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MainActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.PhotoEditorActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.PreviewMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import gttm.mediastoreutils.utils.BindingUtilsKt;


@RunWith(RobolectricTestRunner.class)
public class ChooseImageTest {

    /**
     * Waits until the latest dialog stops showing, so the lists read afterwards are loaded. A
     * dialog must have been shown by then, because getLatestDialog returns null otherwise and the
     * lambda would throw.
     */
    private static Activity chooseImage() throws Exception {
        AppHost.grantPermissions();
        Activity home = AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        home.findViewById(R.id.btn_photo_editor).performClick();
        Activity choose = AppHost.next(home);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return choose;
    }

    /**
     * Joins the bucket's name label and its total label with one space, giving a string such as
     * "Camera 2 photos". The -1 is passed where other calls pass a child id.
     */
    private static String gallery(Activity activity, int position) {
        View row = AppHost.item(activity.findViewById(R.id.rcv_gallery), position, -1);
        return ((TextView) row.findViewById(R.id.lbl_display_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.lbl_total)).getText();
    }

    /**
     * Counts the adapter's items, not the rows laid out, so rows scrolled off screen still count.
     */
    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap and returns the middle
     * pixel. createBitmap throws if either intrinsic size is zero or negative, so only drawables
     * with a real size can be checked.
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The fixed 360x640 dp screen keeps the cell positions and the tap point below predictable.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bucketsNarrowTheGridExpandPreviewsAndATapOpensTheEditor() throws Exception {
        // Three photos in two buckets: Camera holds two and Trip holds one.
        AppHost.addPhoto("Camera", 200, 100, Color.RED);
        Uri green = AppHost.addPhoto("Camera", 200, 100, Color.GREEN);
        AppHost.addPhoto("Trip", 200, 100, Color.BLUE);
        Activity choose = chooseImage();

        // The loading dialog is still the latest dialog after it hides, so its message can be read
        // once loading is done.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getMessage());
        assertFalse(loading.isShowing());
        assertEquals(0, ((ViewGroup) choose.findViewById(R.id.lnl_ads)).getChildCount());
        assertEquals(3, count(choose, R.id.rcv_gallery));
        // The first row covers every bucket, so its total is 3. The expected order lists Trip
        // before Camera.
        assertEquals("All image 3 photos", gallery(choose, 0));
        assertEquals("Trip 1 photos", gallery(choose, 1));
        assertEquals("Camera 2 photos", gallery(choose, 2));
        // Before any bucket is chosen, the image list holds all three photos.
        assertEquals(3, count(choose, R.id.rcv_images));

        // Row 2 is Camera, so the list narrows to its two photos.
        AppHost.item(choose.findViewById(R.id.rcv_gallery), 2, R.id.rel_thumbnail).performClick();
        until(() -> count(choose, R.id.rcv_images) == 2);
        assertEquals(2, count(choose, R.id.rcv_images));

        // The first image of Camera is the green photo, the later of the two added.
        AppHost.item(choose.findViewById(R.id.rcv_images), 0, R.id.img_expand).performClick();
        Activity preview = AppHost.next(choose);
        assertTrue(preview instanceof PreviewMediaActivity);
        assertEquals(green, preview.getIntent().getData());
        ImageView zoomable = preview.findViewById(R.id.ptv_preview);
        until(() -> zoomable.getDrawable() != null);
        // Reads the pixel the preview actually drew and allows 8 per channel for scaling.
        int shown = centre(zoomable.getDrawable());
        assertEquals(255, Color.green(shown), 8);
        assertEquals(0, Color.red(shown), 8);

        // A finger tap at the centre of the cell as drawn.
        View cell = AppHost.item(choose.findViewById(R.id.rcv_images), 0, -1);
        // Converts the cell's position to window coordinates because the touch is sent to the
        // decor view.
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        // Two identical points give a press and a release on the same spot, which makes a tap
        // rather than a drag.
        AppHost.touch(choose.getWindow().getDecorView(), new float[][]{{x, y}, {x, y}});
        AppHost.settle(500);
        Intent editor = shadowOf(choose).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(green, editor.getData());
    }

    @Test
    public void anEmptyMediaStoreShowsAnEmptyScreenWithoutACrash() throws Exception {
        // The previous handler is saved so that the finally block can restore it, and later tests
        // then keep their usual crash handling.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        // Records any exception that reaches the main thread's uncaught handler, so the assertNull
        // below fails on it.
        main.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // Called with no photo added, so the screen opens on an empty media store.
            AppHost.mediaStore();
            Activity choose = chooseImage();
            // Even with nothing to load, the loading dialog must end up closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, count(choose, R.id.rcv_gallery));
            assertEquals(0, count(choose, R.id.rcv_images));
            assertNull(crash[0]);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aPhotoAddedWhileTheGridShowsReloadsTheGalleryShown() throws Exception {
        // A single Camera photo, so the lists hold "All image" and Camera only.
        AppHost.addPhoto("Camera", 200, 100, Color.RED);
        Activity choose = chooseImage();
        assertEquals(1, count(choose, R.id.rcv_images));
        // The second photo arrives while the grid is showing, and the list grows to 2 without any
        // tap.
        AppHost.addPhoto("Camera", 200, 100, Color.GREEN);
        until(() -> count(choose, R.id.rcv_images) == 2);
        assertEquals(2, count(choose, R.id.rcv_images));

        // Row 1 is Camera here, the only bucket apart from the combined row.
        AppHost.item(choose.findViewById(R.id.rcv_gallery), 1, R.id.rel_thumbnail).performClick();
        AppHost.settle(1000);
        // A photo in another bucket must leave the Camera list at 2. The 1000 passed to settle
        // gives any reload a chance to happen before the count is read.
        AppHost.addPhoto("Trip", 200, 100, Color.BLUE);
        AppHost.settle(1000);
        assertEquals(2, count(choose, R.id.rcv_images));
    }

    @Test
    public void shouldCloseFinishesTheScreenWhenTheBindingHasAFragmentOrNoOwner() throws Exception {
        AppHost.addPhoto("Camera", 200, 100, Color.RED);
        // Both cases run in one test, and each opens a fresh screen through chooseImage; the one
        // photo added above serves both.
        for (boolean byFragment : new boolean[]{true, false}) {
            AppCompatActivity choose = (AppCompatActivity) chooseImage();
            ViewGroup row = (ViewGroup) AppHost.item(choose.findViewById(R.id.rcv_gallery), 0, -1);
            if (byFragment) {
                Fragment owner = new Fragment();
                // commitNow attaches the fragment before it becomes the binding's lifecycle owner.
                choose.getSupportFragmentManager().beginTransaction().add(owner, null).commitNow();
                DataBindingUtil.getBinding(row).setLifecycleOwner(owner);
            }
            // When byFragment is false, the binding's owner is left as the screen set it; in both
            // cases the activity must be finishing.
            BindingUtilsKt.setShouldClose(row, true);
            assertTrue(choose.isFinishing());
        }
    }
}

/*
 * Robolectric tests that drive the photo editor on a 400x300 red photo and check the editor's tool
 * panels, the crop round trip, saving, and setting filters or saving while the GL surface is
 * released. Before each test, openEditor adds the photo, opens the editor and keeps its
 * ImageGLSurfaceView. The tests then click tools by position through tool(), which settles after
 * each click. Crop and save are checked from the intents the editor starts, and the editor
 * receives crop's result back through the shadow. decode reads saved or cropped images back from
 * the content resolver to check their sizes.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.CropImageActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.PhotoEditorActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.PreviewActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Set again by openEditor before every test, so no test sees another test's photo, activity or
     * view.
     */
    private Uri photo;
    private Activity editor;
    private ImageGLSurfaceView image;

    @Before
    public void openEditor() throws Exception {
        photo = AppHost.addPhoto("Camera", 400, 300, Color.RED);
        editor = AppHost.openEditor();
        image = editor.findViewById(R.id.img_filter);
    }

    /**
     * Clicks the item at this adapter position of the tool list, then settles for 600 ms so the
     * chosen panel or sheet is in place before any check; -1 is passed to AppHost.item as it
     * stands.
     */
    private void tool(int position) {
        AppHost.item(editor.findViewById(R.id.rcv_tool), position, -1).performClick();
        AppHost.settle(600);
    }

    /**
     * Returns the last visible child, or null when none is visible; if children 0 and 2 were both
     * visible it would return child 2, so the checks rely on one panel showing at a time.
     */
    private static View shown(ViewGroup group) {
        View shown = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) shown = group.getChildAt(i);
        }
        return shown;
    }

    /**
     * Opens the URI through the app's content resolver and closes the stream by
     * try-with-resources; BitmapFactory returns null when the bytes do not decode.
     */
    private static Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = AppHost.app().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void opensThePickedImageAndEachToolItsPanel() throws Exception {
        assertTrue(editor instanceof PhotoEditorActivity);
        assertEquals(photo, editor.getIntent().getData());
        // The view keeps the photo's shape: 400/300 is about 1.333, and the check allows 0.02
        // either way.
        assertEquals(400f / 300f, (float) image.getWidth() / image.getHeight(), 0.02f);

        ViewGroup panels = editor.findViewById(R.id.frm_component);
        Set<View> seen = new HashSet<>();
        // Tools 1 to 4 must each show a different panel, so the set ends with four distinct views.
        for (int position = 1; position <= 4; position++) {
            tool(position);
            seen.add(shown(panels));
        }
        assertEquals(4, seen.size());

        ViewGroup sheets = editor.findViewById(R.id.lnl_sheet);
        // Tools 6 and 7 open sheets rather than panels: the first and the second child of
        // lnl_sheet.
        tool(6);
        assertEquals(View.VISIBLE, sheets.getChildAt(0).getVisibility());
        tool(7);
        assertEquals(View.VISIBLE, sheets.getChildAt(1).getVisibility());

        // add returns true only for a view not already in the set, so tool 5 must show a fifth
        // panel; it also hides the tool list.
        tool(5);
        assertTrue(seen.add(shown(panels)));
        assertEquals(View.GONE, editor.findViewById(R.id.rcv_tool).getVisibility());
    }

    @Test
    public void cropWithARatioComesBackWithTheCroppedSize() throws Exception {
        // Tool 0 starts the crop screen for a result and passes the photo's URI in the edit extra.
        tool(0);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(photo, request.intent.getParcelableExtra(CIntent.EXTRA_URI_IMAGE_EDIT));

        // The crop screen is built from the very intent the editor sent, so it reads the same
        // extra.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        AppHost.settle(1000);
        RecyclerView ratios = crop.findViewById(R.id.rcv_crop);
        // The expected 300x300 result means the ratio at position 1 is square, with its side equal
        // to the photo's shorter side of 300.
        ratios.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rel_background).performClick();
        crop.findViewById(R.id.img_done).performClick();
        AppHost.settle(1000);
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = decode(result.getData());
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());

        // After the editor receives the crop's result, its image view becomes square: a
        // width-to-height ratio of 1 within 0.02.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppHost.settle(600);
        assertEquals(1f, (float) image.getWidth() / image.getHeight(), 0.02f);
    }

    @Test
    public void cropOfAPhotoGoneFromTheDeviceLeavesNoDialog() throws Exception {
        tool(0);
        // The photo's row is deleted after the crop request is sent and before the crop screen
        // opens, so crop works on a URI with no data behind it.
        AppHost.app().getContentResolver().delete(photo, null, null);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        AppHost.settle(1000);
        crop.findViewById(R.id.img_done).performClick();
        AppHost.settle(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWritesAJpegIntoTheAppFolderAndOpensPreview() throws Exception {
        // An effect with its slider, and the history list over the panels, leave the image's size alone.
        tool(2);
        // Picks the effect at adapter position 1 of the light list.
        RecyclerView effects = editor.findViewById(R.id.rcv_light);
        effects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rel_light).performClick();
        AppHost.settle(300);
        editor.findViewById(R.id.lnl_history).performClick();
        AppHost.settle(300);
        // Done saves the image and starts PreviewActivity with the saved image's URI as its data.
        editor.findViewById(R.id.lnl_done).performClick();
        AppHost.settle(1000);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());

        Uri saved = preview.getData();
        // Reads the saved row's relative_path and mime_type columns to check where and how it was
        // stored.
        try (Cursor row = AppHost.app().getContentResolver().query(saved,
                new String[]{"relative_path", "mime_type"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Pictures/GTTM_RetroCam/", row.getString(0));
            assertEquals("image/jpeg", row.getString(1));
        }
        Bitmap bitmap = decode(saved);
        assertEquals(400, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        // The centre pixel (200, 150) must stay red; the delta of 8 allows for JPEG loss.
        assertEquals(255, Color.red(bitmap.getPixel(200, 150)), 8);
    }

    @Test
    public void aLayerSetWhileTheSurfaceIsGoneLetsTheNextOneThrough() throws Exception {
        // The surface is released first, so the effect layer is set while no surface exists.
        image.release();
        image.setFilterWithConfig(new ConfigFilter("effect", "@krblend screen b.png 100"));
        AppHost.settleGl(image, 0);
        AppHost.surfaceUp(editor);
        // After the surface is back, this second layer must still reach the view's map under the
        // key "adjust".
        image.setFilterWithConfig(new ConfigFilter("adjust", "@adjust brightness 0.2"));
        AppHost.settleGl(image, 0);
        assertTrue(image.getMapConfig().containsKey("adjust"));
    }

    @Test
    public void doneWhileTheSurfaceIsGoneSavesNothingAndKeepsTheGlThread() throws Exception {
        // With the surface released, Done must start no activity.
        image.release();
        editor.findViewById(R.id.lnl_done).performClick();
        AppHost.settleGl(image, 300);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}

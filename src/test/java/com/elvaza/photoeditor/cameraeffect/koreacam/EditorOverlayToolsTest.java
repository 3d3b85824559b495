/*
 * Drives the editor's overlay tools with a 400x300 red photo: Square framing, Add Text, image
 * stickers and the History list. tool taps a tool bar item and returns the visible panel under
 * frm_component, while the text and sticker sheets are taken from lnl_sheet. Results are checked
 * in four places: the image saved through lnl_done, the sizes of img_background and img_filter, a
 * render of the StickerView's stickers alone, and the image view's layer map. Each click settles
 * the main looper, the GL thread and Glide before any assert. Colours are compared per channel
 * within 8, or within 2 where the exact alpha matters.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static com.elvaza.photoeditor.cameraeffect.koreacam.AppHost.item;
import static com.elvaza.photoeditor.cameraeffect.koreacam.AppHost.centre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvaza.photoeditor.cameraeffect.koreacam.global.AppGlobal;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nt.sticker.DrawableSticker;
import nt.sticker.StickerView;
import nt.sticker.TextSticker;

/** The editor's Square, Add Text, Stickers and History tools, each from Home with a 400x300 red photo. */
@RunWith(RobolectricTestRunner.class)
public class EditorOverlayToolsTest {
    /**
     * Opened fresh by openEditor before each test.
     */
    private Activity editor;
    /**
     * Its size shows how the photo is fitted, and its map holds the layers.
     */
    private ImageGLSurfaceView image;
    /**
     * Holds the text and image stickers placed on the photo.
     */
    private StickerView stickers;
    /**
     * The square's backdrop behind the photo.
     */
    private View background;

    @Before
    public void openEditor() throws Exception {
        // A 4:3 photo, which the size checks below rely on.
        AppHost.addPhoto("Camera", 400, 300, Color.RED);
        editor = AppHost.openEditor();
        image = editor.findViewById(R.id.img_filter);
        stickers = editor.findViewById(R.id.stv_main);
        background = editor.findViewById(R.id.img_background);
    }

    @Test
    public void squareSavesTheImageInsideItsPaddingOnTheChosenColour() throws Exception {
        // Position 5 of the tool bar is Square.
        View square = tool(5);
        click(ratio(square, "Ins 1:1"));
        // A slide to half the bar sets the padding.
        slide(square.findViewById(R.id.sek_square), 0.5f);
        click(item(square.findViewById(R.id.rcv_square_type), 3, R.id.rel_square_type));
        // Colour 0 is the white that the corner check expects.
        click(item(square.findViewById(R.id.rcv_square_color), 0, R.id.rel_background));
        // Done closes the panel and brings the tool bar back.
        click(square.findViewById(R.id.img_done));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rcv_tool).getVisibility());
        assertEquals(View.GONE, square.getVisibility());

        Bitmap saved = save();
        // The saved image is square for the Ins 1:1 ratio.
        assertEquals(saved.getWidth(), saved.getHeight());
        // The corner lies in the padding, so it shows the chosen colour.
        assertColor(Color.WHITE, saved.getPixel(2, 2));
        assertColor(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // Half the slider takes a sixth of the side off the image, a twelfth on each side.
        assertColor(Color.WHITE, saved.getPixel(saved.getWidth() / 20, saved.getHeight() / 2));
    }

    @Test
    public void squareFitsEachRatioIntoTheEditAreaAndPaddingAndNoneResizeTheImage() {
        View square = tool(5);
        View area = editor.findViewById(R.id.rel_main_edit);
        click(ratio(square, "9:16"));
        // 9:16 fills the height. For a height of 640 the width is 360.
        assertEquals(area.getHeight(), background.getHeight());
        assertEquals(area.getHeight() * 9 / 16f, background.getWidth(), 1);

        click(ratio(square, "16:9"));
        // 16:9 fills the width instead, with the height at 9/16 of it.
        assertEquals(area.getWidth(), background.getWidth());
        assertEquals(area.getWidth() * 9 / 16f, background.getHeight(), 1);
        slide(square.findViewById(R.id.sek_square), 1f);
        // The full slider takes a third of the shorter side off the space for the 4:3 image.
        int space = background.getHeight() - background.getHeight() / 3;
        assertEquals(space, image.getHeight(), 1);
        assertEquals(space * 4 / 3f, image.getWidth(), 1);

        click(ratio(square, "None"));
        // None hides both the backdrop and the padding slider.
        assertEquals(View.GONE, background.getVisibility());
        assertEquals(View.GONE, square.findViewById(R.id.sek_square).getVisibility());
        // With no frame, the 4:3 image fills the area's height and takes 4/3 of it as width.
        assertEquals(area.getHeight(), image.getHeight());
        assertEquals(area.getHeight() * 4 / 3f, image.getWidth(), 1);
    }

    @Test
    public void squareBackgroundsComeFromThePatternGradientBlurAndGalleryPhoto() throws Exception {
        View square = tool(5);
        click(ratio(square, "Ins 1:1"));
        RecyclerView types = square.findViewById(R.id.rcv_square_type);
        // Type 1 is Pattern, which has no blur controls.
        click(item(types, 1, R.id.rel_square_type));
        assertEquals(View.GONE, square.findViewById(R.id.lnl_square_blur).getVisibility());
        click(item(square.findViewById(R.id.rcv_square_pattern), 1, R.id.rel_background));
        // The backdrop must show the centre colour of the second file in the patterns assets
        // folder.
        assertShows(assetCentre("patterns", 1), background);

        click(item(types, 0, R.id.rel_square_type));
        // Type 0 with blur fills the backdrop from the red photo itself.
        click(square.findViewById(R.id.img_blur));
        assertShows(Color.RED, background);

        // Type 2 is Gradient.
        click(item(types, 2, R.id.rel_square_type));
        click(item(square.findViewById(R.id.rcv_square_gradient), 0, R.id.rel_background));
        assertShows(assetCentre("gradients", 0), background);

        click(item(types, 0, R.id.rel_square_type));
        // A gallery photo chosen as backdrop; it is the red photo, so the backdrop shows red.
        click(square.findViewById(R.id.img_gallery));
        click(item(square.findViewById(R.id.rcv_photos_selected), 0, R.id.view_background));
        click(square.findViewById(R.id.img_collapse_gallery));
        assertEquals(View.GONE, square.findViewById(R.id.rel_gallery).getVisibility());
        assertShows(Color.RED, background);
    }

    @Test
    public void addTextRefusesABlankTextThenPutsTheStyledTextOnTheImageAndATapEditsIt() {
        // Position 6 of the tool bar is Add Text, and sheet 0 is its sheet.
        tool(6);
        View sheet = sheet(0);
        // Done with no text shows the "Blank!" toast and adds no sticker.
        click(sheet.findViewById(R.id.lbl_text_done));
        assertEquals("Blank!", ShadowToast.getTextOfLatestToast());
        assertNull(stickers.getCurrentSticker());

        // The tool is opened again on the same sheet.
        tool(6);
        EditText text = sheet.findViewById(R.id.txt_content);
        text.setText("Hi");
        click(sheet.findViewById(R.id.img_text_font));
        // Font 1 on the first font page sets the shared font selection, and the text field takes
        // that same Typeface instance.
        click(item(page(sheet, R.id.vp_font, 0), 1, R.id.frl_background));
        assertEquals("Arvo-Italic.ttf", AppGlobal.fontSelected.getName());
        assertSame(AppGlobal.fontSelected.getTypeface(), text.getTypeface());
        click(sheet.findViewById(R.id.img_text_color));
        click(item(page(sheet, R.id.vp_color, 0), 8, R.id.rel_background));
        click(sheet.findViewById(R.id.img_text_background));
        // Colour 5 of rcv_colors_border becomes the text background.
        click(item(sheet.findViewById(R.id.rcv_colors_border), 5, R.id.rel_background));
        click(sheet.findViewById(R.id.lbl_text_done));

        assertEquals(View.GONE, sheet.getVisibility());
        // The sticker just added is selected, so it is the current sticker.
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hi", sticker.getText());
        // The render holds stickers only, so every visible pixel comes from the text sticker.
        List<Integer> ink = ink(renderStickers());
        // The text colour must be drawn at full alpha, within 2 on each channel.
        assertTrue(drawn(ink, 0xFF2196F3));
        // The background colour at the alpha of 100 that opening its tab sets.
        assertTrue(drawn(ink, 0x64E91E63));

        // A double tap on the sticker reopens the sheet with its text.
        doubleTap(stickers.getWidth() / 2f, stickers.getHeight() / 2f);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals("Hi", text.getText().toString());
        text.setText("Hello");
        click(sheet.findViewById(R.id.lbl_text_done));
        // Done edits the same sticker instance instead of adding a new one.
        assertSame(sticker, stickers.getCurrentSticker());
        assertEquals("Hello", sticker.getText());
    }

    @Test
    public void textStickerTakesTheAlphaAlignmentAndNoShadowOfThePreview() {
        // The sheet is set up in order: style tab, right alignment, shadow colour 0, then alpha
        // 128 set straight on the SeekBar.
        tool(6);
        View sheet = sheet(0);
        EditText text = sheet.findViewById(R.id.txt_content);
        text.setText("Hi");
        click(sheet.findViewById(R.id.img_text_style));
        click(sheet.findViewById(R.id.img_align_right));
        click(item(sheet.findViewById(R.id.rcv_colors_shadow), 0, R.id.rel_background));
        ((SeekBar) sheet.findViewById(R.id.seb_alpha_text)).setProgress(128);
        click(sheet.findViewById(R.id.img_text_color));
        click(item(page(sheet, R.id.vp_color, 0), 8, R.id.rel_background));
        // A colour picked after the alpha keeps that alpha.
        assertEquals(0x802196F3, text.getCurrentTextColor());
        click(sheet.findViewById(R.id.lbl_text_done));

        Bitmap render = renderStickers();
        // Each drawn pixel must have the text colour's red, green and blue and at most half alpha,
        // so no other colour, shadow included, is drawn.
        for (int pixel : ink(render)) {
            assertColor(0x2196F3, pixel);
            assertTrue(Color.alpha(pixel) <= 0x80);
        }
        // Right alignment must put the ink's centre more than 20 px right of the middle.
        assertTrue(inkCentreX(render) > render.getWidth() / 2 + 20);

        // The sticker is reopened to switch the alignment to left.
        doubleTap(stickers.getWidth() / 2f, stickers.getHeight() / 2f);
        click(sheet.findViewById(R.id.img_text_style));
        click(sheet.findViewById(R.id.img_align_left));
        click(sheet.findViewById(R.id.lbl_text_done));
        // If nothing were drawn, inkCentreX would return NaN and this check would fail.
        assertTrue(inkCentreX(renderStickers()) < render.getWidth() / 2 - 20);
    }

    @Test
    public void stickersShowThePacksInTabsAndATapAddsThatSticker() throws Exception {
        // Position 7 of the tool bar is Stickers, and sheet 1 is its sheet.
        tool(7);
        View sheet = sheet(1);
        TabLayout tabs = sheet.findViewById(R.id.tab_stickers);
        // Eight packs, each tab with an icon.
        assertEquals(8, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) assertNotNull(tabs.getTabAt(i).getIcon());
        // Selecting tab 2 and then settling lets the pager create that page's fragment before it
        // is looked up.
        tabs.getTabAt(2).select();
        AppHost.settle(400);
        click(item(page(sheet, R.id.vp_sticker, 2), 0, R.id.rel_background));

        // Picking a sticker closes the sheet and adds a DrawableSticker.
        assertEquals(View.GONE, sheet.getVisibility());
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);
        Bitmap render = renderStickers();
        // The sticker sits at the centre of the render, so its middle must match the centre of the
        // first file in stickers/golden.
        assertColor(assetCentre("stickers/golden", 0), render.getPixel(render.getWidth() / 2, render.getHeight() / 2));
    }

    @Test
    public void historyListsTheLayersAndRemovesTheUntickedOnesAndResetsTheirTools() {
        // An effect (tool 2, item 4) and then a blend (tool 4, item 0) give two layers.
        tool(2);
        View effect = editor.findViewById(R.id.sek_process_light);
        click(item(editor.findViewById(R.id.rcv_light), 4, R.id.rel_light));
        tool(4);
        View blend = editor.findViewById(R.id.sek_process_texture);
        click(item(editor.findViewById(R.id.rcv_texture), 0, R.id.rel_light));
        // The effect slider stays shown after switching to another tool.
        assertEquals(View.VISIBLE, effect.getVisibility());

        click(editor.findViewById(R.id.lnl_history));
        RecyclerView history = editor.findViewById(R.id.rcv_history);
        // Three rows: Reset all first, then one row for each layer.
        List<String> names = AppHost.visibleTexts(history);
        assertEquals(3, names.size());
        assertEquals("Reset all", names.get(0));
        assertTrue(names.contains("Effect") && names.contains("Blend"));
        assertNotNull(((ImageView) item(history, 1, R.id.img_history)).getDrawable());
        // Tapping the Effect row unticks it; closing the list with lnl_history removes that layer.
        click(item(history, names.indexOf("Effect"), R.id.rel_background));
        click(editor.findViewById(R.id.lnl_history));
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(Collections.singleton("blend"), image.getMapConfig().keySet());
        // The removed layer's tool is reset, so its slider is hidden.
        assertEquals(View.GONE, effect.getVisibility());

        click(editor.findViewById(R.id.lnl_history));
        assertEquals(List.of("Reset all", "Blend"), AppHost.visibleTexts(history));
        // Reset all removes the remaining blend layer and hides the blend slider.
        click(item(history, 0, R.id.rel_background));
        click(editor.findViewById(R.id.lnl_history));
        assertTrue(image.getMapConfig().isEmpty());
        assertEquals(View.GONE, blend.getVisibility());
    }

    // --- the user's hands ---

    /** Taps a tool of the tool bar and returns the panel it shows under the image, if any. */
    private View tool(int position) {
        click(item(editor.findViewById(R.id.rcv_tool), position, -1));
        ViewGroup panels = editor.findViewById(R.id.frm_component);
        // Returns the first VISIBLE panel, or null when the tool shows none.
        for (int i = 0; i < panels.getChildCount(); i++) {
            if (panels.getChildAt(i).getVisibility() == View.VISIBLE) return panels.getChildAt(i);
        }
        return null;
    }

    /** The Add Text (0) or Sticker (1) sheet. */
    private View sheet(int index) {
        // Sheet 0 is Add Text and sheet 1 is Stickers.
        return ((ViewGroup) editor.findViewById(R.id.lnl_sheet)).getChildAt(index);
    }

    private static View ratio(View square, String name) {
        RecyclerView ratios = square.findViewById(R.id.rcv_ratio);
        // Finds the ratio by its label and returns the tappable background of that row; an unknown
        // name fails with the name as its message.
        for (int i = 0; i < ratios.getAdapter().getItemCount(); i++) {
            if (((TextView) item(ratios, i, R.id.lbl_info)).getText().toString().equals(name)) {
                return item(ratios, i, R.id.rel_background);
            }
        }
        throw new AssertionError(name);
    }

    /** The list of the page at position of the pager (a fragment of the editor). */
    private RecyclerView page(View sheet, int pagerId, int position) {
        ViewPager pager = sheet.findViewById(pagerId);
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each
        // page, so the page must already be created or getView is called on null.
        View page = ((AppCompatActivity) editor).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
        return (RecyclerView) page;
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    private void slide(View bar, float fraction) {
        // A drag from x = 1 to the fraction of the width, released there; on a 600 px bar 0.5 ends
        // at 300.
        float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
        AppHost.touch(bar, new float[][]{{1, y}, {x, y}, {x, y}});
        settle();
    }

    private void doubleTap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < 2; k++) {
            // Two press and release pairs 100 ms apart, each release 20 ms after its press, sent
            // straight to the StickerView.
            stickers.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100, MotionEvent.ACTION_DOWN, x, y, 0));
            stickers.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100 + 20, MotionEvent.ACTION_UP, x, y, 0));
        }
        settle();
    }

    /** The main looper and Glide, then the GL thread: a marker queued after the image view's events runs last. */
    private void settle() {
        AppHost.settleGl(image, 500);
        AppHost.settle(100);
    }

    // --- what the user sees and gets ---

    private Bitmap save() throws Exception {
        // Saving starts an activity whose data Uri is the saved image, which is then decoded
        // through the content resolver.
        click(editor.findViewById(R.id.lnl_done));
        Uri saved = shadowOf(editor).getNextStartedActivity().getData();
        try (InputStream in = AppHost.app().getContentResolver().openInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int assetCentre(String folder, int index) throws Exception {
        // The index picks a name from the folder's asset list.
        String name = AppHost.app().getAssets().list(folder)[index];
        try (InputStream in = AppHost.app().getAssets().open(folder + "/" + name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    private Bitmap renderStickers() {
        // A transparent ARGB_8888 bitmap the size of the StickerView, with only the stickers drawn
        // on it and not the photo.
        Bitmap bitmap = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    /** The distinct colours drawn. */
    private static List<Integer> ink(Bitmap bitmap) {
        List<Integer> colours = new ArrayList<>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Only pixels with some alpha count, and each distinct ARGB value is kept once in
                // the order found.
                if (Color.alpha(pixel) > 0 && !colours.contains(pixel)) colours.add(pixel);
            }
        }
        return colours;
    }

    private static boolean drawn(List<Integer> ink, int argb) {
        for (int pixel : ink) {
            // Alpha and each colour channel must each be within 2 of the expected value.
            if (Math.abs(Color.alpha(pixel) - Color.alpha(argb)) <= 2 && Math.abs(Color.red(pixel) - Color.red(argb)) <= 2
                    && Math.abs(Color.green(pixel) - Color.green(argb)) <= 2 && Math.abs(Color.blue(pixel) - Color.blue(argb)) <= 2) {
                return true;
            }
        }
        return false;
    }

    private static float inkCentreX(Bitmap bitmap) {
        // A long sum holds the x values of a large bitmap without overflow.
        long sum = 0;
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    sum += x;
                    count++;
                }
            }
        }
        return (float) sum / count;
    }

    /** Glide draws the background from its own threads: waits until it shows the colour, then checks it. */
    private static void assertShows(int expected, View view) {
        AppHost.until(() -> AppHost.shows(view, expected));
        // The background is checked at the view's centre after the wait.
        assertColor(expected, centre(view));
    }

    private static void assertColor(int expected, int actual) {
        // Alpha is not compared, so an expected value such as 0x2196F3 matches pixels of that
        // colour at any alpha.
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), 8);
        assertEquals(message, Color.green(expected), Color.green(actual), 8);
        assertEquals(message, Color.blue(expected), Color.blue(actual), 8);
    }
}

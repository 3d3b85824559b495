/*
 * Drives the editor's Filter, Effect, Adjust and Blend tools through taps, slider drags and swipes
 * on the image. After each action it reads back the layers that the ImageGLSurfaceView keeps in
 * its map config under the keys "filter", "effect", "adjust" and "blend". A layer's strength is
 * found by reflection in two private lists of CGEImageHandler, "configs" and "intensities", at the
 * slot where the layer's rule string sits. Every action ends in settle, which runs the main looper
 * and then the GL thread, so the map and the handler are up to date when the asserts run.
 * openEditor saves the filter table before the photo is added and the editor opened, so the Filter
 * list is built from that table.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static com.elvaza.photoeditor.cameraeffect.koreacam.AppHost.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.FilterManagerActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FilterAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CIntent;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.FilterDBManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.wysaid.models.ConfigFilter;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The editor's Filter, Effect, Adjust and Blend tools, each from Home with a photo on the device. */
@RunWith(RobolectricTestRunner.class)
public class EditorLayerToolsTest {
    /**
     * Opened fresh by openEditor before each test.
     */
    private Activity editor;
    /**
     * Holds the layer map and the image handler that the asserts read.
     */
    private ImageGLSurfaceView image;

    @Before
    public void openEditor() throws Exception {
        // The filter table as the first start seeds it, with W3 hidden in the Filter Manager.
        List<Filter> filters = EffectManager.getListFilter(AppHost.app());
        // Hiding index 2 keeps W3 out of the Filter list, which is why the expected names below
        // skip it.
        filters.get(2).setVisible(false);
        FilterDBManager.getInstance().saveAllFilter(filters);
        AppHost.addPhoto("Camera", 400, 300, Color.RED);
        // Returns the editor once the added 400x300 photo is loaded.
        editor = AppHost.openEditor();
        image = editor.findViewById(R.id.img_filter);
    }

    @Test
    public void filterListsTheVisibleFiltersAndSetsTheFilterLayer() {
        // Position 1 of the tool bar is Filter.
        tool(1);
        RecyclerView list = editor.findViewById(R.id.rcv_filter);
        List<String> names = new ArrayList<>();
        // Header or spacer entries have no nickname, so they show up as nulls in the list.
        for (Filter filter : ((FilterAdapter) list.getAdapter()).getFilterList()) names.add(filter.getNickname());
        // Twelve entries: nulls bound the list and separate Original and each group's pair, and
        // only W1 and W2 remain in the warm group.
        assertEquals(Arrays.asList(null, "Original", null, "W1", "W2", null, "C1", "C2", null, "M1", "M2", null), names);
        assertEquals(Arrays.asList("Warm", "Cool", "Mono"), labels(editor.findViewById(R.id.rcv_filter_group)));

        // Position 6 is C1 in the list above.
        click(item(list, 6, R.id.lnl_filter));
        assertEquals(" @adjust lut filters/lut/c1.png", layer("filter").getConfig());
        // A newly chosen filter starts at 0.8 strength.
        assertEquals(0.8f, intensity("filter"), 0.001f);
        // The test expects the slider's 40.5 to reach the handler as 0.405; the 0.01 tolerance
        // allows for the touch landing on a whole pixel.
        drag(editor.findViewById(R.id.seb_filter), 40.5f);
        assertEquals(0.405f, intensity("filter"), 0.01f);

        // Position 1 is Original, which removes the filter layer rather than adding one.
        click(item(list, 1, R.id.lnl_filter));
        assertNull(layer("filter"));
        // Position 9 is M1.
        click(item(list, 9, R.id.lnl_filter));
        assertEquals(" @adjust lut filters/lut/m1.png", layer("filter").getConfig());
        click(editor.findViewById(R.id.img_filter_clean));
        assertNull(layer("filter"));

        // The settings icon opens the Filter Manager for a result, with REQUEST_MANAGER_FILTER as
        // the request code.
        click(editor.findViewById(R.id.img_setting));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FilterManagerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(CIntent.REQUEST_MANAGER_FILTER, request.requestCode);
    }

    @Test
    public void swipesOnTheImageStepThroughTheFiltersPastOriginal() {
        // Position 3 is W1, the starting point for the swipes.
        click(item(editor.findViewById(R.id.rcv_filter), 3, R.id.lnl_filter));
        // A right-to-left swipe moves one entry forward, from W1 to W2.
        swipe(true);
        assertEquals(" @adjust lut filters/lut/w2.png", layer("filter").getConfig());
        // Two steps back go from W2 to W1 and then to Original, which leaves no layer.
        swipe(false);
        swipe(false);
        assertNull(layer("filter"));
        // Back from Original lands on the leading spacer: nothing to apply, and swiping goes on.
        swipe(false);
        assertNull(layer("filter"));
        assertEquals(View.GONE, editor.findViewById(R.id.seb_filter).getVisibility());
        // From the leading spacer, two steps forward pass Original and land on W1.
        swipe(true);
        swipe(true);
        assertEquals(" @adjust lut filters/lut/w1.png", layer("filter").getConfig());
        // Past the last filter, before the trailing spacer, the selection stays on it.
        RecyclerView list = editor.findViewById(R.id.rcv_filter);
        // Position 10 is M2, the last filter before the trailing spacer.
        click(item(list, 10, R.id.lnl_filter));
        swipe(true);
        assertEquals(" @adjust lut filters/lut/m2.png", layer("filter").getConfig());
        // A step back from M2 gives M1, which shows the forward swipe left the selection on M2.
        swipe(false);
        assertEquals(" @adjust lut filters/lut/m1.png", layer("filter").getConfig());
    }

    @Test
    public void effectSetsTheEffectLayerFromTheAssetsWithItsStrength() {
        // Position 2 of the tool bar is Effect.
        tool(2);
        assertEquals(Arrays.asList("DUST", "LEAK", "SPOT", "LENS FLARE"), labels(editor.findViewById(R.id.rcv_light_type)));
        // Position 4 of the light list is the orange leak, blended with colordodge at 100.
        click(item(editor.findViewById(R.id.rcv_light), 4, R.id.rel_light));
        assertEquals(" @krblend colordodge effects/leak/leak_orange.png 100", layer("effect").getConfig());
        // A newly chosen effect starts at full strength, 1.
        assertEquals(1f, intensity("effect"), 0.001f);
        drag(editor.findViewById(R.id.sek_process_light), 30.5f);
        assertEquals(0.305f, intensity("effect"), 0.01f);

        // Clean removes the effect layer and hides its slider.
        click(editor.findViewById(R.id.img_effect_clean));
        assertNull(layer("effect"));
        assertEquals(View.GONE, editor.findViewById(R.id.sek_process_light).getVisibility());
    }

    @Test
    public void adjustJoinsTheMovedSlidersIntoOneLayerAndDropsThoseBackAtTheStart() {
        // Position 3 of the tool bar is Adjust; all its sliders share sek_process_adjust.
        tool(3);
        // Slider 0 is contrast and slider 2 is white balance; both rules join one "adjust" layer.
        adjust(0, 80.5f);
        adjust(2, 75.5f);
        // Both sides are sorted, so the rule order inside the config does not matter.
        assertEquals(sorted("@adjust contrast 1.6", "@adjust whitebalance 0.25 1"), rules(layer("adjust").getConfig()));
        // Bringing contrast back to the middle drops its rule and keeps the other.
        adjust(0, 50.5f);
        assertEquals(sorted("@adjust whitebalance 0.25 1"), rules(layer("adjust").getConfig()));
        // Once no slider is away from its start, the whole adjust layer is removed.
        adjust(2, 50.5f);
        assertNull(layer("adjust"));
    }

    @Test
    public void adjustComputesEachRuleFromItsSlider() {
        tool(3);
        adjust(1, 40.5f);  // sharpen: 40 / 20
        adjust(3, 29.5f);  // vignette runs reversed: (70.5 taken as 70) / 100
        adjust(4, 70.5f);  // highlights, centred on 50: (70 - 50) / 0.5
        adjust(5, 29.5f);  // shadow: (-20.5 taken as -20) / 0.5
        adjust(6, 25.5f);  // saturation: 25 / 50
        adjust(7, 101f);   // exposure, at its end: (100 - 50) / 50
        adjust(8, 50.5f);  // grain: 50 / 10
        adjust(0, 20.5f);  // contrast at 32 or below is left out
        // Eight sliders were moved but only seven rules are expected, and each appears once
        // because each slider was moved once.
        assertEquals(sorted("@adjust sharpen 2.0 1", "@vignette 0.7 0.69", "@adjust shadowhighlight 0 40.0",
                        "@adjust shadowhighlight -40.0 0", "@adjust saturation 0.5", "@adjust exposure 1.0",
                        "@krblend dissolve template/img_grain.jpg 5.0"),
                rules(layer("adjust").getConfig()));
    }

    @Test
    public void blendAppliesAPresetOrAGalleryPhotoInTheChosenMode() throws Exception {
        // Position 4 of the tool bar is Blend.
        tool(4);
        RecyclerView modes = editor.findViewById(R.id.rcv_texture_group);
        // The mode list holds 28 modes.
        assertEquals(28, modes.getAdapter().getItemCount());
        // The first preset starts in add mode at 100.0.
        click(item(editor.findViewById(R.id.rcv_texture), 0, R.id.rel_light));
        assertEquals(" @krblend add blends/blend_blue.png 100.0", layer("blend").getConfig());
        // Choosing mode 7 keeps the preset image and changes only the mode, to multiply.
        click(item(modes, 7, R.id.rel_filter_group));
        assertEquals(" @krblend multiply blends/blend_blue.png 100.0", layer("blend").getConfig());
        drag(editor.findViewById(R.id.sek_process_texture), 40.5f);
        String rule = layer("blend").getConfig();
        // Only the prefix is checked, since the decimals depend on where the touch landed.
        assertTrue(rule, rule.startsWith(" @krblend multiply blends/blend_blue.png 40."));

        // Opening the gallery hides the tool bar.
        click(editor.findViewById(R.id.lnl_open_gallery));
        assertEquals(View.GONE, editor.findViewById(R.id.rcv_tool).getVisibility());
        // The first photo is the red one added in openEditor.
        click(item(editor.findViewById(R.id.rcv_photos_selected), 0, R.id.view_background));
        // Glide loads the photo in the background; the layer follows when it is saved.
        for (int i = 0; i < 500 && layer("blend").getConfig().contains("blends/"); i++) settle();
        // The trimmed rule splits into "@krblend", the mode, the image name and the strength.
        String[] parts = layer("blend").getConfig().trim().split(" ");
        assertEquals("multiply", parts[1]);
        assertTrue(parts[2], parts[2].contains("USE_GLIDE"));
        // The strength set by the drag, about 40, carries over to the new image.
        assertEquals(40f, Float.parseFloat(parts[3]), 1f);
        // The name is a file path: both the file on disk and the app's own loader must give back
        // the red photo.
        assertEquals(255, Color.red(BitmapFactory.decodeFile(parts[2]).getPixel(10, 10)), 8);
        assertEquals(255, Color.red(loadedByTheApp(parts[2]).getPixel(10, 10)), 8);

        // Collapsing the gallery brings the tool bar back.
        click(editor.findViewById(R.id.img_collapse_gallery));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rcv_tool).getVisibility());
        // Tapping rel_blend here leaves no blend layer.
        click(editor.findViewById(R.id.rel_blend));
        assertNull(layer("blend"));
    }

    // --- the user's hands ---

    private void tool(int position) {
        // -1 is passed where other calls name a child id, and the tap goes to what item returns.
        click(item(editor.findViewById(R.id.rcv_tool), position, -1));
    }

    private void click(View view) {
        // Each tap settles before returning, so the next assert sees its result.
        view.performClick();
        settle();
    }

    /** The main looper, then the GL thread: a marker queued after the image view's events runs last. */
    private void settle() {
        AppHost.settleGl(image, 400);
    }

    /**
     * Reads the lbl_filter_group label of each item; it is used both for filter groups and for
     * light types.
     */
    private static List<String> labels(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) item(list, i, R.id.lbl_filter_group)).getText().toString());
        }
        return out;
    }

    /** Touches the slider where it shows {@code value} (the track lies between the thumb's radius at each end). */
    private void drag(RangeSeekBar bar, float value) {
        // Thumb radius of 9 dp in pixels; for example, 27 at density 3.
        float radius = 9 * bar.getResources().getDisplayMetrics().density;
        // The usable track is the width without padding and without one radius at each end.
        float length = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * radius;
        // Maps the value onto the track. With max 100, no padding, a width of 1000 and a radius of
        // 27, 40.5 lands at 27 + 0.405 * 946 = 410.1.
        float x = bar.getPaddingLeft() + radius + value / bar.getMaxProgress() * length;
        // Press and release at the same point, at mid-height, set the slider by a tap.
        AppHost.touch(bar, new float[][]{{x, bar.getHeight() / 2f}, {x, bar.getHeight() / 2f}});
        settle();
    }

    private void adjust(int tool, float value) {
        // Choosing a row points the shared slider at that adjustment before the drag.
        click(item(editor.findViewById(R.id.rcv_adjust), tool, R.id.rel_edit_text));
        drag(editor.findViewById(R.id.sek_process_adjust), value);
    }

    /** A quick horizontal fling across the image, right to left when {@code toLeft}. */
    private void swipe(boolean toLeft) {
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // From 90% to 10% of the width for a forward swipe, or the reverse; with a width of 1000,
        // that is x from 900 down to 100.
        float from = at[0] + image.getWidth() * (toLeft ? 0.9f : 0.1f);
        float to = at[0] + image.getWidth() * (toLeft ? 0.1f : 0.9f);
        float y = at[1] + image.getHeight() / 2f;
        float[][] points = new float[6][];
        // Six evenly spaced points, one fifth of the distance apart (160 px in that example), all
        // at the image's vertical centre.
        for (int i = 0; i <= 5; i++) points[i] = new float[]{from + (to - from) * i / 5, y};
        // Window coordinates, because the events go to the decor view.
        AppHost.touch(editor.getWindow().getDecorView(), points);
        settle();
    }

    // --- what the image view holds ---

    private ConfigFilter layer(String key) {
        // Null both when there is no map yet and when the key is absent.
        return image.getMapConfig() == null ? null : image.getMapConfig().get(key);
    }

    /** The intensity the handler holds for the layer's rule. */
    private float intensity(String key) {
        // The rule string finds the slot in "configs"; "intensities" holds the strength at the
        // same index. A rule that is not found gives -1, and get then throws.
        int slot = handlerList("configs").indexOf(layer(key).getConfig());
        return (Float) handlerList("intensities").get(slot);
    }

    private List<?> handlerList(String name) {
        try {
            // Reflection failures are turned into AssertionError so the test fails with the cause
            // attached.
            Field field = CGEImageHandler.class.getDeclaredField(name);
            field.setAccessible(true);
            return (List<?>) field.get(image.getImageHandler());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> sorted(String... rules) {
        List<String> out = new ArrayList<>(Arrays.asList(rules));
        // A null comparator sorts in natural string order, matching rules.
        out.sort(null);
        return out;
    }

    /** The adjust layer's rule as its separate rules, in a fixed order. */
    private static List<String> rules(String config) {
        List<String> out = new ArrayList<>();
        // The lookahead split keeps each "@" with its rule. " @adjust contrast 1.6 @adjust
        // whitebalance 0.25 1" becomes " ", "@adjust contrast 1.6 " and "@adjust whitebalance 0.25
        // 1", and the blank piece is dropped.
        for (String rule : config.split("(?=@)")) {
            if (!rule.trim().isEmpty()) out.add(rule.trim());
        }
        out.sort(null);
        return out;
    }

    /** The image the filter engine would get for a name in a rule, from the loader the app registered. */
    private static Bitmap loadedByTheApp(String name) throws Exception {
        // The callback is a static field, so it is read with a null instance.
        Field field = CGENativeLibrary.class.getDeclaredField("loadImageCallback");
        field.setAccessible(true);
        CGENativeLibrary.LoadImageCallback loader = (CGENativeLibrary.LoadImageCallback) field.get(null);
        AtomicReference<Bitmap> out = new AtomicReference<>();
        // The loader blocks until Glide answers, so it runs off the main thread, as on the GL thread.
        Thread thread = new Thread(() -> out.set(loader.loadImage(name, null)));
        thread.start();
        // The main looper keeps running in steps of 50 while the loader waits, up to 500 times;
        // join then collects the thread.
        for (int i = 0; i < 500 && thread.isAlive(); i++) AppHost.settle(50);
        thread.join();
        return out.get();
    }
}

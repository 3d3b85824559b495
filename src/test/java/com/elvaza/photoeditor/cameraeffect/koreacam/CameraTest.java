package com.elvaza.photoeditor.cameraeffect.koreacam;

import static com.elvaza.photoeditor.cameraeffect.koreacam.AppHost.centre;
import static com.elvaza.photoeditor.cameraeffect.koreacam.AppHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.activities.CameraFilterActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.ChooseImageActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.FilterManagerActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FilterAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.FilterDBManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.wysaid.camera.CameraInstance;
import org.wysaid.models.PhotoConfig;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.CameraGLSurfaceViewWithTexture;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gttm.mediastoreutils.view.chooseImage.MESFirstImageViewModel;

/**
 * The engine's package is instrumented so that Robolectric can apply EngineSpy to CGEImageHandler,
 * which runs in place of the handler's own setFilterWithConfig and setFilterIntensity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.wysaid.nativePort", shadows = CameraTest.EngineSpy.class)
public class CameraTest {
    /** Records each rule the engine is asked to apply with an intensity: what a saved photo got. */
    @Implements(CGEImageHandler.class)
    public static class EngineSpy {
        /**
         * Static and synchronized: entries are appended by whichever thread drives the engine
         * while the test thread reads and clears the list, and they outlive each handler instance.
         */
        static final List<String> applied = Collections.synchronizedList(new ArrayList<>());
        /**
         * Per handler instance, so each handler pairs its own last config with the intensity that
         * follows it.
         */
        private String rule;

        /**
         * Only remembers the config; a config that is never followed by setFilterIntensity leaves
         * no entry in applied.
         */
        @Implementation
        public void setFilterWithConfig(String config) {
            rule = config;
        }

        @Implementation
        public void setFilterIntensity(float intensity) {
            applied.add(rule + " x" + intensity);
        }
    }

    private Activity camera;
    private CameraGLSurfaceViewWithTexture preview;

    @Before
    public void openCamera() throws Exception {
        // Clears entries left by an earlier test before the camera starts applying rules.
        EngineSpy.applied.clear();
        // A photo already on the device: the gallery thumbnail shows it until the camera saves one.
        AppHost.addPhoto("Camera", 60, 60, Color.RED);
        AppHost.grantPermissions();
        // The launcher activity is the splash screen; home is only reached through the screen it
        // asks the system to open.
        Activity splash = AppHost.launch();
        // Three seconds of app time let the splash ask for the next screen. If it has not, next
        // returns null and the findViewById on home throws.
        AppHost.settle(3000);
        Activity home = AppHost.next(splash);
        home.findViewById(R.id.btn_camera).performClick();
        // The screen the home screen's Camera button asked to open, started as the system would.
        camera = AppHost.next(home);
        AppHost.settle(500);
        preview = camera.findViewById(R.id.myGLSurfaceView);
    }

    /**
     * The 500 ms settle after every click lets the screen finish the work the click started before
     * the caller asserts.
     */
    private void click(int id) {
        camera.findViewById(id).performClick();
        AppHost.settle(500);
    }

    /** The filter rules the camera stand-in keeps per slot. */
    private PhotoConfig rules() throws Exception {
        // Reads the preview's private field by reflection and returns the object it holds now, so
        // each call reflects the latest choice.
        Field field = CameraGLSurfaceViewWithTexture.class.getDeclaredField("photoConfig");
        field.setAccessible(true);
        return (PhotoConfig) field.get(preview);
    }

    private CameraInstance device() {
        return preview.cameraInstance();
    }

    /**
     * Two points make AppHost.touch send ACTION_DOWN then ACTION_UP, 16 ms apart, with no move in
     * between.
     */
    private void tap(float x, float y) {
        touch(preview, new float[][]{{x, y}, {x, y}});
    }

    private void fling(float fromX, float toX) {
        // All three points lie on the preview's vertical middle. fling(280, 40) goes down at x
        // 280, moves through x 160 and lifts at x 40 after 32 ms.
        float y = preview.getHeight() / 2f;
        touch(preview, new float[][]{{fromX, y}, {(fromX + toX) / 2, y}, {toX, y}});
        AppHost.settle(100);
    }

    /** Drags the slider to a fraction of its track and returns the value it shows. */
    private static float slide(RangeSeekBar bar, float fraction, boolean vertical) {
        // A vertical bar counts the fraction from the bottom: 0.75 on a 400-pixel-tall bar touches
        // y 100. A horizontal bar counts from the left edge.
        float x = vertical ? bar.getWidth() / 2f : bar.getWidth() * fraction;
        float y = vertical ? bar.getHeight() * (1 - fraction) : bar.getHeight() / 2f;
        touch(bar, new float[][]{{x, y}, {x, y}});
        // Returns the progress the bar itself settled on, so callers compare rules against this
        // value rather than against the fraction.
        return bar.getProgress();
    }

    private void item(int list, int position, int clickable) {
        RecyclerView recycler = camera.findViewById(list);
        // Requires the row at position to be laid out; findViewHolderForAdapterPosition gives null
        // for a row off screen, and this call would then throw.
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(clickable).performClick();
        AppHost.settle(500);
    }

    private static List<Uri> photos() {
        List<Uri> out = new ArrayList<>();
        // Only rows whose relative path is exactly "Pictures/GTTM_RetroCam/" are counted, so the
        // photo openCamera adds under Pictures/Camera never appears here. Rows are ordered by id,
        // oldest first.
        try (Cursor row = AppHost.app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "relative_path = ?", new String[]{"Pictures/GTTM_RetroCam/"}, "_id")) {
            while (row.moveToNext()) {
                out.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getString(0)));
            }
        }
        return out;
    }

    private static Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = AppHost.app().getContentResolver().openInputStream(uri)) {
            // BitmapFactory returns null for a stream it cannot decode, and the size assertions
            // would then throw.
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Compares red, green and blue, each within 8, and ignores alpha, matching the tolerance of
     * AppHost.shows for JPEG-decoded colours.
     */
    private static void near(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    private String text(int id) {
        return ((TextView) camera.findViewById(id)).getText().toString();
    }

    private List<String> labels(int list, int label) {
        RecyclerView recycler = camera.findViewById(list);
        List<String> out = new ArrayList<>();
        // Rows without a laid-out view holder are skipped, so the result can be shorter than the
        // adapter's item count.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            if (holder != null) out.add(((TextView) holder.itemView.findViewById(label)).getText().toString());
        }
        return out;
    }

    private static List<String> nicknames(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's whole list, including rows off screen; a Filter without a nickname
        // yields null, which the expectations place before each group.
        for (Filter filter : ((FilterAdapter) list.getAdapter()).getFilterList()) out.add(filter.getNickname());
        return out;
    }

    @Test
    public void shutterVolumeKeyAndTouchSaveAPhotoWithTheRulesOfTheMoment() throws Exception {
        View gallery = camera.findViewById(R.id.img_gallery);
        // Glide sets the thumbnail from its own threads.
        AppHost.until(() -> AppHost.shows(gallery, Color.RED));
        near(Color.RED, centre(gallery));
        click(R.id.img_filter);
        // Row 4 of the filter list is W2 and row 4 of the light list is the orange leak, the two
        // rules expected below.
        item(R.id.rcv_filter, 4, R.id.lnl_filter);
        click(R.id.img_effect);
        item(R.id.rcv_light, 4, R.id.rel_light);
        // Drops the entries from choosing the filter and effect, leaving only the calls made while
        // saving.
        EngineSpy.applied.clear();

        camera.findViewById(R.id.img_take_picture).performClick();
        // Two clicks in a row, yet exactly one photo must be saved: the second click lands while
        // the first capture is still under way.
        camera.findViewById(R.id.img_take_picture).performClick();
        // The thumbnail turns grey once the saved photo can be read back.
        AppHost.until(() -> AppHost.shows(gallery, Color.GRAY));
        // Extra time so a second, unwanted save would be in the media store before the count is
        // taken.
        AppHost.settle(1500);
        List<Uri> saved = photos();
        assertEquals(1, saved.size());
        // The filter goes first at its default 0.7, then the effect at full strength, each as its
        // own config-then-intensity pair.
        assertEquals(Arrays.asList(" @adjust lut filters/lut/w2.png x0.7",
                " @krblend colordodge effects/leak/leak_orange.png 100 x1.0"), EngineSpy.applied);
        Bitmap photo = decode(saved.get(0));
        // 1152 by 1536 is the 3:4 picture the camera starts with; the controls test reads the same
        // default height of 1536.
        assertEquals(1152, photo.getWidth());
        assertEquals(1536, photo.getHeight());
        near(Color.GRAY, centre(gallery));

        // A key down followed by a key up on volume up works as the shutter and adds a second
        // photo.
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        AppHost.until(() -> photos().size() == 2);
        assertEquals(2, photos().size());

        click(R.id.img_more);
        // The more panel holds the touch-to-shoot switch; once it is on, a single tap on the
        // preview saves a third photo.
        click(R.id.img_touch);
        tap(100, 100);
        AppHost.until(() -> photos().size() == 3);
        assertEquals(3, photos().size());
    }

    @Test
    public void aPhotoWhoseWritingTakesAWhileStillBecomesTheThumbnail() throws Exception {
        View gallery = camera.findViewById(R.id.img_gallery);
        AppHost.until(() -> AppHost.shows(gallery, Color.RED));
        // A row is inserted with no image bytes yet, as a camera app does while it is still
        // writing.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_slow.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Camera");
        Uri uri = AppHost.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Real time, not looper time, so the thumbnail loader sees the empty row first. The later
        // write must still replace the red thumbnail.
        Thread.sleep(2500);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = AppHost.app().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppHost.until(() -> AppHost.shows(gallery, Color.BLUE));
        near(Color.BLUE, centre(gallery));
    }

    @Test
    public void aClearedThumbnailModelStopsWatchingTheMediaStore() {
        ShadowContentResolver resolver = shadowOf(AppHost.app().getContentResolver());
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Baseline count, since the camera screen already watches the images collection.
        int watching = resolver.getContentObservers(images).size();
        ViewModelStore store = new ViewModelStore();
        // A separate store, so clearing it affects only this model and not the screen's models.
        new ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(AppHost.app()))
                .get(MESFirstImageViewModel.class).loadFirstImage(false);
        AppHost.settle(500);
        assertEquals(watching + 1, resolver.getContentObservers(images).size());
        // ViewModelStore.clear calls onCleared on the model, which must remove the observer that
        // loadFirstImage registered.
        store.clear();
        assertEquals(watching, resolver.getContentObservers(images).size());
    }

    @Test
    public void filterPanelAppliesTheTappedOrSwipedFilterClearsItAndReloadsAfterTheManager() throws Exception {
        click(R.id.img_filter);
        // The groups come from the filter database as the screen loaded it at start.
        assertEquals(Arrays.asList("Warm", "Cool", "Mono"), labels(R.id.rcv_filter_group, R.id.lbl_filter_group));
        RecyclerView list = camera.findViewById(R.id.rcv_filter);
        assertEquals(Arrays.asList(null, "Original", null, "W1", "W2", "W3", null, "C1", "C2", null, "M1", "M2"), nicknames(list));

        // Row 4 of the flat list is W2; the null rows are counted as positions.
        item(R.id.rcv_filter, 4, R.id.lnl_filter);
        assertEquals(" @adjust lut filters/lut/w2.png", rules().getCfFilter());
        assertEquals(0.7f, rules().getIntensityFilter(), 0.001f);
        // A tap at 30% of the track. The rule's intensity must equal the shown progress divided by
        // 100, for example 30 giving 0.3.
        float strength = slide(camera.findViewById(R.id.seb_filter), 0.3f, false);
        assertEquals(strength / 100, rules().getIntensityFilter(), 0.001f);

        // A right-to-left fling selects the next filter and updates both labels; a left-to-right
        // fling goes back one.
        fling(280, 40);
        assertEquals(" @adjust lut filters/lut/w3.png", rules().getCfFilter());
        assertEquals("W3", text(R.id.lbl_filter));
        assertEquals("Warm Amber", text(R.id.lbl_content));
        fling(40, 280);
        assertEquals(" @adjust lut filters/lut/w2.png", rules().getCfFilter());
        // The sixth fling is one past the last filter.
        for (int i = 0; i < 6; i++) fling(280, 40);
        // From W2, five flings reach W3, C1, C2, M1 and M2, stepping over the null rows. The sixth
        // must leave M2 selected and log nothing under the activity's tag.
        assertEquals(" @adjust lut filters/lut/m2.png", rules().getCfFilter());
        assertEquals("M2", text(R.id.lbl_filter));
        assertTrue(ShadowLog.getLogsForTag(CameraFilterActivity.class.getName()).isEmpty());

        click(R.id.img_filter_clean);
        assertNull(rules().getCfFilter());

        click(R.id.img_filter_manager);
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(FilterManagerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The manager is opened for a result with request code 22, which the reload path answers.
        assertEquals(22, request.requestCode);
        // Hides the Cool group in the database as the manager screen would, before its result
        // comes back.
        FilterDBManager.getInstance().updateVisibleFilterByGroup(false, "Cool");
        AppHost.settle(500);
        // An OK result makes the screen reload, so C1, C2, their null row and the Cool group label
        // disappear.
        shadowOf(camera).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        AppHost.settle(500);
        assertEquals(Arrays.asList(null, "Original", null, "W1", "W2", "W3", null, "M1", "M2"), nicknames(list));
        assertEquals(Arrays.asList("Warm", "Mono"), labels(R.id.rcv_filter_group, R.id.lbl_filter_group));
    }

    @Test
    public void effectPanelSendsTheTappedLightToSlotOneAndClearsIt() throws Exception {
        click(R.id.img_effect);
        assertEquals(Arrays.asList("DUST", "LEAK", "SPOT", "LENS FLARE"), labels(R.id.rcv_effect_type, R.id.lbl_filter_group));
        RecyclerView list = camera.findViewById(R.id.rcv_light);
        // Thirteen lights across the four types, counted over the whole adapter.
        assertEquals(13, list.getAdapter().getItemCount());

        item(R.id.rcv_light, 4, R.id.rel_light);
        assertEquals(" @krblend colordodge effects/leak/leak_orange.png 100", rules().getCfEffect());
        // A new light starts at full strength, unlike a filter's 0.7.
        assertEquals(1f, rules().getIntensityEffect(), 0.001f);
        float strength = slide(camera.findViewById(R.id.sek_process_light), 0.3f, false);
        assertEquals(strength / 100, rules().getIntensityEffect(), 0.001f);

        click(R.id.img_effect_clean);
        assertNull(rules().getCfEffect());
    }

    @Test
    public void controlsSetRatioGridFlashFacingResolutionExposureAndFocus() throws Exception {
        DisplayMetrics screen = new DisplayMetrics();
        camera.getWindowManager().getDefaultDisplay().getMetrics(screen);
        int w = screen.widthPixels, h = screen.heightPixels;
        ImageView ratio = camera.findViewById(R.id.img_size_change);
        View top = camera.findViewById(R.id.view_top), bottom = camera.findViewById(R.id.view_bottom);
        View gridTop = camera.findViewById(R.id.grid_horizontal_top);
        // The header's height sets the top bar in square mode and shifts the grid.
        int header = camera.findViewById(R.id.view_header).getHeight();
        assertEquals(1536, device().getPictureHeight());

        // Square mode: 1152 high, bars framing a w-wide square under the header. With w 1080, h
        // 1920 and header 100, the bottom bar is 740 and the grid line sits at 460.
        click(R.id.img_size_change);
        assertEquals(R.drawable.ic_square, shadowOf(ratio.getDrawable()).getCreatedFromResId());
        assertEquals(1152, device().getPictureHeight());
        assertEquals(header, top.getLayoutParams().height);
        assertEquals(h - w - header, bottom.getLayoutParams().height);
        assertEquals(w / 3 + header, ((ViewGroup.MarginLayoutParams) gridTop.getLayoutParams()).topMargin);
        // Full screen: 2048 high, no bars, and the grid at a third of the screen height.
        click(R.id.img_size_change);
        assertEquals(R.drawable.ic_rectangle_scr, shadowOf(ratio.getDrawable()).getCreatedFromResId());
        assertEquals(2048, device().getPictureHeight());
        assertEquals(0, top.getLayoutParams().height);
        assertEquals(0, bottom.getLayoutParams().height);
        assertEquals(h / 3, ((ViewGroup.MarginLayoutParams) gridTop.getLayoutParams()).topMargin);
        // Back to 3:4 and 1536: the bottom bar fills what a 4:3 preview leaves. With w 1080 and h
        // 1920, that is 1920 − 1440 = 480.
        click(R.id.img_size_change);
        assertEquals(R.drawable.ic_rectangle, shadowOf(ratio.getDrawable()).getCreatedFromResId());
        assertEquals(1536, device().getPictureHeight());
        assertEquals(h - w * 4 / 3, bottom.getLayoutParams().height);

        View more = camera.findViewById(R.id.lnl_tool_camera_more);
        click(R.id.img_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(R.id.img_grid);
        assertEquals(View.VISIBLE, gridTop.getVisibility());
        click(R.id.img_grid);
        assertEquals(View.GONE, gridTop.getVisibility());
        click(R.id.img_flash);
        assertEquals("on", device().getFlashMode());
        click(R.id.img_flash);
        assertEquals("off", device().getFlashMode());
        click(R.id.img_switch_camera);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, device().getFacing());
        View warning = camera.findViewById(R.id.lbl_warning);
        // Records whether the warning was shown during any layout pass, since it may already be
        // hidden again when the click's settle ends.
        boolean[] warned = {false};
        warning.getViewTreeObserver().addOnGlobalLayoutListener(() -> warned[0] |= warning.getVisibility() == View.VISIBLE);
        // High resolution raises the picture height to 2048 and shows the warning; standard goes
        // back to 1536.
        click(R.id.lbl_high);
        assertTrue(warned[0]);
        assertEquals(2048, device().getPictureHeight());
        click(R.id.lbl_standard);
        assertEquals(1536, device().getPictureHeight());
        click(R.id.img_more);
        assertEquals(View.GONE, more.getVisibility());

        RangeSeekBar exposure = camera.findViewById(R.id.seb_brightness);
        // The focus point is the tap divided by the screen size: (w/2, h/4) gives (0.5, 0.25).
        tap(w / 2f, h / 4f);
        AppHost.settle(300);
        assertEquals(0.5f, device().getFocusX(), 0.01f);
        assertEquals(0.25f, device().getFocusY(), 0.01f);
        float value = slide(exposure, 0.75f, true);
        // The rule is the bar's value minus 1, so a value of 1.5 gives "@adjust exposure 0.5".
        assertEquals("@adjust exposure " + (value - 1), rules().getCfExposure());
        // The exposure bar is still shown 1.5 s after the slide and hidden once 2.2 s have passed.
        AppHost.settle(1500);
        assertEquals(View.VISIBLE, exposure.getVisibility());
        AppHost.settle(700);
        assertEquals(View.GONE, exposure.getVisibility());

        // The gallery thumbnail opens the image chooser.
        click(R.id.img_gallery);
        assertEquals(ChooseImageActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timerStepsThroughItsDelaysAndShootsWhenItsCountdownEnds() throws Exception {
        click(R.id.img_more);
        ImageView timer = camera.findViewById(R.id.img_timer);
        List<String> steps = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        // Four clicks from Off go through every delay and back to Off, checking each label and
        // icon.
        for (int i = 0; i < 4; i++) {
            click(R.id.img_timer);
            steps.add(text(R.id.lbl_countdown));
            icons.add(shadowOf(timer.getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList("3 s", "7 s", "10 s", "Off"), steps);
        assertEquals(Arrays.asList(R.drawable.ic_timer_3s, R.drawable.ic_timer_7s, R.drawable.ic_timer_10s, R.drawable.ic_timer_off), icons);

        // One more click sets the 3 s delay again.
        click(R.id.img_timer);
        List<String> countdown = new ArrayList<>();
        TextView label = camera.findViewById(R.id.lbl_countdown);
        // Records each countdown text along with how many photos exist at that moment, proving the
        // shot waits for the countdown to end.
        label.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                countdown.add(text + " with " + photos().size() + " photos");
            }
        });
        camera.findViewById(R.id.img_take_picture).performClick();
        AppHost.settle(4000);
        assertEquals(Arrays.asList("3 with 0 photos", "2 with 0 photos", "1 with 0 photos"), countdown);
        AppHost.until(() -> !photos().isEmpty());
        assertEquals(1, photos().size());
    }

    @Test
    public void dustSliderBlendsBySubtractBelowItsMiddleAndNormallyFromIt() throws Exception {
        click(R.id.img_effect);
        // Row 1 of the light list is the dark dust, which starts in screen blend mode.
        item(R.id.rcv_light, 1, R.id.rel_light);
        assertEquals(" @krblend screen effects/dust/dust_dark.png 100", rules().getCfEffect());
        RangeSeekBar bar = camera.findViewById(R.id.sek_process_light);

        // Below the middle, the mode is subtract with intensity (100 − 2 × value) / 100, so a
        // value of 20 gives 0.6.
        float low = slide(bar, 0.2f, false);
        assertEquals(" @krblend subtract effects/dust/dust_dark.png 100", rules().getCfEffect());
        assertEquals((100 - low * 2) / 100, rules().getIntensityEffect(), 0.001f);
        // At exactly 50 the mode is screen with intensity 0.
        assertEquals(50f, slide(bar, 0.5f, false), 0.001f);
        assertEquals(" @krblend screen effects/dust/dust_dark.png 100", rules().getCfEffect());
        assertEquals(0f, rules().getIntensityEffect(), 0.001f);
        float high = slide(bar, 0.8f, false);
        // Above the middle, the intensity is (value − 50) × 2 truncated to an int, then divided by
        // 100: 80 gives 0.6, and 80.7 also gives 0.6.
        assertEquals((int) ((high - 50) * 2) / 100f, rules().getIntensityEffect(), 0.001f);
    }

    @Test
    public void tapSetsTheExposureFromTheBrightnessOfTheTappedPixel() throws Exception {
        // The stand-in's preview frame is plain grey (EV 0); this one is blue on the left, green on the right.
        CameraFilterActivity activity = (CameraFilterActivity) camera;
        // A 40 by 40 frame: columns 0 to 19 are blue, columns 20 to 39 green.
        Bitmap frame = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        Canvas left = new Canvas(frame);
        left.clipRect(0, 0, 20, 40);
        left.drawColor(Color.BLUE);

        // The tap marks the point whose pixel setBrightness then reads from the given frame; the
        // blue pixel at (10, 10) maps to +5.
        tap(10, 10);
        AppHost.settle(300);
        activity.setBrightness(preview, frame);
        assertEquals(5, device().getExposureCompensation());
        tap(300, 200);
        AppHost.settle(300);
        assertEquals(0, device().getExposureCompensation());
        // (300, 200) lies outside the 40 x 40 frame: its last pixel is read.
        activity.setBrightness(preview, frame);
        assertEquals(-3, device().getExposureCompensation());
    }
}

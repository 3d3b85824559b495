package com.elvaza.photoeditor.cameraeffect.koreacam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.elvaza.photoeditor.cameraeffect.koreacam.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

/** Plays the device's part for the start command and the tests: permissions, time, the screens the app opens. */
public final class AppHost {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private AppHost() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The runtime permissions a user grants at the prompt. */
    public static void grantPermissions() {
        // Granted on the shadow application before any screen starts, so permission checks made
        // while an activity is created already pass.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the main looper and the background threads run for about {@code millis} of app time. */
    public static void settle(long millis) {
        // Each round moves the main looper's clock 50 ms, then sleeps 5 ms of real time so the
        // app's own threads can post their results. For example, settle(120) runs three rounds
        // (150 ms of app time). settle(0) only idles.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(5);
        }
        // Runs whatever the last pause let other threads post, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wall-clock time for the app's own threads. */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The sleep is cut short, not retried, and the flag stays set for the caller.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each test gets a new Application, so comparing with it by identity finds the first call of
     * every test.
     */
    private static Application mediaStoreOf;

    /**
     * Puts the device's media store (stubs/mediastore) in place of Robolectric's fake, once per test. Its ids start
     * anew, so Glide starts anew too, as in a new process: it must not answer a uri with an earlier test's picture.
     */
    public static void mediaStore() {
        if (mediaStoreOf != app()) {
            // Glide is torn down before the provider is replaced, so no cached result outlives the
            // ids it was keyed by.
            Glide.tearDown();
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            mediaStoreOf = app();
        }
    }

    /** A photo already on the device, as the user's camera would have saved it in Pictures/{@code folder}. */
    public static Uri addPhoto(String folder, int width, int height, int color) throws Exception {
        mediaStore();
        ContentValues values = new ContentValues();
        // nanoTime keeps names apart when a test adds several photos.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.nanoTime() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + folder);
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = app().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    /** The GL surface callbacks that no EGL sends here. */
    public static ImageGLSurfaceView surfaceUp(Activity activity) {
        ImageGLSurfaceView view = activity.findViewById(R.id.img_filter);
        // The surface takes the view's laid-out size, so this is only useful once the activity is
        // set up and laid out.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        settle(300);
        return view;
    }

    /** Home, Photo Editor, the first image of Choose Image: the editor with that image, its surface up. */
    public static Activity openEditor() throws Exception {
        grantPermissions();
        Activity home = start(new Intent(app(), MainActivity.class));
        home.findViewById(R.id.btn_photo_editor).performClick();
        Activity choose = next(home);
        // The image list must have bound position 0 by now; otherwise
        // findViewHolderForAdapterPosition returns null and the click throws.
        settle(1000);
        RecyclerView images = choose.findViewById(R.id.rcv_images);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_click).performClick();
        settle(500);
        Activity editor = next(choose);
        surfaceUp(editor);
        return editor;
    }

    /** Lets the app run until {@code done} holds, ten seconds at most. */
    public static void until(BooleanSupplier done) {
        // Each round gives 100 ms of app time and about 110 ms of real time. If done never holds,
        // this returns quietly and the caller's assertion reports it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle(100);
            pause(100);
        }
    }

    /** The main looper, then the GL thread: a marker queued after the image view's events runs last. */
    public static void settleGl(ImageGLSurfaceView image, long millis) {
        settle(millis);
        CountDownLatch done = new CountDownLatch(1);
        // The GL thread runs queued events in order, so once the marker runs, every event queued
        // before it has run.
        image.queueEvent(done::countDown);
        try {
            if (!done.await(5, TimeUnit.SECONDS)) throw new AssertionError("GL thread did not run");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at {@code position} of a list, scrolled into view, or its child {@code id} (-1: the row). */
    public static View item(RecyclerView list, int position, int id) {
        // The scroll must be followed by a settle so the row is bound. A position outside the
        // adapter leaves the holder null.
        list.scrollToPosition(position);
        settle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == -1 ? row : row.findViewById(id);
    }

    /** The colour at the centre of a view as it draws. */
    public static int centre(View view) {
        // The view must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A 60 x 60 view is read at (30, 30).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Whether the centre of a view draws about {@code color}, each channel within 8. */
    public static boolean shows(View view, int color) {
        int actual = centre(view);
        // Alpha is not compared. The margin of 8 absorbs JPEG loss in photos written at quality
        // 90.
        return Math.abs(Color.red(actual) - Color.red(color)) <= 8 && Math.abs(Color.green(actual) - Color.green(color)) <= 8
                && Math.abs(Color.blue(actual) - Color.blue(color)) <= 8;
    }

    /** One finger's gesture on a view: down at the first point, moves, up at the last, 16 ms apart. */
    public static void touch(View view, float[][] points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Two points make a tap (down, up). A single point sends only ACTION_DOWN. With three
            // points the event times are down, down + 16 and down + 32.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 16L * i, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Starts the LAUNCHER activity of the manifest as the system would. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    private static ActivityController<? extends Activity> started;

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        mediaStore();
        // The intent must name its component class; an implicit intent has none and fails here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible. Only the latest
        // controller is kept.
        started = Robolectric.buildActivity(cls, intent).setup();
        settle(200);
        return started.get();
    }

    /** The system's hold on the screen started last: to rotate it (recreate). */
    public static ActivityController<? extends Activity> started() {
        return started;
    }

    /** Starts the screen that {@code from} asked the system to open, or returns null. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // Reading the next started intent consumes it: a second call returns the one after, or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** The texts of the visible TextViews and Buttons, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false when any ancestor is hidden, so a hidden group skips its whole subtree.
        if (!view.isShown()) return out;
        // Buttons are TextViews, so they are included here; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(visibleTexts(group.getChildAt(i)));
        }
        return out;
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and an existing file of that name is
        // overwritten.
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

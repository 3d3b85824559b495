/*
 * An Android GL surface view that renders one bitmap through a CGEImageHandler and lets callers
 * stack filter configs in numbered slots of that handler. Public methods run on the caller's
 * thread and hand GL work to the render thread through queueEvent. The handler is created in
 * onSurfaceCreated and set to null by release, so every queued task checks it again. Configs are
 * keyed by string: mapIndexKey fixes each key's slot index on its first add, and later changes
 * replace, blank or re-enable that slot instead of shifting the others. Most updates share a
 * one-permit throttle, so calls made while one is pending are dropped, and frames draw only on
 * requestRender, into a viewport chosen by the display mode.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.wysaid.models.ConfigFilter;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;

public class ImageGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    private static final String TAG = ImageGLSurfaceView.class.getName();

    public static final String LOG_TAG = "libCGE_java";

    /**
     * Created on the GL thread in onSurfaceCreated and set to null by release; queued tasks check
     * it again because it can change between queueing and running.
     */
    protected CGEImageHandler imageHandler;

    /**
     * Size of the last bitmap passed to setImageBitmap, set on the caller's thread before the GL
     * task runs; zero until then.
     */
    protected int mImageWidth;
    protected int mImageHeight;
    /**
     * Most recent intensity asked for; queued intensity tasks read this field when they run, not
     * only the value captured at the call.
     */
    protected float filterIntensity = 1.0f;
    /**
     * Slot index paired with filterIntensity, so an indexed task takes the field's value only when
     * it was written for its own index.
     */
    protected int filterIntensityIndex;
    // The "filter" layer's own intensity, which the history gives back when it ticks the layer again.
    protected float filterLayerIntensity = 1.0f;

    protected OnSurfaceCreatedCallback mSurfaceCreatedCallback;
    /**
     * Rectangle passed to glViewport each frame; recomputed in place by calcViewport and handed to
     * callers as the same object.
     */
    protected TextureRenderer.Viewport mRenderViewport = new TextureRenderer.Viewport();

    /**
     * Called on the GL thread right after a fresh handler exists, which is the earliest point at
     * which setImageBitmap does anything.
     */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    /**
     * Requests a GLES 2 context with 8-bit red, green, blue and alpha, an 8-bit depth buffer and
     * no stencil. Since frames draw only when dirty, every change below ends in requestRender.
     */
    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 8, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        Log.i(LOG_TAG, "ImageGLSurfaceView Construct...");
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    public TextureRenderer.Viewport getRenderViewport() {
        return mRenderViewport;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageheight() {
        return mImageHeight;
    }

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT,
    }

    private Uri uriOrigin;
    /**
     * Key to slot index in the handler. Entries are added but never removed in this class, so a
     * key keeps its slot after removal and a re-added key replaces that slot.
     */
    private Map<String, Integer> mapIndexKey;
    /**
     * Key to the latest ConfigFilter. Entries leave through removeConfig and removeConfigs; both
     * maps stay null until the first setFilterWithConfig(ConfigFilter).
     */
    private Map<String, ConfigFilter> mapConfig;
    protected DisplayMode mDisplayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;

    // Limits how many intensity/config updates may be queued on the GL thread at once
    protected final Object mSettingIntensityLock = new Object();
    /**
     * Starts at 1, so only one throttled task can be pending: each throttled call takes the permit
     * and its task gives it back, on the after-release path as well.
     */
    protected int mSettingIntensityCount = 1;


    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Runs calcViewport on the caller's thread, writing the same viewport fields that onDrawFrame
     * reads on the GL thread.
     */
    public void setDisplayMode(DisplayMode mode) {
        mDisplayMode = mode;
        calcViewport();
        requestRender();
    }

    public void setFilterWithConfig(ConfigFilter configFilter) {
        // Both maps are only ever created here, together, so they are either both null or both
        // present.
        if (mapConfig == null || mapIndexKey == null) {
            mapConfig = new ConcurrentHashMap<>();
            mapIndexKey = new ConcurrentHashMap<>();
        }
        Integer index = mapIndexKey.get(configFilter.getKey());
        Log.e(TAG, "setFilterWithConfig: " + index);
        if (index != null) {
            processReplaceFilter(index, configFilter);
        } else {
            // A new key's index is the number of keys seen so far: first key 0, second 1, and so
            // on. mapIndexKey is filled only inside the queued task, but the one-permit throttle
            // drops a second new key sent before that task runs, so two keys never get the same
            // index.
            processAddFilter(mapIndexKey.size(), configFilter);
        }
    }


    /**
     * Queues a whole config string without the throttle and without touching the key maps, so the
     * change is never dropped and is not tracked by key.
     */
    public synchronized void setFilterWithConfig(final String config) {

        queueEvent(() -> {
            if (imageHandler == null) {
                Log.e(LOG_TAG, "set config after release!!");
                return;
            }
            imageHandler.setFilterWithConfig(config, false, true);
            requestRender();
        });
    }


    /**
     * When throttled, the call is dropped on the caller's thread and neither map records the key.
     */
    private void processAddFilter(int index, ConfigFilter config) {
        synchronized (mSettingIntensityLock) {
            if (mSettingIntensityCount <= 0) {
                Log.i(LOG_TAG, "Too fast, skipping...");
                return;
            }
            --mSettingIntensityCount;
        }

        queueEvent(() -> {
            if (imageHandler == null) {
                Log.e(LOG_TAG, "set config after release!!");
                synchronized (mSettingIntensityLock) {
                    ++mSettingIntensityCount;
                }
                return;
            }
            // Maps are written on the GL thread and only once the handler exists, so a call made
            // after release leaves no entry behind.
            mapConfig.put(config.getKey(), config);
            mapIndexKey.put(config.getKey(), index);
            Log.e(TAG, "processAddFilter: " + index + " - " + config.getKey());
            // Applies the config, then the config's own intensity at the slot index chosen by the
            // caller.
            imageHandler.setFilterWithConfig(config.getConfig(), false, true);
            imageHandler.setFilterIntensityAtIndex(config.getIntensity(), index, true);
            requestRender();
            synchronized (mSettingIntensityLock) {
                ++mSettingIntensityCount;
            }
        });
    }

    /**
     * Reuses the key's existing slot; the config and its intensity go in with one setFilterAtIndex
     * call rather than the two used when adding.
     */
    private void processReplaceFilter(int index, ConfigFilter config) {
        Log.e(TAG, "processReplaceFilter 1: " + config.getConfig());
        synchronized (mSettingIntensityLock) {
            if (mSettingIntensityCount <= 0) {
                Log.i(LOG_TAG, "Too fast, skipping...");
                return;
            }
            --mSettingIntensityCount;
        }

        queueEvent(() -> {
            if (imageHandler == null) {
                Log.e(LOG_TAG, "set config after release!!");
                synchronized (mSettingIntensityLock) {
                    ++mSettingIntensityCount;
                }
                return;
            }
            Log.e(TAG, "processReplaceFilter 2: "
                    + config.getKey()
                    + " "
                    + index
                    + " "
                    + config.getConfig()
                    + " "
                    + mapIndexKey.size());
            mapConfig.put(config.getKey(), config);
            mapIndexKey.put(config.getKey(), index);
            float intensity = config.getIntensity();
            imageHandler.setFilterAtIndex(config.getConfig(), intensity, index, true);
            requestRender();
            synchronized (mSettingIntensityLock) {
                ++mSettingIntensityCount;
            }
        });
    }

    private ConfigCallback configCallback;

    public void setConfigCallback(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    /**
     * Drops every config whose isSelect is false and reports the dropped keys, each mapped to
     * true; the callback also fires with an empty map when all are selected. Runs on the caller's
     * thread and queues nothing, so the handler's slots and mapIndexKey are not changed here.
     */
    public void removeConfigs() {
        if (mapConfig != null && mapConfig.size() > 0) {
            Map<String, Boolean> mapConfigRemove = new HashMap<>();
            Iterator<String> iterator = mapConfig.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ConfigFilter configFilter = mapConfig.get(key);
                if (configFilter != null) {
                    if (!configFilter.isSelect()) {
                        resetFilterIntensity(key);
                        // Removes through the iterator, which the ConcurrentHashMap supports while
                        // iterating.
                        iterator.remove();
                        mapConfigRemove.put(key, true);
                    }
                }
            }
            if (configCallback != null) {
                configCallback.onRemoveConfigs(mapConfigRemove);
            }
        }
    }

    /**
     * Blanks one key's slot on the GL thread; an unknown key, a missing handler or maps not yet
     * created make it do nothing.
     */
    public void removeConfig(final String key) {
        if (mapConfig != null && mapConfig.size() > 0) {
            final ConfigFilter configFilter = mapConfig.get(key);
            if (configFilter != null && imageHandler != null && mapIndexKey != null) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (imageHandler == null) {
                            Log.e(LOG_TAG, "set config after release!!");
                            return;
                        }
                        resetFilterIntensity(key);
                        // mapIndexKey never loses keys, so a key that passed the mapConfig check
                        // still has its index here.
                        int index = mapIndexKey.get(key);
                        // Replace the slot with a no-op blend instead of removing it, so indices stay stable
                        imageHandler.setFilterAtIndex("@pixblend mix 0 0 0 0 0", -1, index, true);
                        // Only mapConfig loses the key; mapIndexKey keeps it, so adding the same
                        // key again reuses this slot.
                        mapConfig.remove(key);
                        requestRender();
                    }
                });
            }
        }
    }

    /**
     * Only the "filter" key keeps a stored layer intensity; 1 is the value that
     * processOnChooseConfig and onResetConfig treat as nothing to restore.
     */
    private void resetFilterIntensity(String key) {
        if (key.equals("filter")) {
            filterLayerIntensity = 1;
        }
    }

    /**
     * A history entry with a key toggles that one slot; one with a null key toggles all slots,
     * with isSelect false blanking the unselected ones and true re-applying the selected ones.
     */
    public void configByHistory(ConfigFilter configFilter) {
        Log.e(TAG, "configByHistory: " + configFilter.getKey());
        if (configFilter.getKey() != null) {
            processOnChooseConfig(configFilter);
        } else {
            onResetConfig(!configFilter.isSelect());
        }
    }

    private void processOnChooseConfig(final ConfigFilter configFilter) {
        if (imageHandler != null && mapIndexKey != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (imageHandler == null) {
                        Log.e(LOG_TAG, "set config after release!!");
                        return;
                    }
                    // A deselected entry gets the no-op blend, keeping the slot and its index in
                    // place.
                    String config = configFilter.isSelect()
                            ? configFilter.getConfig()
                            : "@pixblend mix 0 0 0 0 0";
                    int index = mapIndexKey.get(configFilter.getKey());
                    float intensity = -1;
                    // The -1 is kept unless a selected "filter" had its intensity lowered.
                    // Example: filterLayerIntensity 0.6 passes 0.6; at 1 it passes -1.
                    if (configFilter.isSelect() && configFilter.getKey().equals("filter") && filterLayerIntensity < 1) {
                        intensity = filterLayerIntensity;
                    }
                    imageHandler.setFilterAtIndex(config, intensity, index, true);
                    requestRender();
                }
            });

        }
    }

    /**
     * isReset true blanks every unselected slot; false re-applies every selected one; entries in
     * the other state are skipped either way.
     */
    private void onResetConfig(boolean isReset) {
        if (imageHandler != null && mapConfig != null && mapIndexKey != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (imageHandler == null) {
                        Log.e(LOG_TAG, "set config after release!!");
                        return;
                    }
                    // Iterates the ConcurrentHashMap on the GL thread, which does not fail if
                    // removeConfigs changes the map from another thread meanwhile.
                    for (ConfigFilter configFilter : mapConfig.values()) {
                        Log.e(TAG, "onResetConfig: " + configFilter.isSelect());
                        if (isReset && !configFilter.isSelect()) {
                            Log.e(TAG, "onResetConfig: remove");
                            imageHandler.setFilterAtIndex(
                                    "@pixblend mix 0 0 0 0 0",
                                    -1,
                                    mapIndexKey.get(configFilter.getKey()),
                                    true
                            );
                        } else if (!isReset && configFilter.isSelect()) {
                            Log.e(TAG, "onResetConfig: add");
                            float intensity = -1;
                            if (configFilter.getKey().equals("filter") && filterLayerIntensity < 1) {
                                intensity = filterLayerIntensity;
                            }
                            imageHandler.setFilterAtIndex(
                                    configFilter.getConfig(),
                                    intensity,
                                    mapIndexKey.get(configFilter.getKey()),
                                    true
                            );
                        }
                    }
                    requestRender();
                }
            });
        }
    }

    /**
     * Returns the map itself, not a copy, and null before the first keyed config.
     */
    public Map<String, ConfigFilter> getMapConfig() {
        return mapConfig;
    }


    /**
     * Re-runs the filters only when removeFilterTemp ran since the last call, then clears the
     * flag, so a second call in a row does nothing.
     */
    public void setFilterCurrentWithConfig() {
        if (imageHandler == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageHandler == null) {
                    Log.e(LOG_TAG, "set config after release!!");
                    return;
                }
                if (isRevert) {
                    imageHandler.processFilters();
                    requestRender();
                }
                isRevert = false;
            }
        });
    }

    /**
     * Same processing without checking isRevert, which it leaves as it is.
     */
    public void setFilterCurrentWithConfigForced() {
        if (imageHandler == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageHandler == null) {
                    Log.e(LOG_TAG, "set config after release!!");
                    return;
                }
                imageHandler.processFilters();
                requestRender();
            }
        });
    }

    /**
     * Read and written only inside queued tasks, so it stays on the GL thread and needs no lock.
     */
    private boolean isRevert;

    /**
     * Shows the unfiltered image by reverting it; the filters come back through
     * setFilterCurrentWithConfig or a refreshing flush.
     */
    public void removeFilterTemp() {
        if (imageHandler == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageHandler == null) {
                    Log.e(LOG_TAG, "set config after release!!");
                    return;
                }
                isRevert = true;
                imageHandler.revertImage();
                requestRender();
            }
        });
    }

    private boolean edited;

    /**
     * True once any keyed config is held or the edited flag is set.
     */
    public boolean hasConfig() {
        return (mapConfig != null && mapConfig.size() > 0) || edited;
    }

    /**
     * Processes and renders at once.
     */
    public void setFilterIntensityForIndex(final float intensity, int index) {
        setFilterIntensityForIndex(intensity, index, true);
    }

    /**
     * Sets the intensity of the "filter" slot.
     */
    public void setFilterIntensityForIndex(final float intensity) {
        setFilterIntensityAtIndex("filter", intensity);
    }

    /**
     * Sets the intensity of the slot kept for key. A key with no slot yet is ignored.
     */
    public void setFilterIntensityAtIndex(String key, final float intensity) {
        // filterLayerIntensity is stored before the throttle check further down, so even a dropped
        // call's value is what re-selecting the filter restores later.
        Integer index = mapIndexKey == null ? null : mapIndexKey.get(key);
        if (index != null) {
            if (key.equals("filter")) {
                filterLayerIntensity = intensity;
            }
            setFilterIntensityForIndex(intensity, index);
        }
    }

    /**
     * filterIntensity is stored with its index before the throttle check, and the event reads the
     * field when it runs. So a dropped call's value is still applied by the pending event for the
     * same index. Example: calls with 0.3 then 0.5, where the second is dropped, still end at 0.5
     * if the event runs after both. A dropped call for another index leaves the event its own value.
     */
    public void setFilterIntensityForIndex(final float intensity, final int index, final boolean processImmediately) {
        // With no handler nothing is stored at all, unlike a throttled call, whose value is still
        // written to the fields.
        if (imageHandler == null) {
            return;
        }

        filterIntensity = intensity;
        filterIntensityIndex = index;

        synchronized (mSettingIntensityLock) {
            if (mSettingIntensityCount <= 0) {
                Log.i(LOG_TAG, "Too fast, skipping...");
                return;
            }
            --mSettingIntensityCount;
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageHandler == null) {
                    Log.e(LOG_TAG, "set intensity after release!!");
                } else {
                    imageHandler.setFilterIntensityAtIndex(
                            filterIntensityIndex == index ? filterIntensity : intensity, index, processImmediately);
                    if (processImmediately) {
                        requestRender();
                    }
                }
                // The permit is given back on both branches, including after release.
                synchronized (mSettingIntensityLock) {
                    ++mSettingIntensityCount;
                }
            }
        });
    }

    /**
     * Like the indexed version but for the handler's overall intensity; the task always reads the
     * latest filterIntensity. It shares that field with the indexed version but leaves
     * filterIntensityIndex as it was.
     */
    public void setFilterIntensity(final float intensity) {
        if (imageHandler == null) {
            return;
        }

        filterIntensity = intensity;

        synchronized (mSettingIntensityLock) {
            if (mSettingIntensityCount <= 0) {
                Log.i(LOG_TAG, "Too fast, skipping...");
                return;
            }
            --mSettingIntensityCount;
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageHandler == null) {
                    Log.e(LOG_TAG, "set intensity after release!!");
                } else {
                    imageHandler.setFilterIntensity(filterIntensity, true);
                    requestRender();
                }
                synchronized (mSettingIntensityLock) {
                    ++mSettingIntensityCount;
                }
            }
        });
    }


    /**
     * Not throttled, so it is never dropped. Reverting before processing rebuilds the result from
     * the original image with the current filters.
     */
    public void flush(final boolean needRefreshFilter) {
        if (imageHandler == null) {
            return;
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageHandler == null) {
                    Log.e(LOG_TAG, "flush after release!!");
                } else {
                    if (needRefreshFilter) {
                        imageHandler.revertImage();
                        imageHandler.processFilters();
                    }
                    requestRender();
                }
            }
        });
    }


    /**
     * Throttled like the intensity setters: a dropped call never runs the runnable. Otherwise the
     * runnable runs on the GL thread after any refresh and before requestRender.
     */
    public void lazyFlush(final boolean needRefreshFilter, final Runnable runnable) {

        if (imageHandler == null || runnable == null) {
            return;
        }


        synchronized (mSettingIntensityLock) {
            if (mSettingIntensityCount <= 0) {
                Log.i(LOG_TAG, "Too fast, skipping...");
                return;
            }
            --mSettingIntensityCount;
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageHandler == null) {
                    Log.e(LOG_TAG, "flush after release!!");
                } else {
                    if (needRefreshFilter) {
                        imageHandler.revertImage();
                        imageHandler.processFilters();
                    }
                    runnable.run();
                    requestRender();
                }

                synchronized (mSettingIntensityLock) {
                    ++mSettingIntensityCount;
                }
            }
        });


    }


    /**
     * Needs a handler, so it does nothing before onSurfaceCreated; a null bitmap is ignored too.
     */
    public void setImageBitmap(final Bitmap bmp) {

        if (bmp == null) {
            return;
        }

        if (imageHandler == null) {
            Log.e(LOG_TAG, "Handler not initialized!");
            return;
        }

        // Size is stored at once so calcViewport in the task sees it; it stays updated even if
        // init fails.
        mImageWidth = bmp.getWidth();
        mImageHeight = bmp.getHeight();

        queueEvent(new Runnable() {
            @Override
            public void run() {

                if (imageHandler == null) {
                    Log.e(LOG_TAG, "set image after release!!");
                    return;
                }

                if (!imageHandler.initWithBitmap(bmp)) {
                    Log.e(LOG_TAG, "setImageBitmap: init handler failed!");
                } else {
                    // Viewport and render follow only a successful init.
                    calcViewport();
                    requestRender();
                }
            }
        });
    }


    /**
     * The callback runs on the GL thread, not the caller's thread, and not at all without a handler.
     */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        if (callback == null) {
            return;
        }

        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageHandler == null) {
                    Log.e(LOG_TAG, "get result after release!!");
                    return;
                }
                Bitmap bmp = imageHandler.getResultBitmap();
                callback.get(bmp);
            }
        });
    }

    /**
     * Goes through the view system only; it queues no GL task and does not call requestRender.
     */
    public void refreshImage() {
        postInvalidate();
        requestLayout();
    }


    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        mSurfaceCreatedCallback = callback;
    }


    /**
     * Any previous handler is released and replaced, so the new one starts without an image or
     * filters while the key maps are left as they were.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        Log.i(LOG_TAG, "ImageGLSurfaceView onSurfaceCreated...");

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);

        if (imageHandler != null) {
            imageHandler.release();
        }
        imageHandler = new CGEImageHandler();
        // Flip scale is 1 on x and -1 on y.
        imageHandler.setDrawerFlipScale(1.0f, -1.0f);

        if (mSurfaceCreatedCallback != null) {
            mSurfaceCreatedCallback.surfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Transparent black, so with the aspect modes the area outside the viewport has zero alpha
        // on the RGBA surface.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Stores the new surface size before recomputing the viewport from it.
        mViewWidth = width;
        mViewHeight = height;
        calcViewport();
    }


    @Override
    public void onDrawFrame(GL10 gl) {

        // Binds the default framebuffer, 0, so the clear and the result target the surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // After release the frame is still cleared, just left empty.
        if (imageHandler == null)
            return;

        GLES20.glViewport(mRenderViewport.x, mRenderViewport.y, mRenderViewport.width, mRenderViewport.height);
        imageHandler.drawResult();
    }


    /**
     * Queued so the handler is released on the GL thread; tasks queued earlier still run first
     * with the handler, later ones find it null and only log.
     */
    public void release() {
        if (null != imageHandler) {
            queueEvent(new Runnable() {
                @Override
                public void run() {

                    Log.i(LOG_TAG, "ImageGLSurfaceView release...");
                    if (imageHandler != null) {
                        imageHandler.release();
                        imageHandler = null;
                    }
                }
            });
        }
    }

    protected int mViewWidth;
    protected int mViewHeight;

    /**
     * Example with a 2000x1000 image in a 1000x1000 view: the relative ratio is 2, so fill gives
     * 2000x1000 at x -500, y 0, and fit gives 1000x500 at x 0, y 250.
     */
    protected void calcViewport() {
        if (mDisplayMode == DisplayMode.DISPLAY_SCALE_TO_FILL) {
            mRenderViewport.x = 0;
            mRenderViewport.y = 0;
            mRenderViewport.width = mViewWidth;
            mRenderViewport.height = mViewHeight;
            return;
        }

        // Before any bitmap both image sizes are 0, so the ratio is NaN; every comparison below is
        // then false, the else branch runs and h becomes 0, giving an empty viewport.
        float imageAspectRatio = (float) mImageWidth / mImageHeight;
        float viewAspectRatio = (float) mViewWidth / mViewHeight;
        float relativeAspectRatio = imageAspectRatio / viewAspectRatio;

        int w, h;

        switch (mDisplayMode) {
            case DISPLAY_ASPECT_FILL:
                // Image relatively wider than the view: match the height and let the width
                // overflow, which makes x negative and crops the sides.
                if (relativeAspectRatio > 1.0) {
                    h = mViewHeight;
                    w = (int) (h * imageAspectRatio);
                } else {
                    w = mViewWidth;
                    h = (int) (w / imageAspectRatio);
                }
                break;
            case DISPLAY_ASPECT_FIT:
                // Image relatively taller: match the height and leave bars left and right;
                // otherwise match the width with bars above and below.
                if (relativeAspectRatio < 1.0) {
                    h = mViewHeight;
                    w = (int) (h * imageAspectRatio);
                } else {
                    w = mViewWidth;
                    h = (int) (w / imageAspectRatio);
                }
                break;
            // Reached only by a mode handled in neither case; the three current modes never get
            // here, and the viewport then stays unchanged.
            default:
                Log.i(LOG_TAG, "Error occured, please check the code...");
                return;
        }

        mRenderViewport.width = w;
        mRenderViewport.height = h;
        // Centres the viewport; integer division rounds an odd leftover toward zero.
        mRenderViewport.x = (mViewWidth - w) / 2;
        mRenderViewport.y = (mViewHeight - h) / 2;

        Log.i(LOG_TAG, String.format("View port: %d, %d, %d, %d", mRenderViewport.x, mRenderViewport.y, mRenderViewport.width, mRenderViewport.height));
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    public void setUriOrigin(Uri uriOrigin) {
        this.uriOrigin = uriOrigin;
    }

    /**
     * Receives the keys that removeConfigs dropped, each mapped to true.
     */
    public interface ConfigCallback {
        void onRemoveConfigs(Map<String, Boolean> mapConfigRemove);
    }


}

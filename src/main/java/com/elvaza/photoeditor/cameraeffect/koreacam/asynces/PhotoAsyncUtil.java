package com.elvaza.photoeditor.cameraeffect.koreacam.asynces;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elvaza.photoeditor.cameraeffect.koreacam.utils.FileUtil;

import org.wysaid.common.SharedContext;
import org.wysaid.models.PhotoConfig;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * Finishes a camera shot off the UI thread: applies the rules the camera had at the time of the
 * shot (filter, effect, exposure, frame, in that order; an empty slot is skipped) and saves the
 * result to Pictures/GTTM_RetroCam. Nothing is reported back: the camera's gallery thumbnail
 * follows the media store by itself.
 */
public class PhotoAsyncUtil extends AsyncTask<Bitmap, Void, Void> {
    private Context context;
    private PhotoConfig config;

    public PhotoAsyncUtil(Context context, PhotoConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    protected Void doInBackground(Bitmap... bitmaps) {
        // As for the filter thumbnails, the handler needs a current GL context on this thread.
        SharedContext glContext = SharedContext.create();
        glContext.makeCurrent();
        CGEImageHandler handler = new CGEImageHandler();

        // Only the first bitmap is processed.
        Bitmap bitmap = bitmaps[0];
        bitmap = applyRule(handler, bitmap, config.getCfFilter(), config.getIntensityFilter());
        bitmap = applyRule(handler, bitmap, config.getCfEffect(), config.getIntensityEffect());
        // Exposure and frame have no intensity of their own, so they run at full strength.
        bitmap = applyRule(handler, bitmap, config.getCfExposure(), 1f);
        bitmap = applyRule(handler, bitmap, config.getCfFrame(), 1f);

        // Released only after the last rule, because the handler needs the context. Saving needs
        // no GL.
        glContext.release();
        FileUtil.saveBitmapToUri(context, bitmap);
        return null;
    }

    /**
     * One rule at a time, so each keeps its own intensity.
     */
    private Bitmap applyRule(CGEImageHandler handler, Bitmap bitmap, String rule, float intensity) {
        if (rule == null) {
            return bitmap;
        }
        // Each rule starts from the previous result, so later rules see the earlier ones.
        handler.initWithBitmap(bitmap);
        handler.setFilterWithConfig(rule);
        handler.setFilterIntensity(intensity);
        handler.processFilters();
        return handler.getResultBitmap();
    }
}

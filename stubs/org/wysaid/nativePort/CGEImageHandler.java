// Stand-in for the image-filter engine's image handler (android-gpuimage-plus, not served): it
// renders nothing. It keeps the bitmap it is given and the chain of filter rules, one rule string
// and one intensity per index, and hands the bitmap back unfiltered.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class CGEImageHandler {

    private Bitmap bitmap;
    private final List<String> configs = new ArrayList<>();
    private final List<Float> intensities = new ArrayList<>();

    public boolean initWithBitmap(Bitmap bmp) {
        bitmap = bmp;
        return bmp != null;
    }

    /**
     * Replaces the whole chain with this one rule.
     */
    public void setFilterWithConfig(String config) {
        setFilterWithConfig(config, true, true);
    }

    /**
     * Adds the rule as one more index of the chain, after dropping the older rules if asked.
     */
    public void setFilterWithConfig(String config, boolean shouldCleanOlder, boolean shouldProcess) {
        if (shouldCleanOlder) {
            configs.clear();
            intensities.clear();
        }
        configs.add(config);
        intensities.add(1.0f);
    }

    /**
     * Replaces the rule at index. A negative intensity means the full intensity 1.
     */
    public void setFilterAtIndex(String config, float intensity, int index, boolean shouldProcess) {
        configs.set(index, config);
        intensities.set(index, intensity < 0 ? 1.0f : intensity);
    }

    /**
     * Sets the intensity of every rule of the chain.
     */
    public void setFilterIntensity(float intensity) {
        setFilterIntensity(intensity, true);
    }

    public void setFilterIntensity(float intensity, boolean shouldProcess) {
        for (int i = 0; i < intensities.size(); i++) {
            intensities.set(i, intensity);
        }
    }

    public boolean setFilterIntensityAtIndex(float intensity, int index, boolean shouldProcess) {
        if (index < 0 || index >= intensities.size()) {
            return false;
        }
        intensities.set(index, intensity);
        return true;
    }

    /**
     * Nothing to render: the result stays the kept bitmap.
     */
    public void processFilters() {
    }

    public void revertImage() {
    }

    public void drawResult() {
    }

    public void setDrawerFlipScale(float x, float y) {
    }

    /**
     * A copy of the kept bitmap, so the caller owns it even after the source is recycled.
     */
    public Bitmap getResultBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void release() {
        bitmap = null;
        configs.clear();
        intensities.clear();
    }
}

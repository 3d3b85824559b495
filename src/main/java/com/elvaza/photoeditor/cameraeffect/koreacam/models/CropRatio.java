package com.elvaza.photoeditor.cameraeffect.koreacam.models;

/**
 * A named width:height ratio with its icon (0 for none). The ratio is kept as floats, so
 * ratioX / ratioY divides without truncation. free marks the crop's free mode, reset the square's
 * "None" entry.
 */
public class CropRatio {
    /**
     * free and reset start false; only setFree and setReset change them.
     */
    private String name;
    private float ratioX;
    private float ratioY;
    private int idDrawable;
    private boolean free;
    private boolean reset;

    /**
     * Neither ratio is checked. A zero ratioY makes ratioX / ratioY infinite, or NaN when ratioX
     * is also 0.
     */
    public CropRatio(String name, float ratioX, float ratioY, int idDrawable) {
        this.name = name;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.idDrawable = idDrawable;
    }

    public String getName() {
        return name;
    }

    public float getRatioX() {
        return ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }
}

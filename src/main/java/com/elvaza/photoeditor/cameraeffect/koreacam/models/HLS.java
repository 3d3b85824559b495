package com.elvaza.photoeditor.cameraeffect.koreacam.models;

/**
 * One colour channel of the HLS tool: its key and its colour as a hex string.
 */
public class HLS {
    private String key;
    private String color;

    /**
     * Both values are stored as given, and nothing changes them after construction.
     */
    public HLS(String key, String color) {
        this.key = key;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public String getColor() {
        return color;
    }
}

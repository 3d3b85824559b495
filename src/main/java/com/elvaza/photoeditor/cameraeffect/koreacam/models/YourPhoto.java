/*
 * Models one entry in a time-grouped photo list. An entry is either a header that has only a time
 * string, or a photo that has a time and a file path.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

public class YourPhoto {
    private String time;
    private String path;
    private boolean isHeader;

    /**
     * Header rows keep a null path; only the two-string constructor forces isHeader to false.
     */
    public YourPhoto(String time, boolean isHeader) {
        this.time = time;
        this.isHeader = isHeader;
    }

    public YourPhoto(String time, String path) {
        this.time = time;
        this.path = path;
        isHeader = false;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

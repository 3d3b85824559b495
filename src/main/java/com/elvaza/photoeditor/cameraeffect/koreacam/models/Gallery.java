/*
 * Describes one cell of a gallery grid: a spacer row, a bucket with an id, or a single image with
 * its size. The constructor used decides isBucket, and any field it does not set keeps its Java
 * default.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

public class Gallery {
    private String name;
    private String path;
    private String imageTaken;
    private long imageSize;
    /**
     * Set only through setImages; no constructor fills it, so it otherwise stays 0.
     */
    private int images;
    private int id;
    private boolean isBucket;
    private boolean isSelected;
    private boolean isRowMargin;

    /**
     * Spacer form: every field other than isRowMargin keeps its default, so name and path are
     * null.
     */
    public Gallery(boolean isRowMargin) {
        this.isRowMargin = isRowMargin;
    }

    /**
     * Which overload runs depends on the type of the last argument. An int such as 7 picks this
     * bucket constructor, while a long such as 7L picks the image constructor below.
     */
    public Gallery(String name, String path, String imageTaken, int id) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.imageTaken = imageTaken;
        isBucket = true;
    }

    public Gallery(String name, String path, String imageTaken, long imageSize) {
        this.name = name;
        this.path = path;
        this.imageTaken = imageTaken;
        this.imageSize = imageSize;
        this.isBucket = false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageTaken() {
        return imageTaken;
    }

    public void setImageTaken(String imageTaken) {
        this.imageTaken = imageTaken;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public int getImages() {
        return images;
    }

    public void setImages(int images) {
        this.images = images;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isBucket() {
        return isBucket;
    }

    public void setBucket(boolean bucket) {
        isBucket = bucket;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isRowMargin() {
        return isRowMargin;
    }

    public void setRowMargin(boolean rowMargin) {
        isRowMargin = rowMargin;
    }
}

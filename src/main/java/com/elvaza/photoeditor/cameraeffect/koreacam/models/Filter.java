package com.elvaza.photoeditor.cameraeffect.koreacam.models;

import android.graphics.Bitmap;

import org.litepal.crud.LitePalSupport;

/**
 * One lookup filter, stored as a row of the filter table and read from filters/filter.json by
 * field name. A filter is visible unless stored or written otherwise. The header flag and the
 * rendered thumbnail are transient, so they stay out of both the table and the JSON.
 */
public class Filter extends LitePalSupport {
    /**
     * Set by the database when the row is saved or loaded.
     */
    private long id;
    private String type;
    private String name;
    private String nickname;
    /**
     * Asset path of the thumbnail image.
     */
    private String thumbnail;
    /**
     * Asset path of the lookup table, used as " @adjust lut " + lookupPath.
     */
    private String lookupPath;
    /**
     * Starting intensity, 0 to 1.
     */
    private float lookupMix;
    private boolean visible = true;
    private boolean lock;
    private transient boolean header;
    private transient Bitmap bitmapThumbnail;

    /**
     * Leaves every field unset except visible; list spacers and group headers use it as is.
     */
    public Filter() {
    }

    /**
     * Reads 0 on a Filter that has not yet been saved or loaded.
     */
    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * There is no setter, so lookupPath comes only from the table or the JSON.
     */
    public String getLookupPath() {
        return lookupPath;
    }

    /**
     * There is no setter either. A filter whose JSON has no lookupMix field keeps the float
     * default, 0.
     */
    public float getLookupMix() {
        return lookupMix;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * Null until set. Being transient, it is empty on every filter loaded from the table or the
     * JSON.
     */
    public Bitmap getBitmapThumbnail() {
        return bitmapThumbnail;
    }

    public void setBitmapThumbnail(Bitmap bitmapThumbnail) {
        this.bitmapThumbnail = bitmapThumbnail;
    }
}

/*
 * Carries one effect entry with its names, file paths, a type string, a typeSubtract string, a
 * numeric process value, and display flags such as selected, lock and visible. Each constructor
 * fills a different subset of fields and leaves the rest at null, zero or false. Callers therefore
 * need to know which constructor built an object before relying on a field. The seven-argument
 * form is the only one that sets key, and the thumbnail bitmap and filter can be set only through
 * their setters.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

import android.graphics.Bitmap;

public class Effect {
    private String key;
    private String name;
    private String path;
    private String pathThumbnail;
    private String groupName;

    private boolean selected;
    private String type;
    /**
     * Stored as a float, although every constructor takes an int and widens it on assignment.
     * setProcess also accepts fractional values.
     */
    private float process;
    private String filter;
    private Bitmap bitmapThumbnail;
    private String dir;
    private String typeSubtract;
    private boolean lock, visible;

    public Effect() {
    }

    public Effect(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * The only way to set dir, since the field has a getter and no setter.
     */
    public Effect(String dir, String type, String typeSubtract) {
        this.dir = dir;
        this.type = type;
        this.typeSubtract = typeSubtract;
    }

    public Effect(String type, String name, String path, int process, String typeSubtract) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.process = process;
        this.typeSubtract = typeSubtract;
    }

    /**
     * Fixes type to the literal "add" instead of taking it as an argument.
     */
    public Effect(String name, String path, String pathThumbnail, int process) {
        this.name = name;
        this.path = path;
        this.pathThumbnail = pathThumbnail;
        this.type = "add";
        this.process = process;
    }

    /**
     * Derives key by joining groupName and name with an underscore. For example, groupName "retro"
     * and name "dust" give "retro_dust", and a null groupName yields "null_dust" through string
     * concatenation. key has no getter or setter, and no other constructor writes it.
     */
    public Effect(String type, String groupName, String name, String path, String pathThumbnail, int process, String typeSubtract) {
        this.key = groupName + "_" + name;
        this.type = type;
        this.groupName = groupName;
        this.name = name;
        this.path = path;
        this.pathThumbnail = pathThumbnail;
        this.process = process;
        this.typeSubtract = typeSubtract;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapThumbnail() {
        return bitmapThumbnail;
    }

    public void setBitmapThumbnail(Bitmap bitmapThumbnail) {
        this.bitmapThumbnail = bitmapThumbnail;
    }

    public String getDir() {
        return dir;
    }

    public String getTypeSubtract() {
        return typeSubtract;
    }

    public void setTypeSubtract(String typeSubtract) {
        this.typeSubtract = typeSubtract;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPathThumbnail() {
        return pathThumbnail;
    }

    public void setPathThumbnail(String pathThumbnail) {
        this.pathThumbnail = pathThumbnail;
    }
}

/*
 * Describes one entry in a sharing list: a label, an image id, and either a target package name or
 * a flag that marks the entry as the set-wallpaper action.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

public class AppShare {
    private String appName;
    private String packageName;
    private int idImage;
    private boolean isSetWallpaper;

    public AppShare(String appName, String packageName, int idImage) {
        this.appName = appName;
        this.packageName = packageName;
        this.idImage = idImage;
    }

    /**
     * Builds the wallpaper entry: isSetWallpaper becomes true and packageName stays null. The
     * three-argument constructor instead leaves the flag false.
     */
    public AppShare(String appName, int idImage) {
        this.appName = appName;
        this.idImage = idImage;
        this.isSetWallpaper = true;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIdImage() {
        return idImage;
    }

    public void setIdImage(int idImage) {
        this.idImage = idImage;
    }

    public boolean isSetWallpaper() {
        return isSetWallpaper;
    }

    public void setSetWallpaper(boolean setWallpaper) {
        isSetWallpaper = setWallpaper;
    }
}

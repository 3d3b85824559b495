package com.elvaza.photoeditor.cameraeffect.koreacam.models;

/**
 * One frame overlay from the assets. The key is group and name joined by an underscore, as for
 * Effect; a frame made with the no-argument constructor has a null key and name.
 */
public class Frame {
    private String key;
    private String type;
    private String name;
    private String path;
    private String pathThumbnail;
    private int process;

    public Frame() {
    }

    public Frame(String type, String groupName, String name, String path, String pathThumbnail, int process) {
        // String concatenation turns a null part into the text "null". For example, a null
        // groupName with name "a" gives "null_a".
        this.key = groupName + "_" + name;
        this.type = type;
        this.name = name;
        this.path = path;
        this.pathThumbnail = pathThumbnail;
        this.process = process;
    }

    public String getKey() {
        return key;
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

    public String getPath() {
        return path;
    }

    public String getPathThumbnail() {
        return pathThumbnail;
    }

    public int getProcess() {
        return process;
    }
}

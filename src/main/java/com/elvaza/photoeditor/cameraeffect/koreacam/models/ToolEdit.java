package com.elvaza.photoeditor.cameraeffect.koreacam.models;

import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;

/**
 * One entry of the editor's tool bar. flag is true for the tools that act at once (crop, text,
 * sticker) instead of showing a panel; full marks a tool whose panel takes the whole edit area.
 * The component is null for crop.
 */
public class ToolEdit {
    private String key;
    private boolean flag;
    private String name;
    private int idIcon;
    private BaseComponent component;
    private boolean full;

    /**
     * key, flag, name, icon and component are fixed here; only full can change later, through
     * setFull.
     */
    public ToolEdit(String key, boolean flag, String name, int idIcon, BaseComponent component) {
        this.key = key;
        this.flag = flag;
        this.name = name;
        this.idIcon = idIcon;
        this.component = component;
    }

    public String getKey() {
        return key;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public int getIdIcon() {
        return idIcon;
    }

    /**
     * Callers must handle null here, since crop is built without a component.
     */
    public BaseComponent getComponent() {
        return component;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }
}

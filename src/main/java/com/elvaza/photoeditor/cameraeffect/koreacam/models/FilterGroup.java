/*
 * Groups a list of Filter children under a group name, with a visibility flag and a count of
 * visible children.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

import java.util.List;

/**
 * Has no explicit constructor, so children is null, countVisible is 0 and visible is false until
 * set. countVisible is never computed from children here.
 */
public class FilterGroup {
    private String nameGroup;
    private List<Filter> children;
    private int countVisible;
    private boolean visible;

    public String getNameGroup() {
        return nameGroup;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }

    public List<Filter> getChildren() {
        return children;
    }

    public void setChildren(List<Filter> children) {
        this.children = children;
    }

    public int getCountVisible() {
        return countVisible;
    }

    public void setCountVisible(int countVisible) {
        this.countVisible = countVisible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

/*
 * Holds a named sticker set with a list of sticker file paths and an icon id. It implements
 * Parcelable so it can be passed between Android components.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerAcc implements Parcelable {
    public static final Parcelable.Creator<StickerAcc> CREATOR = new Parcelable.Creator<StickerAcc>() {
        @Override
        public StickerAcc createFromParcel(Parcel in) {
            return new StickerAcc(in);
        }

        @Override
        public StickerAcc[] newArray(int size) {
            return new StickerAcc[size];
        }
    };
    private String name;
    private List<String> pathStickers;
    private int idIcon;

    /**
     * Leaves pathStickers null and idIcon 0 until the setters fill them.
     */
    public StickerAcc(String name) {
        this.name = name;
    }

    /**
     * Reads the name, the string list and the int in the same order that writeToParcel writes
     * them. The list is read with createStringArrayList to match writeStringList on the writing
     * side.
     */
    protected StickerAcc(Parcel in) {
        this.name = in.readString();
        this.pathStickers = in.createStringArrayList();
        this.idIcon = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPathStickers() {
        return pathStickers;
    }

    public void setPathStickers(List<String> pathStickers) {
        this.pathStickers = pathStickers;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public void setIdIcon(int idIcon) {
        this.idIcon = idIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringList(this.pathStickers);
        dest.writeInt(this.idIcon);
    }
}

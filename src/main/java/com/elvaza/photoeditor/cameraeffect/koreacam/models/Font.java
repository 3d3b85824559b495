package com.elvaza.photoeditor.cameraeffect.koreacam.models;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable font entry; only name and nameFile are written and read, in that order. A Typeface
 * cannot be parcelled, so a font read back from a parcel has a null typeface.
 */
public class Font implements Parcelable {
    /**
     * Rebuilds a Font through the protected constructor.
     */
    public static final Parcelable.Creator<Font> CREATOR = new Parcelable.Creator<Font>() {
        @Override
        public Font createFromParcel(Parcel in) {
            return new Font(in);
        }

        @Override
        public Font[] newArray(int size) {
            return new Font[size];
        }
    };
    private String name;
    private String nameFile;
    private transient Typeface typeface;

    public Font() {
    }

    /**
     * Reads must follow the order writeToParcel writes: name, then nameFile. Change both together.
     */
    protected Font(Parcel in) {
        this.name = in.readString();
        this.nameFile = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * nameFile has no getter; here it is only carried through the parcel.
     */
    public void setNameFile(String nameFile) {
        this.nameFile = nameFile;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public int describeContents() {
        // 0, as the parcel holds only two strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.nameFile);
    }
}

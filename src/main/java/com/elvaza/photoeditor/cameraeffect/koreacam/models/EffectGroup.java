/*
 * Bundles a group name, directory, type and typeSubtract string so a group can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the same four
 * strings in the same order. CREATOR is what the platform calls to rebuild an instance from a
 * Parcel.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

import android.os.Parcel;
import android.os.Parcelable;

public class EffectGroup implements Parcelable {
    /**
     * Required by the Parcelable contract; newArray only allocates an array of nulls of the given
     * size.
     */
    public static final Parcelable.Creator<EffectGroup> CREATOR = new Parcelable.Creator<EffectGroup>() {
        @Override
        public EffectGroup createFromParcel(Parcel in) {
            return new EffectGroup(in);
        }

        @Override
        public EffectGroup[] newArray(int size) {
            return new EffectGroup[size];
        }
    };
    private String groupName;
    private String dir;
    private String type;
    private String typeSubtract;

    public EffectGroup(String groupName, String dir, String type, String typeSubtract) {
        this.groupName = groupName;
        this.dir = dir;
        this.type = type;
        this.typeSubtract = typeSubtract;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * would shift values into the wrong fields; for example, dir would land in groupName.
     */
    protected EffectGroup(Parcel in) {
        this.groupName = in.readString();
        this.dir = in.readString();
        this.type = in.readString();
        this.typeSubtract = in.readString();
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeSubtract() {
        return typeSubtract;
    }

    public void setTypeSubtract(String typeSubtract) {
        this.typeSubtract = typeSubtract;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        dest.writeString(this.dir);
        dest.writeString(this.type);
        dest.writeString(this.typeSubtract);
    }
}

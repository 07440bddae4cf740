/*
 * A Parcelable value that carries one image file path between components. writeToParcel writes
 * only the path string and CREATOR reads that one string back into a new Image, so any field added
 * later must be written and read in the same order in both places.
 */
package com.lanmero.vnhome.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of the device, by its file path.
 */
public class Image implements Parcelable {
    private String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}

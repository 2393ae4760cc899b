/*
 * Parcelable holder for a local image file and a selected flag, used to pass picked images between
 * activities.
 */
package com.zalrevan.ximitu.ui.weibo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 选中的本地图片
 */
public class ImageInfo implements Parcelable {
    private File imageFile;
    private boolean isSelected;

    public ImageInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the path string first, then the
     * flag as one byte.
     */
    protected ImageInfo(Parcel in) {
        imageFile = new File(in.readString());
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // imageFile must be set before writing, since its absolute path is written. Only the path
        // crosses the parcel, and a new File is built on the receiving side.
        dest.writeString(imageFile.getAbsolutePath());
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

/*
 * Parcelable pair of a version string and its release notes. writeToParcel writes version then
 * content and the Parcel constructor reads them in that order, so both must change together;
 * CREATOR lets Android rebuild the object, and there are no setters.
 */
package com.evvenix.net.update.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本说明（common.aboutus）：版本号与更新内容
 */
public class ReleaseNoteEntity implements Parcelable {
    private String version;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    protected ReleaseNoteEntity(Parcel in) {
        version = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public static final Creator<ReleaseNoteEntity> CREATOR = new Creator<ReleaseNoteEntity>() {
        @Override
        public ReleaseNoteEntity createFromParcel(Parcel in) {
            return new ReleaseNoteEntity(in);
        }

        @Override
        public ReleaseNoteEntity[] newArray(int size) {
            return new ReleaseNoteEntity[size];
        }
    };
}

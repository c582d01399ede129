// Stand-in for the AMap search SDK's Photo, written for this project.
package com.amap.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

    private final String mUrl;

    /**
     * Only the URL is kept and parcelled; the SDK's Photo also carries a title.
     */
    public Photo(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}

// Stand-in for the AMap search SDK's PoiItem, written for this project.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * One place found by PoiSearch. getDistance() is metres from the search centre (0 without one).
 */
public class PoiItem implements Parcelable {

    /**
     * mPoiId is stored and parcelled but has no getter, unlike the SDK class's getPoiId().
     */
    private final String mPoiId;
    private final String mTitle;
    private final String mSnippet;
    private final LatLonPoint mLatLonPoint;
    private final String mCityName;
    private final String mAdName;
    private final String mTel;
    private final String mTypeDes;
    private final int mDistance;
    private final List<Photo> mPhotos;

    /**
     * Package-private, so only code in this package can build items, whereas the SDK class has a
     * public (id, point, title, snippet) constructor and setters.
     */
    PoiItem(String poiId, String title, String snippet, LatLonPoint point, String cityName, String adName,
            String tel, String typeDes, int distance, List<Photo> photos) {
        mPoiId = poiId;
        mTitle = title;
        mSnippet = snippet;
        mLatLonPoint = point;
        mCityName = cityName;
        mAdName = adName;
        mTel = tel;
        mTypeDes = typeDes;
        mDistance = distance;
        mPhotos = photos;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The address. */
    public String getSnippet() {
        return mSnippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getCityName() {
        return mCityName;
    }

    /** The district name. */
    public String getAdName() {
        return mAdName;
    }

    /** Phone numbers joined by ";" ("" if none). */
    public String getTel() {
        return mTel;
    }

    /** Category levels joined by ";". */
    public String getTypeDes() {
        return mTypeDes;
    }

    public int getDistance() {
        return mDistance;
    }

    /** Never null. */
    public List<Photo> getPhotos() {
        return mPhotos;
    }

    @Override
    public String toString() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPoiId);
        dest.writeString(mTitle);
        dest.writeString(mSnippet);
        dest.writeParcelable(mLatLonPoint, flags);
        dest.writeString(mCityName);
        dest.writeString(mAdName);
        dest.writeString(mTel);
        dest.writeString(mTypeDes);
        dest.writeInt(mDistance);
        dest.writeTypedList(mPhotos);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String id = in.readString(), title = in.readString(), snippet = in.readString();
            LatLonPoint point = in.readParcelable(LatLonPoint.class.getClassLoader());
            String city = in.readString(), ad = in.readString(), tel = in.readString(), type = in.readString();
            int distance = in.readInt();
            List<Photo> photos = new ArrayList<>();
            in.readTypedList(photos, Photo.CREATOR);
            return new PoiItem(id, title, snippet, point, city, ad, tel, type, distance, photos);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}

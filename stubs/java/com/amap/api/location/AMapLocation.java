// Stand-in for the AMap location SDK's AMapLocation, written for this project.
package com.amap.api.location;

/**
 * One position fix. Error code 0 means success; otherwise the position is empty and
 * getLocationDetail() says why.
 */
public class AMapLocation {

    private final int mErrorCode;
    private final String mLocationDetail;
    private final double mLatitude;
    private final double mLongitude;
    private final String mCity;

    /**
     * This constructor is package-private and the fields are fixed here, whereas the SDK class
     * extends android.location.Location and has public setters.
     */
    AMapLocation(int errorCode, String locationDetail, double latitude, double longitude, String city) {
        mErrorCode = errorCode;
        mLocationDetail = locationDetail;
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getLocationDetail() {
        return mLocationDetail;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** City name as the map service spells it, e.g. "北京市". */
    public String getCity() {
        return mCity;
    }
}

// Stand-in for the AMap search SDK's DistrictResult, written for this project.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.List;

public class DistrictResult {

    private final List<DistrictItem> mDistrict;
    private final AMapException mException;

    DistrictResult(List<DistrictItem> district, AMapException exception) {
        mDistrict = district;
        mException = exception;
    }

    /** The regions found (at most one here). */
    public List<DistrictItem> getDistrict() {
        return mDistrict;
    }

    /** The outcome; code 1000 = success. */
    public AMapException getAMapException() {
        return mException;
    }
}

// Stand-in for the AMap search SDK's DistrictItem, written for this project.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * A city, district or street with its centre and the regions one level down.
 */
public class DistrictItem {

    private final String mName;
    private final LatLonPoint mCenter;
    private final List<DistrictItem> mSubDistrict;

    /**
     * Only name, centre and sub-regions are kept, whereas the SDK class also offers adcode,
     * citycode and level.
     */
    DistrictItem(String name, LatLonPoint center, List<DistrictItem> subDistrict) {
        mName = name;
        mCenter = center;
        mSubDistrict = subDistrict;
    }

    public String getName() {
        return mName;
    }

    public LatLonPoint getCenter() {
        return mCenter;
    }

    /** Never null. */
    public List<DistrictItem> getSubDistrict() {
        return mSubDistrict;
    }
}

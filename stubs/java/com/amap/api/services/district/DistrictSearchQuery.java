// Stand-in for the AMap search SDK's DistrictSearchQuery, written for this project.
package com.amap.api.services.district;

public class DistrictSearchQuery {

    String mKeywords;

    public DistrictSearchQuery() {
    }

    /** A city, district or street name, or an adcode / city code. */
    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    /** The place list holds no boundaries, so none are returned either way. */
    public void setShowBoundary(boolean showBoundary) {
    }
}

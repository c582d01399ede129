// Stand-in for the AMap search SDK's DistrictSearch, written for this project: looks regions up in
// the place list stubs/data/places.json (see core.PlaceData) instead of the map server.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The result (the named region with its sub-regions one level down, or an empty list) reaches the
 * listener on the main thread with code 1000.
 */
public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery mQuery;
    private OnDistrictSearchListener mListener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        mQuery = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        mListener = listener;
    }

    /**
     * Only the query's keywords are read, and the lookup runs at once on the calling thread; just
     * the delivery is posted. The region always comes with exactly one level of sub-regions, each
     * with an empty list, whatever depth the SDK query would ask for.
     */
    public void searchDistrictAnsy() {
        final List<DistrictItem> found = new ArrayList<>();
        JSONObject region = PlaceData.findRegion(mQuery == null ? null : mQuery.mKeywords);
        if (region != null) {
            List<DistrictItem> subs = new ArrayList<>();
            for (JSONObject sub : PlaceData.subRegions(region)) {
                subs.add(item(sub, new ArrayList<DistrictItem>()));
            }
            found.add(item(region, subs));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDistrictSearched(new DistrictResult(found, new AMapException("success", 1000)));
                }
            }
        });
    }

    private static DistrictItem item(JSONObject region, List<DistrictItem> subs) {
        return new DistrictItem(region.optString("name"),
                new LatLonPoint(region.optDouble("lat"), region.optDouble("lon")), subs);
    }
}

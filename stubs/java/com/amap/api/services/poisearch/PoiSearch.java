// Stand-in for the AMap search SDK's PoiSearch, written for this project: searches the place list
// stubs/data/places.json (see core.PlaceData) instead of the map server.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Results reach the listener on the main thread with code 1000 (success).
 */
public class PoiSearch {

    private static final int SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    public static class Query {
        private final String mKeyword;
        private final String mType;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum = 1;

        /** city: a city, district or street name (or city code); "" = anywhere. */
        public Query(String keyword, String type, String city) {
            mKeyword = keyword;
            mType = type;
            mCity = city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        /** A circle: centre and radius in metres. */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    /**
     * The context is ignored here, while the SDK uses it for its requests.
     */
    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        // The lookup runs at once on the calling thread, and only the callback is posted. The SDK
        // searches off the calling thread and can report error codes other than 1000.
        final ArrayList<PoiItem> pois = PlaceData.search(mQuery.mKeyword, mQuery.mType, mQuery.mCity,
                mBound == null ? null : mBound.mCenter, mBound == null ? 0 : mBound.mRadius,
                mQuery.mPageNum, mQuery.mPageSize);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(new PoiResult(pois), SUCCESS);
                }
            }
        });
    }

    /** Looks a place up by its id; the item (null if none has it) goes to onPoiItemSearched. */
    public void searchPOIIdAsyn(String id) {
        final PoiItem item = PlaceData.byId(id);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiItemSearched(item, SUCCESS);
                }
            }
        });
    }
}

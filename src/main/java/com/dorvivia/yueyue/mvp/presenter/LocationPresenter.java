/*
 * Wraps AMap location, POI search and district search for a view, and adds one HTTP request for
 * the list of enabled cities. getLocation starts a location client that is destroyed after it
 * reports. The POI methods start asynchronous searches whose results reach the view through
 * setSearchData. getCityName feeds refreshDistrict through this object's onDistrictSearched, and
 * getCityOn caches the parsed city list in SharedPreferences. The latest query, POI search,
 * location client and district type are kept in fields, so each newer call replaces the earlier
 * call's state, and destoryLocation releases the client that is currently held.
 */
package com.dorvivia.yueyue.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.dorvivia.yueyue.bean.CityOnOutBean;
import com.dorvivia.yueyue.bean.CityOnShareBean;
import com.dorvivia.yueyue.mvp.contract.LocationContract;
import com.dorvivia.yueyue.util.HttpCallback;
import com.dorvivia.yueyue.util.MainHandler;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationPresenter extends LocationContract.Presenter implements
		PoiSearch.OnPoiSearchListener, DistrictSearch.OnDistrictSearchListener {

	private Gson mGson = new Gson();
	private Context mContext;
    // 获取距离当前位置相关的信息
	private PoiSearch.Query mQuery;
	private PoiSearch mPoiSearch;
	/**
	 * This field is public and reassigned on every getLocation call; the listener destroys the
	 * client after it delivers a fix or an error detail.
	 */
	public AMapLocationClient mLocationClient = null;
	/**
	 * getCityName saves the district type here and onDistrictSearched reads it back, because the
	 * SDK callback carries no caller data; if two searches overlap, both report the last type that
	 * was set.
	 */
	private int mType;

	public LocationPresenter(Context pContext) {
		this.mContext = pContext;
	}

	@Override
	public void getLocation() {
		// 定位sdk
		mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
		// A new client is built from the application context on each call, so repeated calls
		// create separate clients, and only the most recent one is held in mLocationClient.
		mLocationClient.setLocationListener(new AMapLocationListener() {

			@Override
			public void onLocationChanged(final AMapLocation aMapLocation) {
				if (aMapLocation != null) {
					// Error code 0 is the success case; the view update and the client teardown
					// both run inside a Runnable posted through MainHandler rather than directly
					// in the SDK callback.
					if (aMapLocation.getErrorCode() == 0) {
						MainHandler.getInstance().post(new Runnable() {
							@Override
							public void run() {
								((LocationContract.View) mView).setLocation(aMapLocation);
								mLocationClient.onDestroy();		
							}
						});
					} else {
						MainHandler.getInstance().post(new Runnable() {
							@Override
							public void run() {
								// On an error the view is told only when the SDK supplies a
								// non-empty detail text, and the client is destroyed only in that
								// same branch.
								if(!TextUtils.isEmpty(aMapLocation.getLocationDetail())){
								   ((LocationContract.View) mView).showToast(aMapLocation.getLocationDetail());
								   mLocationClient.onDestroy();
								}
							}
						});
					}
				}
			}
		});
		mLocationClient.startLocation();
	}

	@Override
	public void getSerchInfo(String keyWord, String cityCode, double Lat, double Lone) {
		// 检索参数为城市和关键词
		mQuery = new PoiSearch.Query(keyWord, "", cityCode);
		// 设置分页数据,每页显示的最多条目数为1000
		mQuery.setPageSize(1000);
		//设置查询第一页
		mQuery.setPageNum(1);
		// This object is itself the listener, so results arrive at onPoiSearched below; the bound
		// limits hits to a radius of 1000 around the given coordinates.
		mPoiSearch = new PoiSearch(mContext, mQuery);
		mPoiSearch.setOnPoiSearchListener(this);
		// 设置搜索区域中心点
		mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Lat, Lone), 1000));
		// 开始异步搜索，搜索结果通过监听异步返回
		mPoiSearch.searchPOIAsyn();
	}
	
	@Override
	public void getSerchInfoByKeyWord(String keyWord, String cityCode) {
		// 检索参数为城市和关键词
		mQuery = new PoiSearch.Query(keyWord, "", cityCode);
		// 设置分页数据,每页显示的最多条目数为1000
		mQuery.setPageSize(1000);
		//设置查询第一页
		mQuery.setPageNum(1);
		mPoiSearch = new PoiSearch(mContext, mQuery);
		// Unlike getSerchInfo, this search has no bound and uses its own listener, so it covers
		// the whole city code.
		mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			
			@Override
			public void onPoiSearched(PoiResult poiResult, int i) {
				// Only result code 1000 with a non-empty POI list reaches the view; any other code
				// and any empty result are dropped without a message.
				if(i==1000 && poiResult != null){
					ArrayList<PoiItem> mPoiItem = poiResult.getPois();
					if(mPoiItem!=null&&mPoiItem.size()>0){
						((LocationContract.View) mView).setSearchData(mPoiItem);	
					}
				}
			}
			
			@Override
			public void onPoiItemSearched(PoiItem poiItem, int i) {
				
			}
		});
		// 开始异步搜索，搜索结果通过监听异步返回
		mPoiSearch.searchPOIAsyn();
	}

	@Override
	public void getCityName(String province,int type) {
		mType=type;
		// Boundary data is requested for the keyword, and the result comes back asynchronously to
		// onDistrictSearched.
		DistrictSearch districtSearch = new DistrictSearch(mContext);
		DistrictSearchQuery query = new DistrictSearchQuery();
		query.setKeywords(province);
		query.setShowBoundary(true);
		districtSearch.setQuery(query);
		districtSearch.setOnDistrictSearchListener(this);
		districtSearch.searchDistrictAnsy();
	}

	@Override
	public void getCityOn() {
		// 获取上线城市
		mModel.getOnCity(new HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject mJson = new JSONObject(response);
						String data = mJson.getString("Data");
						String mResult = mJson.getString("nResul");
						String mMessage = mJson.getString("sMessage");
						// dataList is parsed before nResul is checked, so even a failed reply must
						// carry a parseable Data object, or the JSONException path is taken and no
						// toast is shown.
						JSONObject mDataJson = new JSONObject(data);
						String classList = mDataJson.getString("dataList");
						JSONArray array=new JSONArray(classList);
						List<CityOnOutBean> mCityOnOutBeans=new ArrayList<CityOnOutBean>();
						for (int i = 0; i < array.length(); i++) {
							CityOnOutBean whatDoBean=mGson.fromJson(array.getString(i),CityOnOutBean.class);
							mCityOnOutBeans.add(whatDoBean);
						}
						if ("1".equals(mResult)) {
							 ((LocationContract.View) mView).setCityInfo(mCityOnOutBeans);
							// The list is wrapped in a CityOnShareBean and stored as JSON under
							// "Share_CityOn_key", so a later read of that key sees the most recent
							// successful fetch.
							CityOnShareBean sharebean=new CityOnShareBean(mCityOnOutBeans);
							String citystr = mGson.toJson(sharebean);
							SharedPreferencesUtil.setShare(mContext,"Share_CityOn_key",citystr);
						} else {
							if (!TextUtils.isEmpty(mMessage)) {
								((LocationContract.View) mView).showToast(mMessage);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String errmsg) {
				if (!TextUtils.isEmpty(errmsg)) {
					((LocationContract.View) mView).showToast(errmsg);
				}
			}
		});
	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int i) {
		if(i==1000 && poiResult != null){
			ArrayList<PoiItem> mPoiItem = poiResult.getPois();
			if(mPoiItem!=null&&mPoiItem.size()>0){
				((LocationContract.View) mView).setSearchData(mPoiItem);
				
			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {
		
	}

	@Override
	public void getInfoByKeyWord(String keyWord) {
		// No query is set because searchPOIIdAsyn treats the keyword as a POI ID; a single hit
		// comes back through onPoiItemSearched and is wrapped into a one-item list for
		// setSearchData.
		PoiSearch poiSearch = new PoiSearch(mContext, null);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			
			@Override
			public void onPoiSearched(PoiResult poiResult, int i) {
				if(i==1000 && poiResult != null){
					ArrayList<PoiItem> mPoiItem = poiResult.getPois();
					if(mPoiItem!=null&&mPoiItem.size()>0){
						((LocationContract.View) mView).setSearchData(mPoiItem);	
					}
				}
			}
			
			@Override
			public void onPoiItemSearched(PoiItem poiItem, int i) {
				if(i==1000 && poiItem != null){
					ArrayList<PoiItem> mPoiItem = new ArrayList<PoiItem>();
					mPoiItem.add(poiItem);
					((LocationContract.View) mView).setSearchData(mPoiItem);
				}
			}
		});
		poiSearch.searchPOIIdAsyn(keyWord);//POI ID搜索
	}

	@Override
	public void onDistrictSearched(DistrictResult districtResult) {
		// A result is passed on only when its exception object reports code 1000; a null result, a
		// missing exception object or any other code leaves the view unchanged.
		if (districtResult != null && districtResult.getAMapException()!= null && districtResult.getAMapException().getErrorCode() == 1000){
			mView.refreshDistrict(districtResult,mType);
		}
	}
	
	public void destoryLocation(){
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
	}

}

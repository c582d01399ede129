/*
 * Declares location and place search calls. Only getCityOn has a model counterpart, getOnCity,
 * which takes just an HttpCallback and no requestCode. The other presenter methods have no model
 * method in this contract. Results reach the view as an AMapLocation, CityOnOutBean items, a
 * DistrictResult with an int type, or PoiItem search results.
 */
package com.dorvivia.yueyue.mvp.contract;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.dorvivia.yueyue.bean.CityOnOutBean;
import com.dorvivia.yueyue.mvp.base.BaseModel;
import com.dorvivia.yueyue.mvp.base.BasePresenter;
import com.dorvivia.yueyue.mvp.base.IBaseView;
import com.dorvivia.yueyue.util.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public interface LocationContract {
    interface View extends IBaseView{
        void setLocation(AMapLocation myLocation);

        void setCityInfo(List<CityOnOutBean> bean);

        void refreshDistrict(DistrictResult districtResult,int type);

        void setSearchData(ArrayList<PoiItem> poiItems);
    }

    interface Model extends BaseModel {
        void getOnCity(HttpCallback callback);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getCityOn();

        public abstract void getLocation();

        public abstract void getCityName(String cityName,int type);

        public abstract void getInfoByKeyWord(String keyWord);

        public abstract void getSerchInfo(String keyWord, String s, double latitude, double longitude);

        public abstract void getSerchInfoByKeyWord(String keyWord, String city);
    }
}

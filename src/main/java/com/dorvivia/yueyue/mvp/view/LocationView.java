/*
 * Runs a location-picking screen. It inflates the layout, reads a search keyword from the
 * launching intent and asks the presenter for the device location. Searches run only when the
 * located city appears in the list of open cities; that list is read from shared preferences when
 * cached, otherwise fetched from the presenter. The user can pick another open city on a wheel, a
 * district on a two-level list, or type a keyword. Tapping a result broadcasts the chosen PoiItem
 * with a city id and finishes the activity. mCitySure, mLatSure and mLoneSure hold the city and
 * coordinates that these paths share.
 */
package com.dorvivia.yueyue.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.google.gson.Gson;
import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.LocationActivity;
import com.dorvivia.yueyue.adapter.CalendarTextAdapter;
import com.dorvivia.yueyue.adapter.CitySelectAdapter;
import com.dorvivia.yueyue.adapter.GaoDeSearchAdapter;
import com.dorvivia.yueyue.adapter.SortAadapter;
import com.dorvivia.yueyue.adapter.StreetSelectAdapter;
import com.dorvivia.yueyue.bean.CityInfoBean;
import com.dorvivia.yueyue.bean.CityOnOutBean;
import com.dorvivia.yueyue.bean.CityOnShareBean;
import com.dorvivia.yueyue.bean.StringInfoBean;
import com.dorvivia.yueyue.mvp.base.BaseActivity;
import com.dorvivia.yueyue.mvp.base.BaseView;
import com.dorvivia.yueyue.mvp.contract.LocationContract;
import com.dorvivia.yueyue.mvp.presenter.LocationPresenter;
import com.dorvivia.yueyue.util.KeyBoardUtil;
import com.dorvivia.yueyue.util.PopWindowUtil;
import com.dorvivia.yueyue.util.SharedPreferencesUtil;
import com.dorvivia.yueyue.util.Utils;
import com.dorvivia.yueyue.util.ViewHelper;
import com.dorvivia.yueyue.weight.OnWheelChangedListener;
import com.dorvivia.yueyue.weight.OnWheelScrollListener;
import com.dorvivia.yueyue.weight.PercentLinearLayout;
import com.dorvivia.yueyue.weight.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's view, which the presenter calls back through setLocation, setSearchData,
 * refreshDistrict and setCityInfo. It is also the click listener for the views and popups wired
 * below, and the touch listener for the search field.
 */
public class LocationView extends BaseView implements LocationContract.View, View.OnClickListener, View.OnTouchListener {
    private View mView;
    private LocationPresenter mPresenter;
    private LinearLayout mRightPart;
    private TextView mCancleTxt;
    /* 区域/排序图标 */
    private ImageView mIcon1;
    private ImageView mIcon2;
    /* 搜索目标 */
    private EditText mSearchEdit;
    /* 全部背景 */
    private PercentRelativeLayout mAllLayout;
    /* PopWindow */
    private PopupWindow mPopWindow;
    /**
     * Both popup fields are replaced by a new window each time their opener runs and stay null
     * until the first open, which is why the click handlers test them for null.
     */
    private PopupWindow mNearPopWindow;
    private PopupWindow mSortPopupWindow;


    /* 排序/距离 */
    private LinearLayout mNearLinear;
    private View mNearLine;
    private PercentLinearLayout mCitySelect;
    /* 搜索结果 */
    private ListView mListView;
    private TextView mCityTv;
    /* 关键字 */
    private String mKeyWord;
    /**
     * Current search results; the result list's item click indexes into it by position, so every
     * path that changes the adapter data also replaces this list.
     */
    private ArrayList<PoiItem> mPoiItem;
    /* Gson */
    private Gson mGson;

    /*城市列表*/
    private List<CityInfoBean.City> mCitys;
    /*当前城市筛选区域*/
    List<CityInfoBean.City.County> countys;
    /**
     * Index into mCityBean's cities that a status 2 district reply matched by name; -1 until a
     * reply name has matched.
     */
    private int mCountyCount = -1;

    /**
     * 获取到了所有的城市
     **/
    private List<CityOnOutBean> mCityOnOutBeans;
    /**
     * 当前定位的城市
     **/
    private String mCityInfo;
    /**
     * 定位城市是否开放
     **/
    private boolean mNowLocationOn;

    /*数据结构*/
    private CityInfoBean mCityBean;
    /*当前城市内容*/
    private CalendarTextAdapter mCityAdapter;
    private CitySelectAdapter mCountyAdapter;

    /*当前城市的地址信息*/
    private List<StringInfoBean> mInfoBean;

    /*当前地址列表*/
    private List<StringInfoBean.NextInfo> mStreetList;
    /*当前地址内容*/
    private StreetSelectAdapter mStreetAdapter;

    /*适配器*/
    private GaoDeSearchAdapter mAdapter;
    /**
     * City chosen for searching: set from the located city with 市 removed, from the wheel's
     * default or resting item, and used to find coordinates and the city id; empty until one of
     * those runs.
     */
    private String mCitySure = "";
    /**
     * Coordinates sent with city searches; they start from the device location and getlLatLong
     * overwrites them with an open city's stored coordinates.
     */
    private double mLatSure = 0;
    private double mLoneSure = 0;
    /**
     * The cast means this view can only be built with a LocationActivity context; any other
     * context throws ClassCastException here.
     */
    private LocationActivity mActivity;

    /*选中的item大小*/
    final int maxTextSize = 24;
    /*默认的大小*/
    private final int minTextSize = 14;

    public LocationView(Context mContext) {
        super(mContext);
        mGson = new Gson();
        mActivity = (LocationActivity) mContext;
    }
    /**
     * Becomes true once the user confirms a city on the wheel; from then on district replies and
     * refreshCityPop no longer overwrite the city label.
     */
    private boolean mIsSureClik;

    /**
     * Name of the city or province whose district data was last loaded; nearWay compares it with
     * mCitySure to decide whether to rebuild the district rows.
     */
    private String mNowCity = "";

    /**
     * Must be called before obtainRootView, because initData calls the presenter immediately.
     */
    public void setPresenter(LocationPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View obtainRootView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_location, null);
        // A missing KEY_WORD extra becomes an empty string, so every later search receives a
        // non-null keyword.
        mKeyWord = ((BaseActivity) mContext).getIntent().getStringExtra("KEY_WORD");
        if (TextUtils.isEmpty(mKeyWord)) {
            mKeyWord = "";
        }
        // initView runs first because initData registers its listener on mSearchEdit, which
        // initView binds.
        initView();
        initData();
        return mView;
    }

    /**
     * Touching the search field swaps the city selector for the cancel text and makes the field
     * editable. It returns false so the EditText still handles the touch itself.
     */
    @Override
    @SuppressLint("WrongConstant")
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() ==  R.id.search_edit) {
            mCitySelect.setVisibility(View.GONE);
            mCancleTxt.setVisibility(View.VISIBLE);
            mSearchEdit.setFocusable(true);
            mSearchEdit.setFocusableInTouchMode(true);
            mSearchEdit.setClickable(true);
        }
        return false;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            /*排序*/
            case R.id.right_part:
                // Toggles the sort popup: a tap while it shows dismisses it, otherwise a new one
                // opens and the button is disabled until the dismiss listener re-enables it; on
                // the very first open the button is left clickable.
                if (mSortPopupWindow != null) {
                    if (mSortPopupWindow.isShowing()) {
                        mSortPopupWindow.dismiss();
                    } else {
                        SortClikWay();
                        mRightPart.setClickable(false);
                    }
                } else {
                    SortClikWay();
                }
                break;
            /*搜索*/
            case R.id.cancle_txt:
                // Reverses what onTouch did: shows the city selector again, hides cancel and makes
                // the search field non-focusable.
                mCitySelect.setVisibility(View.VISIBLE);
                mCancleTxt.setVisibility(View.GONE);
                mSearchEdit.setFocusable(false);
                mSearchEdit.setFocusableInTouchMode(false);
                mSearchEdit.setClickable(false);
                break;
            case R.id.left_part:
                cityWay();
                break;
            // Closes the city wheel without a search; mCitySure keeps whatever the wheel set while
            // it was open.
            case R.id.cancle:
                mPopWindow.dismiss();
                break;
            // Same toggle as the sort popup, but the button is disabled on both opening paths.
            case R.id.near_lin:
                if (mNearPopWindow != null) {
                    if (!mNearPopWindow.isShowing()) {
                        nearWay();
                        mNearLinear.setClickable(false);
                    } else {
                        mNearPopWindow.dismiss();
                    }
                } else {
                    nearWay();
                    mNearLinear.setClickable(false);
                }
                break;
            // The order matters here. Results are cleared, the label and district data follow the
            // chosen city, and getlLatLong replaces the coordinates before the search uses them.
            // If the city is not in the open list, the previous coordinates are sent.
            case R.id.sure:
                mIsSureClik = true;
                if (mAdapter != null) {
                    mPoiItem = new ArrayList<>();
                    mAdapter.setData(mPoiItem);
                }
                mCityTv.setText(mCitySure);
                refreshCityPop(mCitySure);
                getlLatLong();
                mPresenter.getSerchInfo(mKeyWord, mCitySure, mLatSure, mLoneSure);
                mPopWindow.dismiss();
                break;
            // Tapping the screen background closes the district popup if it is showing.
            case R.id.all_layout:
                if (mNearPopWindow != null && mNearPopWindow.isShowing()) {
                    mNearPopWindow.dismiss();
                }
                break;
            // The area under the sort list dismisses the sort popup.
            case R.id.bottom_sort_view:
                if (mSortPopupWindow != null && mSortPopupWindow.isShowing()) {
                    mSortPopupWindow.dismiss();
                }
                break;
        }
    }
    // 获取到城市ID
    private String getCityId() {
        // Linear search of the open cities for a name equal to mCitySure and returns the first
        // match's ID. It yields an empty string when the list is null, mCitySure is empty or
        // nothing matches.
        String CityId = "";
        if (mCityOnOutBeans != null) {
            for (int i = 0; i < mCityOnOutBeans.size(); i++) {
                if (mCityOnOutBeans.get(i) != null) {
                    if (!TextUtils.isEmpty(mCityOnOutBeans.get(i).getCityName())) {
                        if (!TextUtils.isEmpty(mCitySure)) {
                            if (mCitySure.equals(mCityOnOutBeans.get(i).getCityName())) {
                                CityId = mCityOnOutBeans.get(i).getID();
                                return CityId;
                            }
                        }
                    }

                }

            }
        } else {
            return CityId;
        }
        return CityId;
    }

    /*综合排序方式*/
    private void SortClikWay() {
        // Builds a fresh popup on every call with two fixed labels and anchors it below mNearLine;
        // the arrow points up while it is open.
        mIcon2.setImageResource(R.drawable.arrow_up);
        View mSortView = LayoutInflater.from(mContext).inflate(R.layout.sort_layout, null);
        ListView mSortListView = (ListView) ViewHelper.findView(mSortView, R.id.listview_sort);
        ViewHelper.setOnClickListener(mSortView, R.id.bottom_sort_view, this);

        ArrayList<String> mStrs = new ArrayList<>();
        mStrs.add("距离排序");
        mStrs.add("综合排序");
        com.dorvivia.yueyue.adapter.SortAadapter mSortAadapter = new SortAadapter(mContext, mStrs);
        mSortListView.setAdapter(mSortAadapter);

        mSortPopupWindow = PopWindowUtil.showBelowPopWindow(mSortView, mNearLine);
        mSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIcon2.setImageResource(R.drawable.arrow_down);
                // The button becomes clickable again only 200 ms after the window has closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRightPart.setClickable(true);
                    }
                }, 200);

            }
        });
    }
    /*获取到当前的经纬度*/

    private void getlLatLong() {
        // Takes the coordinates of the first open city whose name equals mCitySure. With no match
        // or no list, mLatSure and mLoneSure keep their previous values.
        if (mCityOnOutBeans != null) {
            for (CityOnOutBean cityOnOutBean : mCityOnOutBeans) {
                if (!TextUtils.isEmpty(cityOnOutBean.getCityName())) {
                    if (cityOnOutBean.getCityName().equals(mCitySure)) {
                        mLatSure = cityOnOutBean.getLatitude();
                        mLoneSure = cityOnOutBean.getLongitude();
                        return;
                    }
                }
            }
        }

    }

    /*展示城市列表*/
    private void cityWay() {
        // A new wheel popup is inflated on each call; setCityHas also resets mCitySure to the
        // entry that matches the label, or to the first entry.
        View mCityPopView = LayoutInflater.from(mContext).inflate(R.layout.city_has_layout, null);
        WheelView mWheelView = (WheelView) ViewHelper.findView(mCityPopView, R.id.city_view);
        ViewHelper.setOnClickListener(mCityPopView, R.id.cancle, this);
        ViewHelper.setOnClickListener(mCityPopView, R.id.sure, this);
        /*设置开放城市*/
        setCityHas(mWheelView);

        mPopWindow = PopWindowUtil.showPopWindow(mCityPopView, mView);
    }

    /*展示地址列表*/
    private void nearWay() {
        // Builds the two-level popup: counties on the left and their streets on the right, with
        // the first county preselected.
        mIcon1.setImageResource(R.drawable.arrow_up);
        /*进一步重新判断城市名称*/
        if (!mNowCity.equals(mCitySure)) {
            // Rebuilds mInfoBean from mCityBean, the structure filled by the last district
            // replies, whenever the loaded name differs from the chosen city.
            getCountyStreetData(mCityBean);
        }
        View mNearPopView = LayoutInflater.from(mContext).inflate(R.layout.county_layout, null);
        ListView mCountyListView = (ListView) ViewHelper.findView(mNearPopView, R.id.list_county);
        /*点击外侧消失*/
        ViewHelper.setOnClickListener(mNearPopView, R.id.bottom_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNearPopWindow.dismiss();
            }
        });

        ListView mStreetListView = (ListView) ViewHelper.findView(mNearPopView, R.id.list_street);
        if (mInfoBean != null) {
            if (mInfoBean.size() > 0) {
                // The first county starts selected. Its streets fill the right-hand list, and a
                // street adapter is created even when that county has no streets.
                mInfoBean.get(0).setFlag("1");
                mCountyAdapter = new CitySelectAdapter(mContext, mInfoBean);
                mCountyListView.setAdapter(mCountyAdapter);
                // Tapping a county leaves exactly one row flagged "1" and swaps the right-hand
                // list to that county's streets through mStreetAdapter.
                mCountyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < mInfoBean.size(); i++) {
                            if (i == position) {
                                mInfoBean.get(i).setFlag("1");
                            } else {
                                mInfoBean.get(i).setFlag("0");
                            }
                        }
                        /*更新数据*/
                        mCountyAdapter.setData(mInfoBean);
                        mStreetList = mInfoBean.get(position).getmNextName();
                        mStreetAdapter.setData(mStreetList);
                    }
                });
                // If the first county has no streets, mStreetAdapter starts with an empty list.
                if (mInfoBean.get(0).getmNextName() != null) {
                    mStreetList = mInfoBean.get(0).getmNextName();
                    mStreetAdapter = new StreetSelectAdapter(mContext, mInfoBean.get(0).getmNextName());
                    mStreetListView.setAdapter(mStreetAdapter);
                    mStreetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (mAdapter != null) {
                                mPoiItem = new ArrayList<>();
                                mAdapter.setData(mPoiItem);
                            }
                            // A street pick searches with that entry's own name and centre
                            // coordinates rather than mCitySure and the stored coordinates.
                            mPresenter.getSerchInfo(mKeyWord, mStreetList.get(position).getName(), mStreetList.get(position).getLat(), mStreetList.get(position).getLone());
                            mNearPopWindow.dismiss();
                        }
                    });
                }
            }
        }


        // Closing the popup restores the down arrow and re-enables the near button 200 ms later.
        mNearPopWindow = PopWindowUtil.showBelowPopWindow(mNearPopView, mNearLine, true);
        mNearPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIcon1.setImageResource(R.drawable.arrow_down);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNearLinear.setClickable(true);
                    }
                }, 200);

            }
        });
    }

    /*设置当前最新的城市数据*/
    private void refreshCityPop(String City) {
        // An empty city name does nothing.
        if (!TextUtils.isEmpty(City)) {
            // District data for each city is cached as JSON under "Share_City_key", keyed by the
            // name passed in. A hit is parsed straight into mInfoBean and becomes mNowCity.
            String citystr = SharedPreferencesUtil.getShareFlag(mContext, "Share_City_key", City);
            if (!TextUtils.isEmpty(citystr)) {
                /*从本地解析*/
                CityInfoBean cityInfoBean = mGson.fromJson(citystr, CityInfoBean.class);
                getCountyStreetData(cityInfoBean);
                mNowCity = City;
                if (!mIsSureClik) {
                    mCityTv.setText(City);
                }
            } else {
                // On a cache miss, a status 1 district lookup is started; its reply arrives in
                // refreshDistrict.
                mPresenter.getCityName(City, 1);
            }
        }
    }

    /*获取到地址信息类*/
    private void getCountyStreetData(CityInfoBean cityInfoBean) {
        /*每次重新获取城市信息后,应该进行刷新*/
        mInfoBean = new ArrayList<>();
        // mInfoBean is replaced, not appended to, so a null bean or a bean without cities leaves
        // an empty list.
        if (cityInfoBean != null) {
            if (cityInfoBean.getCitys() != null) {
                for (CityInfoBean.City city : cityInfoBean.getCitys()) {
                    /*循环区县*/
                    StringInfoBean stringInfoBean = new StringInfoBean();
                    // Each City becomes one unselected first-level row, and its counties become
                    // second-level entries with name and coordinates; for example, a city with two
                    // counties yields one row holding two NextInfo entries. A city without
                    // counties gets an empty, non-null list.
                    stringInfoBean.setFlag("0");
                    stringInfoBean.setName(city.getCity());

                    List<StringInfoBean.NextInfo> nextname = new ArrayList<>();
                    if (city.getCountys() != null) {
                        for (CityInfoBean.City.County county : city.getCountys()) {
                            StringInfoBean.NextInfo next = new StringInfoBean().new NextInfo(county.getCounty(),
                                    county.getLat(), county.getLone());
                            nextname.add(next);
                        }
                    }
                    stringInfoBean.setmNextName(nextname);
                    mInfoBean.add(stringInfoBean);
                }
            }
        }
    }

    /**
     * Binds the views, registers this object as click listener and sets the result-list tap
     * handler.
     */
    private void initView() {
        mIcon1 = (ImageView) ViewHelper.findView(mView, R.id.icon1);
        mIcon2 = (ImageView) ViewHelper.findView(mView, R.id.icon2);
        mCancleTxt = (TextView) ViewHelper.findView(mView, R.id.cancle_txt);
        ViewHelper.setOnClickListener(mView, R.id.cancle_txt, this);
        mRightPart = (LinearLayout) ViewHelper.findView(mView, R.id.right_part);
        ViewHelper.setOnClickListener(mView, R.id.right_part, this);
        mSearchEdit = (EditText) ViewHelper.findView(mView, R.id.search_edit);
        ViewHelper.setOnClickListener(mView, R.id.search_edit, this);
        mSearchEdit.setOnTouchListener(this);

        mAllLayout = (PercentRelativeLayout) ViewHelper.findView(mView, R.id.all_layout);
        ViewHelper.setOnClickListener(mView, R.id.all_layout, this);

        mNearLine = ViewHelper.findView(mView, R.id.near_line);

        mCitySelect = (PercentLinearLayout) ViewHelper.findView(mView, R.id.left_part);
        mCityTv = (TextView) ViewHelper.findView(mView, R.id.city);
        mNearLinear = (LinearLayout) ViewHelper.findView(mView, R.id.near_lin);
        ViewHelper.setOnClickListener(mView, R.id.left_part, this);
        ViewHelper.setOnClickListener(mView, R.id.near_lin, this);

        mCitys = new ArrayList<>();

        mListView = (ListView) ViewHelper.findView(mView, R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city id is looked up for mCitySure at tap time, not for the city the results
                // came from.
                String CityId = getCityId();
                Intent mIntent = new Intent("lOCATION_KEY");
                // The result at the tapped position is sent as a Parcelable under action
                // "lOCATION_KEY"; position must index mPoiItem, which setSearchData keeps in step
                // with the adapter.
                mIntent.putExtra("lOCATION_KEY", (Parcelable) mPoiItem.get(position));
                mIntent.putExtra("CityId", CityId);
                mContext.sendBroadcast(mIntent);
                ((BaseActivity) mContext).finish();
            }
        });
    }

    private void initData() {
        // The location arrives asynchronously through setLocation, which starts the first search.
        mPresenter.getLocation();
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. It clears the results,
                // searches the typed text in the city shown on the label (not mCitySure), hides
                // the keyboard and returns true to consume the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mAdapter != null) {
                        mPoiItem = new ArrayList<>();
                        mAdapter.setData(mPoiItem);
                    }
                    mPresenter.getSerchInfoByKeyWord(mSearchEdit.getText().toString(), mCityTv.getText().toString());
                    KeyBoardUtil.hideKeyBorad(mContext, mSearchEdit);
                    return true;
                }
                return false;
            }
        });
    }

    /*地址获取到之后*/
    @Override
    public void setLocation(AMapLocation mapLocation) {
        /*当前城市*/
        mCityInfo = mapLocation.getCity();
        // An empty located city leaves the label and mCitySure unchanged, but the coordinates
        // below are still taken.
        if (!TextUtils.isEmpty(mCityInfo)) {
            // replace removes every 市 character, so a name written as "X市" becomes "X" and can
            // match open-city names stored without that suffix.
            mCitySure = mCityInfo.replace("市", "");
            mCityTv.setText(mCitySure);
        }

        /*经纬度*/
        mLatSure = mapLocation.getLatitude();
        mLoneSure = mapLocation.getLongitude();

        // With no cached open-city list, the presenter fetches one and setCityInfo performs the
        // open check; otherwise the cached JSON is checked here.
        String mStr = SharedPreferencesUtil.getShare(mContext, "Share_CityOn_key");
        if (TextUtils.isEmpty(mStr)) {
            mPresenter.getCityOn();
        } else {
            /**从本地解析*/
            CityOnShareBean cityOnShareBean = mGson.fromJson(mStr, CityOnShareBean.class);
            mCityOnOutBeans = cityOnShareBean.getmCityOnOutBeans();
            mNowLocationOn = false;
            // No toast and no search happen when the located city is empty or the cached bean has
            // no list.
            if (!TextUtils.isEmpty(mapLocation.getCity()) && mCityOnOutBeans != null) {
                for (int i = 0; i < mCityOnOutBeans.size(); i++) {
                    if (!TextUtils.isEmpty(mCityOnOutBeans.get(i).getCityName())) {
                        if (mapLocation.getCity().replace("市", "").equals(mCityOnOutBeans.get(i).getCityName())) {
                            mNowLocationOn = true;
                            break;
                        }
                    }

                }
                if (!mNowLocationOn) {
                    showToast("您所在城市暂未开放，请选择已开放的城市");
                    return;
                }
                // Searches the located city, with 市 removed, using the device coordinates.
                mPresenter.getSerchInfo(mKeyWord, mapLocation.getCity().replace("市", ""), mLatSure, mLoneSure);
            }
        }
    }

    /**
     * The adapter is created on the first results and reused afterwards; mPoiItem is set first so
     * later taps index the same data the list shows.
     */
    @Override
    public void setSearchData(ArrayList<PoiItem> data) {
        mPoiItem = data;
        // Later result sets go into the existing adapter instead of creating a new one.
        if (mAdapter != null) {
            mAdapter.setData(data);
        } else {
            mAdapter = new GaoDeSearchAdapter(mContext, data);
            mListView.setAdapter(mAdapter);
        }
    }

    /*设置开放城市列表*/
    private void setCityHas(WheelView mTimeKeep) {
        /*试图赋值*/
        ArrayList<String> mCityList = new ArrayList<>();
        // Only open cities with non-empty names go on the wheel.
        if (mCityOnOutBeans != null) {
            for (CityOnOutBean cityOnOutBean : mCityOnOutBeans) {
                if (!TextUtils.isEmpty(cityOnOutBean.getCityName())) {
                    mCityList.add(cityOnOutBean.getCityName());
                }
            }
        }
        // The preselected index is the last entry equal to the trimmed label text, or 0 when none
        // match; with entries [A, B, A] and label "A" it becomes 2.
        int currentItem = 0;
        for (int i = 0; i < mCityList.size(); i++) {
            if (mCityTv.getText().toString().trim().equals(mCityList.get(i))) {
                currentItem = i;
            }
        }
        /*默认值*/
        if (mCityList.size() > 0) {
            // mCitySure follows the preselected entry as soon as the wheel opens, even before any
            // scrolling.
            mCitySure = mCityList.get(currentItem);
        }
        // The selected item is drawn at size 24 and the others at 14; five items are visible at a
        // time.
        mCityAdapter = new CalendarTextAdapter(mContext, mCityList, currentItem, maxTextSize, minTextSize);
        mTimeKeep.setVisibleItems(5);
        mTimeKeep.setViewAdapter(mCityAdapter);
        mTimeKeep.setCurrentItem(currentItem);

        mTimeKeep.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });

        // The selection is read only when scrolling stops, so mCitySure always holds the wheel's
        // resting item.
        mTimeKeep.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mCityAdapter.getItemText(wheel.getCurrentItem());
                Utils.setTextviewSize(currentText, mCityAdapter, maxTextSize, minTextSize);
                mCitySure = currentText;
            }
        });
    }


    /**
     * Handles district lookups by status: 1 for a city name from refreshCityPop, 2 for each
     * sub-district requested below. A status 2 reply needs a status 1 reply to have built
     * mCityBean first.
     */
    @Override
    public void refreshDistrict(DistrictResult districtResult, int status) {

        if (districtResult.getDistrict() != null) {
            // Status 1 resets mCityBean, takes the first district's name as the province, and
            // shows it and stores it in mNowCity, unless a city was already confirmed.
            if (status == 1) {
                mCityBean = new CityInfoBean();
                if (districtResult.getDistrict().size() > 0) {
                    String province = districtResult.getDistrict().get(0).getName();
                    mCityBean.setProvince(province);
                    if (!TextUtils.isEmpty(province)) {
                        if (!mIsSureClik)
                            mCityTv.setText(province);
                        mNowCity = province;
                    }

                    // Each sub-district becomes a city with no counties yet; the counties are
                    // filled in later by the status 2 replies. mCitys is replaced for each
                    // status 1 reply, so cities from an earlier lookup are not kept.
                    mCitys = new ArrayList<>();
                    List<DistrictItem> subDistrict = districtResult.getDistrict().get(0).getSubDistrict();
                    for (DistrictItem districtItem : subDistrict) {
                        CityInfoBean.City city = new CityInfoBean().new City();
                        city.setCity(districtItem.getName());
                        mCitys.add(city);
                    }
                    mCityBean.setCitys(mCitys);
                }

                // Issues one status 2 lookup per named sub-district; for three sub-districts,
                // three replies follow, each handled below.
                for (int i = 0; mCityBean.getCitys() != null && i < mCityBean.getCitys().size(); i++) {
                    if (!TextUtils.isEmpty(mCityBean.getCitys().get(i).getCity())) {
                        mPresenter.getCityName(mCityBean.getCitys().get(i).getCity(), 2);
                    }
                }
            } else if (status == 2) {
                if (districtResult.getDistrict().size() > 0) {
                    String province = districtResult.getDistrict().get(0).getName();
                    if (!TextUtils.isEmpty(province)) {
                        // The reply's district name is matched against the city names built from
                        // the status 1 reply.
                        for (int i = 0; i < mCityBean.getCitys().size(); i++) {
                            if (province.equals(mCityBean.getCitys().get(i).getCity())) {
                                mCountyCount = i;
                                break;
                            }
                        }
                        if (mCountyCount != -1) {
                            List<DistrictItem> District = districtResult.getDistrict().get(0).getSubDistrict();
                            List<CityInfoBean.City.County> countys = new ArrayList<>();
                            // Only a non-empty sub-district list updates the matched city; entries
                            // with blank names are skipped.
                            if (District != null && District.size() > 0) {
                                for (DistrictItem districtItem : District) {

                                    if (!TextUtils.isEmpty(districtItem.getName())) {
                                        CityInfoBean.City.County contry = new CityInfoBean().new City().new County();
                                        contry.setCounty(districtItem.getName());
                                        contry.setLat(districtItem.getCenter().getLatitude());
                                        contry.setLone(districtItem.getCenter().getLongitude());
                                        countys.add(contry);
                                    }
                                }
                                mCityBean.getCitys().get(mCountyCount).setCountys(countys);
                                /*最终应该将该城市保存到本地 下次直接从本地进行解析*/
                                String mCityStr = mGson.toJson(mCityBean);
                                if (!TextUtils.isEmpty(mCityBean.getProvince()))
                                    SharedPreferencesUtil.setShareFlag(mContext, "Share_City_key", mCityBean.getProvince(), mCityStr);
                            }

                        }
                    }
                }

            }

        }
    }

    /*获取所有的开放城市信息*/
    @Override
    public void setCityInfo(List<CityOnOutBean> data) {
        // Called with the freshly fetched open-city list. It repeats the open check from
        // setLocation.
        mCityOnOutBeans = data;
        // mNowLocationOn is reset before the scan, so only a match against this list sets it.
        mNowLocationOn = false;
        if (!TextUtils.isEmpty(mCityInfo) && mCityOnOutBeans != null) {
            for (int i = 0; i < mCityOnOutBeans.size(); i++) {
                if (!TextUtils.isEmpty(mCityOnOutBeans.get(i).getCityName())) {
                    if (mCityInfo.replace("市", "").equals(mCityOnOutBeans.get(i).getCityName())) {
                        mNowLocationOn = true;
                        break;
                    }
                }
            }

            if (!mNowLocationOn) {
                showToast("您所在城市暂未开放，请选择已开放的城市");
                return;
            }
            // Unlike setLocation, the search uses mCityInfo as received from the location,
            // including any 市.
            mPresenter.getSerchInfo(mKeyWord, mCityInfo, mLatSure, mLoneSure);
        }
    }
}

/*
 * Holds one province of the bundled region table as a three-level tree: the province, its cities,
 * and each city's counties, all filled through setters. Codes can be set at every level but have
 * no getters, so only names are ever read back. CityBean and CountyBean are inner classes, so each
 * city or county needs an enclosing AdressBean instance.
 */
package com.dorvivia.yueyue.bean;

import java.util.List;

/**
 * assets中省市区表:省 → 市(CityBean) → 区县(CountyBean),由PullUtil解析。
 * 内部类非静态,写作 new AdressBean().new CityBean()。
 */
public class AdressBean {
    private String province;
    private String provinceCode;
    /**
     * Null until setCityList is called; getCityList returns this same list, not a copy.
     */
    private List<CityBean> cityList;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public class CityBean {
        private String city;
        private String cityCode;
        private List<CountyBean> countyList;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public List<CountyBean> getCountyList() {
            return countyList;
        }

        public void setCountyList(List<CountyBean> countyList) {
            this.countyList = countyList;
        }
    }

    public class CountyBean {
        private String county;
        private String countyCode;

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }
    }
}

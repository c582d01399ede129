/*
 * Stores a province with its cities and each city's counties, where every county carries a centre
 * latitude and longitude, as a tree that is saved and reloaded as JSON. Every level is mutable
 * through setters, and the lists are held by reference. City is an inner class of CityInfoBean and
 * County an inner class of City, so building a county needs both enclosing instances.
 */
package com.dorvivia.yueyue.bean;

import java.util.List;

/**
 * 高德行政区查询得到的省 → 市(City) → 区县(County,带中心经纬度),以Gson存入SharedPreferences。
 * 内部类非静态,写作 new CityInfoBean().new City().new County()。
 */
public class CityInfoBean {
    private String province;
    private List<City> citys;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    public class City {
        private String city;
        private List<County> countys;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<County> getCountys() {
            return countys;
        }

        public void setCountys(List<County> countys) {
            this.countys = countys;
        }

        public class County {
            private String county;
            /**
             * lat and lone are the county centre's coordinates; both stay 0.0 until their setters
             * are called.
             */
            private double lat;
            private double lone;

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLone() {
                return lone;
            }

            public void setLone(double lone) {
                this.lone = lone;
            }
        }
    }
}

/*
 * One opened city in the list response: its id as a string, its name without the city suffix, and
 * its centre coordinates, all filled by deserialization and read only through getters.
 */
package com.dorvivia.yueyue.bean;

import java.io.Serializable;

/**
 * 出参:开通城市(S1006 dataList)
 */
public class CityOnOutBean implements Serializable {
    private static final long serialVersionUID = -8120389414263675522L;
    private String ID;
    private String CityName; // 不带"市"
    private double Latitude;
    private double Longitude;

    public String getID() {
        return ID;
    }

    public String getCityName() {
        return CityName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }
}

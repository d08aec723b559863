/*
 * Holds one place as a name, a detail line and a latitude/longitude pair, and can be written with
 * Java serialization. The fields are package-private, so LocationAdapter reads name and detail
 * directly instead of through the getters.
 */
package com.ixvarel.demeihui.business.my.adapter;

import java.io.Serializable;

public class LocationPoint implements Serializable {
    String name;
    String detail;
    double latitude;
    double longitude;

    public String getDetail() {
        return detail;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }
}

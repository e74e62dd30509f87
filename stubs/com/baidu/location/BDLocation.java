/* Stand-in for the Baidu location SDK (not served): a location fix; none is ever made here. */
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private int locType;
    private String province, city;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public int getLocType() { return locType; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
}

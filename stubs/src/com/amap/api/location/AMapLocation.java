// Stand-in for the AMap location SDK: one answer of AMapLocationClient, the platform's fix plus its city and address, or an error.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "";
    private String city;
    private String address;

    /** A fix; city and address are null when the option asks for no address. */
    AMapLocation(Location fix, String city, String address) {
        super(fix);
        this.city = city;
        this.address = address;
    }

    /** No fix: errorCode is non-zero. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption, written from the callers. What the
 * LocationClient stand-in uses: setOpenGps (ask the GPS provider as well as the network one) and
 * setScanSpan (0 for one location per start, 1000 ms or more to repeat). The platform's own
 * coordinates and providers are all there is, so the coordinate type and the mode change nothing.
 */
public class LocationClientOption {
    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener, written from the callers: told
 * each location the LocationClient finds.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

/*
 * Holds one client device's description and last known coordinates as a serializable bean for
 * passing between services. Getters return fields unchanged and setters overwrite them; nothing
 * here validates the fields or relates them to each other.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;

public class DeviceInfoDTO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps streams written before a compatible change, such as adding a
	 * field, readable; changing this number makes older serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -5536933577893246325L;
	
	/**
	 * 设备类型
	 */
    private Byte clientType;

    private String clientVer;

    private String deviceBrand;

    private String deviceId;

    private String deviceName;

    /**
     * Latitude and longitude are separate boxed Doubles, so either may be null independently; code
     * reading them should check both before using them as a position.
     */
    private Double lastLat;

    private Double lastLng;

    /**
     * relativeId1 to relativeId4 are independent strings; the class sets no format or uniqueness
     * rule on any of them.
     */
    private String relativeId1;

    private String relativeId2;

    private String relativeId3;

    private String relativeId4;

    public Byte getClientType() {
        return this.clientType;
    }

    public String getClientVer() {
        return this.clientVer;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Double getLastLat() {
        return this.lastLat;
    }

    public Double getLastLng() {
        return this.lastLng;
    }

    public String getRelativeId1() {
        return this.relativeId1;
    }

    public String getRelativeId2() {
        return this.relativeId2;
    }

    public String getRelativeId3() {
        return this.relativeId3;
    }

    public String getRelativeId4() {
        return this.relativeId4;
    }

    public void setClientType(Byte clientType) {
        this.clientType = clientType;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLastLat(Double lastLat) {
        this.lastLat = lastLat;
    }

    public void setLastLng(Double lastLng) {
        this.lastLng = lastLng;
    }

    public void setRelativeId1(String relativeId1) {
        this.relativeId1 = relativeId1;
    }

    public void setRelativeId2(String relativeId2) {
        this.relativeId2 = relativeId2;
    }

    public void setRelativeId3(String relativeId3) {
        this.relativeId3 = relativeId3;
    }

    public void setRelativeId4(String relativeId4) {
        this.relativeId4 = relativeId4;
    }

}

/*
 * A serializable value object describing an available app update, with one plain getter and setter
 * per field and no checks or defaults.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 版本更新信息
 *
 */
public class AppUpdateInfoDTO implements Serializable {
    private String baseImageUrl;//图片基地址
    private String updateVersion;   //更新版本名称
    private String downloadUrl; //下载地址
    private String desc;    //更新描述
    /**
     * The Boolean wrappers here are null until set, so callers that unbox them need a null check.
     */
    private Boolean isEnable;   //是否启用
    private Boolean isForceUpdate;  //是否强制更新
    private String name;    //app名称
    private String updateVersionCode;   //更新版本号
    private Boolean isInitiative;       //是否是用户主动检测
    /**
     * This is a raw List, so the element type is not checked when setting or reading.
     */
    private List advImage;//广告图
    /**
     * It is stored as text like updateVersionCode, so any numeric comparison must parse it first.
     */
    private String forceFrom;//强制更新开始版本号。


    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List getAdvImage() {
        return advImage;
    }

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * These are named getEnable and setEnable rather than isEnable, so bean-based tools see the
     * property "enable". The same holds for forceUpdate and initiative.
     */
    public Boolean getEnable() {
        return isEnable;
    }

    public String getForceFrom() {
        return forceFrom;
    }

    public Boolean getForceUpdate() {
        return isForceUpdate;
    }

    public Boolean getInitiative() {
        return isInitiative;
    }

    public String getName() {
        return name;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public String getUpdateVersionCode() {
        return updateVersionCode;
    }


    public void setAdvImage(List advImage) {
        this.advImage = advImage;
    }

    public void setBaseImageUrl(String baseImageUrl) {
        this.baseImageUrl = baseImageUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEnable(Boolean enable) {
        isEnable = enable;
    }

    public void setForceFrom(String forceFrom) {
        this.forceFrom = forceFrom;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public void setInitiative(Boolean initiative) {
        isInitiative = initiative;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setUpdateVersionCode(String updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }
}

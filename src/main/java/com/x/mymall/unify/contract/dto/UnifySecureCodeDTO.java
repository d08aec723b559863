/*
 * Serializable pair of strings, a secure code and a QR code, with no check that either is non-null
 * or that they match.
 */
package com.x.mymall.unify.contract.dto;

import java.io.Serializable;

/**
 * 安全码的DTO
 */
public class UnifySecureCodeDTO implements Serializable {

    //二维码
    private String qrcode;

    //安全码
    private String unifySecureCode;

    public String getQrcode() {
        return qrcode;
    }

    public String getUnifySecureCode() {
        return unifySecureCode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setUnifySecureCode(String unifySecureCode) {
        this.unifySecureCode = unifySecureCode;
    }
}

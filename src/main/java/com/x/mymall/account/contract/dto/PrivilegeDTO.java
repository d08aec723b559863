/*
 * Describes one privilege together with its category and image URLs, plus a flag marking whether
 * it is selected. It is a plain serializable bean with no behaviour beyond field access.
 */
package com.x.mymall.account.contract.dto;

import java.io.Serializable;

/**
 * 特权
 */
public class PrivilegeDTO implements Serializable {

    private String categoryImageUrl;

    private Long privilegeCategoryId;

    private String privilegeCategoryName;

    private Long privilegeId;

    private String privilegeImageUrl;

    private String privilegeName;

    /**
     * The field is named isSelected but its accessors are getSelected and setSelected, so
     * JavaBeans-based mapping sees a property called selected; renaming either side changes the
     * mapped property name.
     */
    private Boolean isSelected;

    public String getCategoryImageUrl() {
        return this.categoryImageUrl;
    }

    public Long getPrivilegeCategoryId() {
        return this.privilegeCategoryId;
    }

    public String getPrivilegeCategoryName() {
        return this.privilegeCategoryName;
    }

    public Long getPrivilegeId() {
        return this.privilegeId;
    }

    public String getPrivilegeImageUrl() {
        return this.privilegeImageUrl;
    }

    public String getPrivilegeName() {
        return this.privilegeName;
    }

    /**
     * Returns a boxed Boolean that stays null until setSelected is called, so testing it directly
     * in an if statement can throw NullPointerException.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public void setPrivilegeCategoryId(Long privilegeCategoryId) {
        this.privilegeCategoryId = privilegeCategoryId;
    }

    public void setPrivilegeCategoryName(String privilegeCategoryName) {
        this.privilegeCategoryName = privilegeCategoryName;
    }

    public void setPrivilegeId(Long privilegeId) {
        this.privilegeId = privilegeId;
    }

    public void setPrivilegeImageUrl(String privilegeImageUrl) {
        this.privilegeImageUrl = privilegeImageUrl;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

}

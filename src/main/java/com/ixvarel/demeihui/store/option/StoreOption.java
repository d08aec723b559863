/*
 * Holds one store's id, name and optional address, together with a mutable checked flag that the
 * selection popups and drawers flip. The three constructors differ only in which of id and address
 * they set, so an omitted id stays 0 and an omitted address stays null.
 */
package com.ixvarel.demeihui.store.option;

public class StoreOption {
    private long id;
    private String name;
    private String address;

    private boolean checked;

    public StoreOption(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public StoreOption(String name, boolean checked,long id) {
        this.name = name;
        this.checked = checked;
        this.id=id;
    }

    public StoreOption( String name,boolean checked, long id, String address) {
        this.name = name;
        this.checked = checked;
        this.id = id;
        this.address = address;
    }

    public long getId() {
        return id;
    }

    /**
     * This is the only mutable field, so callers sharing one StoreOption see each other's checked
     * changes.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }


    public boolean isChecked() {
        return checked;
    }

}

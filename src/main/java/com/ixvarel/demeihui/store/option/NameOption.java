/*
 * Holds a name with a selection flag that is fixed at construction, since no setter exists.
 */
package com.ixvarel.demeihui.store.option;

public class NameOption {
    private String name;
    private boolean selected = false;

    public NameOption(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }


    public boolean isSelected() {
        return selected;
    }
}

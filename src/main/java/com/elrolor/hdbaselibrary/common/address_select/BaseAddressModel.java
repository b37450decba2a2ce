/*
 * Base for address tree nodes, holding only the display name.
 */
package com.elrolor.hdbaselibrary.common.address_select;

public class BaseAddressModel {

    private String name;

    public BaseAddressModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

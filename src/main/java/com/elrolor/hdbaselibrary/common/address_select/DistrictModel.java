package com.elrolor.hdbaselibrary.common.address_select;

/**
 * Leaf address node with a name and a zip code.
 */
public class DistrictModel extends BaseAddressModel {

    private String zipcode;

    public DistrictModel(String name, String zipcode) {
        super(name);
        this.zipcode = zipcode;
    }
}

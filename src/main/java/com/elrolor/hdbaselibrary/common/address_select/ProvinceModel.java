package com.elrolor.hdbaselibrary.common.address_select;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level address node, holding its cities in a mutable list that callers fill directly.
 */
public class ProvinceModel extends BaseAddressModel {

    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel(String name) {
        super(name);
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}

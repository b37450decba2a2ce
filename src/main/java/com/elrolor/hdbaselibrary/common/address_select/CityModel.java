/*
 * Address node for a city, holding its districts in a mutable list that callers fill directly.
 */
package com.elrolor.hdbaselibrary.common.address_select;

import java.util.ArrayList;
import java.util.List;

public class CityModel extends BaseAddressModel {

    private List<DistrictModel> districtList = new ArrayList<>();

    public CityModel(String name) {
        super(name);
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}

/*
 * SAX handler that builds a province → city → district tree from address XML. Each city attaches
 * to the most recently started province, and each district to the most recent city, so elements
 * must appear in that nesting order. Attributes are read by position: the first is the name, and
 * for a district the second is the zip code. Call getDataList after parsing finishes.
 */
package com.elrolor.hdbaselibrary.common.manager;

import com.elrolor.hdbaselibrary.common.address_select.CityModel;
import com.elrolor.hdbaselibrary.common.address_select.DistrictModel;
import com.elrolor.hdbaselibrary.common.address_select.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("province".equals(qName)) {
            province = new ProvinceModel(attributes.getValue(0));
            provinceList.add(province);
        } else if ("city".equals(qName)) {
            city = new CityModel(attributes.getValue(0));
            province.getCityList().add(city);
        } else if ("district".equals(qName)) {
            city.getDistrictList().add(new DistrictModel(attributes.getValue(0), attributes.getValue(1)));
        }
    }
}

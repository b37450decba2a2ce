/*
 * Wraps a list of EmployeeBean entries, which getData returns as stored.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

import java.util.List;

public class GetEmployeeResult {
    private List<EmployeeBean> pdList;

    public List<EmployeeBean> getData() {
        return pdList;
    }
}

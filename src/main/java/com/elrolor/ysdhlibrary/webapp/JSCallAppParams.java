/*
 * Plain holder of five string fields, all null until assigned.
 */
package com.elrolor.ysdhlibrary.webapp;

public class JSCallAppParams {
    public String pathname;
    public String query;
    public String title;
    public String message;
    public String exInfo;
}

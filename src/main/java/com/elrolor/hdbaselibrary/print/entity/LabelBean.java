/*
 * Holds one label's text fields and a page counter used when printing it over several pages. A
 * caller sets page to the total, checks isPrintOver after each printed page, and calls setNextPage
 * until it returns true. curPage starts at 1 in every constructor.
 */
package com.elrolor.hdbaselibrary.print.entity;

import java.io.Serializable;

/**
 *  page 页数
 */
public class LabelBean implements Serializable{

    private String url;
    private String wuliu_name;
    private String no;
    private String huo_hao;
    private String format;
    private String rcv_name_phone;
    private String address;

    private String detail;
    /**
     * Total page count; the no-argument constructor leaves it at 0.
     */
    private int page;
    /**
     * A 1-based index of the page being printed.
     */
    private int curPage = 1;

    public LabelBean(){}

    public LabelBean(String url,String format,int page){
        this.url = url;
        this.format = format;
        this.page = page;
        this.curPage = 1;
    }

    public LabelBean(String url,String wuliu_name,String no,String huo_hao,String format,String rcv_name_phone,String address,String detail,int page){
        this.url = url;
        this.wuliu_name = wuliu_name;
        this.no = no;
        this.huo_hao = huo_hao;
        this.format = format;
        this.rcv_name_phone = rcv_name_phone;
        this.address = address;
        this.detail = detail;
        this.page = page;
        this.curPage = 1;
    }


    /**
     * Moves to the following page without checking page, so a call after the last page pushes
     * curPage past the total.
     */
    public void setNextPage(){
        this.curPage ++;
    }

    /**
     * True only when curPage equals page exactly. With page 3 it is false at 1 and 2, and true
     * after two setNextPage calls. With page 0, or once curPage has passed the total, it stays
     * false.
     */
    public boolean isPrintOver(){
        return curPage == page;
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * Setting the value back to 1 restarts the count that isPrintOver checks.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWuliu_name() {
        return wuliu_name;
    }

    public void setWuliu_name(String wuliu_name) {
        this.wuliu_name = wuliu_name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getHuo_hao() {
        return huo_hao;
    }

    public void setHuo_hao(String huo_hao) {
        this.huo_hao = huo_hao;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getRcv_name_phone() {
        return rcv_name_phone;
    }

    public void setRcv_name_phone(String rcv_name_phone) {
        this.rcv_name_phone = rcv_name_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPage() {
        return page;
    }

    /**
     * isPrintOver compares against the current value, so changing the total during printing
     * changes when it turns true.
     */
    public void setPage(int page) {
        this.page = page;
    }
}

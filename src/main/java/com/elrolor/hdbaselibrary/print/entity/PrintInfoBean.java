/*
 * Mutable pair of a printer id and a MAC address string, both set together by the only
 * constructor.
 */
package com.elrolor.hdbaselibrary.print.entity;

public class PrintInfoBean {

    private int printerId;

    private String mac;

    public PrintInfoBean(int  printerId,String mac){

        this.printerId = printerId;
        this.mac = mac;

    }

    public int getPrinterId() {
        return printerId;
    }

    public void setPrinterId(int printerId) {
        this.printerId = printerId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}

/*
 * Implements PrintService by forwarding each call unchanged to the static methods of
 * PrintInfoUtil, so this class keeps no state of its own.
 */
package com.elrolor.hdbaselibrary.print;

import android.bluetooth.BluetoothDevice;

import com.elrolor.hdbaselibrary.print.entity.PrintInfoBean;

public class PrintServiceImp implements PrintService {

    @Override
    public void cleanPrintInfo() {
        PrintInfoUtil.cleanPrintInfo();
    }

    @Override
    public void savePrintInfo(int printerId, BluetoothDevice device) {
        PrintInfoUtil.savePrintInfo(printerId,device);
    }

    @Override
    public PrintInfoBean getPrintInfoBean() {
        return PrintInfoUtil.getPrintInfoBean();
    }
}

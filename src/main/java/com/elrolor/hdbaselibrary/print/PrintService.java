/*
 * Contract for reading, saving and clearing the stored printer id and Bluetooth device.
 */
package com.elrolor.hdbaselibrary.print;

import android.bluetooth.BluetoothDevice;

import com.elrolor.hdbaselibrary.print.entity.PrintInfoBean;

public interface PrintService {

    PrintInfoBean getPrintInfoBean();

    void savePrintInfo(int printerId,BluetoothDevice device);

    void cleanPrintInfo();
}

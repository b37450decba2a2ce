/*
 * Keeps the chosen Bluetooth printer's id and MAC address in shared preferences through
 * ShareDataManager, under the keys printer_id and printer_mac. savePrintInfo writes both keys,
 * getPrintInfoBean reads them back into a PrintInfoBean, and cleanPrintInfo deletes both keys.
 */
package com.elrolor.hdbaselibrary.print;

import android.bluetooth.BluetoothDevice;

import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.print.entity.PrintInfoBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

public class PrintInfoUtil {

    /**
     * Returns null when no MAC is stored, so the stored MAC alone decides whether a printer counts
     * as saved.
     */
    public static PrintInfoBean getPrintInfoBean(){

        PrintInfoBean printInfoBean = null;

        String mac = ShareDataManager.getInstance().getPara("printer_mac");
        if (TextUtil.isNotEmpty(mac)){
            // The id is read as a long and narrowed to int, to match the int written by
            // savePrintInfo.
            int printId = (int) ShareDataManager.getInstance().getParaLong("printer_id");
            printInfoBean = new PrintInfoBean(printId,mac);
        }

        return printInfoBean;
    }

    public static void savePrintInfo(int printerId,BluetoothDevice device){

        // Skips saving for a negative id, a null device or an empty address, so a saved MAC is
        // never blank.
        if (printerId < 0 || device == null || !TextUtil.isNotEmpty(device.getAddress()) ){
            return;
        }

        // Any exception from the save calls is printed and swallowed, so callers get no sign of
        // failure.
        try {
            ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(),"printer_id",printerId);
            ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(),"printer_mac",device.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cleanPrintInfo(){
        try {
            ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(), "printer_id");
            ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(),"printer_mac");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

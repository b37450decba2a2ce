// Stands in for the Gprinter SDK's result codes and status broadcast (com.gprinter.command.GpCom), under the names PrinterManager listens for.
package com.gprinter.command;

public class GpCom {

    public static final String ACTION_DEVICE_REAL_STATUS = "device.real.status";
    public static final String EXTRA_PRINTER_REQUEST_CODE = "action.printer.request_code";
    public static final String EXTRA_PRINTER_REAL_STATUS = "action.printer.real.status";
    public static final int STATE_TIMES_OUT = 16;

    public enum ERROR_CODE {
        SUCCESS("成功"),
        INVALID_DEVICE_PARAMETERS("无效的端口参数"),
        DEVICE_ALREADY_OPEN("端口已打开"),
        BLUETOOTH_IS_NOT_SUPPORT("设备不支持蓝牙"),
        OPEN_BLUETOOTH("请打开蓝牙"),
        PORT_IS_NOT_OPEN("端口未打开"),
        INVALID_BLUETOOTH_ADDRESS("无效的蓝牙地址");

        private final String text;

        ERROR_CODE(String text) {
            this.text = text;
        }
    }

    public static String getErrorText(ERROR_CODE code) {
        return code.text;
    }
}

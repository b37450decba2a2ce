// Stands in for the Gprinter SDK's port settings (com.gprinter.io.PortParameters).
package com.gprinter.io;

public class PortParameters {

    public static final int BLUETOOTH = 4;

    private int portType;
    private String bluetoothAddr;
    private boolean portOpenState;

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public int getPortType() {
        return portType;
    }

    public void setBluetoothAddr(String bluetoothAddr) {
        this.bluetoothAddr = bluetoothAddr;
    }

    public String getBluetoothAddr() {
        return bluetoothAddr;
    }

    /**
     * Unlike the SDK class, this stub has no getter for the open state.
     */
    public void setPortOpenState(boolean portOpenState) {
        this.portOpenState = portOpenState;
    }
}

// Stands in for the Gprinter SDK's device connection states (com.gprinter.io.GpDevice).
package com.gprinter.io;

public class GpDevice {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;
}

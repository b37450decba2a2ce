// Stands in for the Gprinter print service (com.gprinter.service.GpPrintService): no device is reached; it keeps
// each printer id's port state and records the bytes each command would send, for a run or test to read.
package com.gprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.io.GpDevice;
import com.gprinter.io.PortParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpPrintService extends Service {

    private static final Map<Integer, String> openPorts = new HashMap<>();
    private static final Map<Integer, List<byte[]>> sent = new HashMap<>();

    public static synchronized List<byte[]> getSentCommands(int printerId) {
        if (!sent.containsKey(printerId)) {
            sent.put(printerId, new ArrayList<byte[]>());
        }
        return sent.get(printerId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new GpService.Stub() {
            @Override
            public int openPort(int printerId, int portType, String deviceName, int portNumber) {
                synchronized (GpPrintService.class) {
                    if (openPorts.containsKey(printerId)) {
                        return GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN.ordinal();
                    }
                    // Any port type but Bluetooth is refused here, while the Gprinter service also
                    // opens USB and Ethernet ports. Passing the adapter checks only records the
                    // address, and nothing is connected.
                    if (portType != PortParameters.BLUETOOTH) {
                        return GpCom.ERROR_CODE.INVALID_DEVICE_PARAMETERS.ordinal();
                    }
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        return GpCom.ERROR_CODE.BLUETOOTH_IS_NOT_SUPPORT.ordinal();
                    }
                    if (!adapter.isEnabled()) {
                        return GpCom.ERROR_CODE.OPEN_BLUETOOTH.ordinal();
                    }
                    if (!BluetoothAdapter.checkBluetoothAddress(deviceName)) {
                        return GpCom.ERROR_CODE.INVALID_BLUETOOTH_ADDRESS.ordinal();
                    }
                    openPorts.put(printerId, deviceName);
                    return GpCom.ERROR_CODE.SUCCESS.ordinal();
                }
            }

            @Override
            public void closePort(int printerId) {
                synchronized (GpPrintService.class) {
                    openPorts.remove(printerId);
                }
            }

            @Override
            public int getPrinterConnectStatus(int printerId) {
                synchronized (GpPrintService.class) {
                    return openPorts.containsKey(printerId) ? GpDevice.STATE_CONNECTED : GpDevice.STATE_NONE;
                }
            }

            @Override
            public void queryPrinterStatus(int printerId, int timeout, int requestCode) {
                // Answers at once with status 0 for an open port and a timeout for a closed one.
                // No printer is queried, and the timeout argument is ignored.
                sendBroadcast(new Intent(GpCom.ACTION_DEVICE_REAL_STATUS)
                        .setPackage(getPackageName())
                        .putExtra(GpCom.EXTRA_PRINTER_REQUEST_CODE, requestCode)
                        .putExtra(GpCom.EXTRA_PRINTER_REAL_STATUS,
                                getPrinterConnectStatus(printerId) == GpDevice.STATE_CONNECTED ? 0 : GpCom.STATE_TIMES_OUT));
            }

            @Override
            public int sendLabelCommand(int printerId, String b64) {
                if (getPrinterConnectStatus(printerId) != GpDevice.STATE_CONNECTED) {
                    return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
                }
                getSentCommands(printerId).add(Base64.decode(b64, Base64.DEFAULT));
                return GpCom.ERROR_CODE.SUCCESS.ordinal();
            }
        };
    }
}

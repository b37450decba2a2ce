/*
 * Keeps one shared connection to a Bluetooth label printer through a bound GpPrintService and
 * prints QR code labels on it. startConnectService must run first: it binds the service and sets
 * the printer id to 0. PrinterServiceConnection then stores the GpService binder that later port,
 * status and print calls use. connectPrinter opens the port for an address, records it and reports
 * through IPrinterStatus; checkPrinterStatus asks for the real-time status, which comes back as a
 * broadcast decoded into printerStatusStr. startPrintLabel stores a LabelBean and its callback and
 * prints page by page through a Handler, each successful page scheduling the next 500 ms later.
 */
package allelin.printer;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.gprinter.io.GpDevice;
import com.gprinter.io.PortParameters;
import com.gprinter.service.GpPrintService;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.PrintService;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.print.entity.PrintInfoBean;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.Vector;

public class PrinterManager {

    /**
     * The message code that prints the current page, and the only one the handler acts on.
     */
    private static final int PRINT_LABEL = 1;
    /**
     * Request code passed with each real-time status query.
     */
    public static final int QUERY_PRINTER_STATUS = 100;

    /**
     * Created lazily by getInstance, and every caller shares the fields below.
     */
    private static PrinterManager instance;

    private BluetoothDevice mBluetoothDevice;
    private GpService mGpService;
    /**
     * An empty string, not null, marks no connection, and every reset path assigns "" here.
     */
    private String mCurBluetoothMac = "";
    private IPrinterStatus mIPrinterStatus;
    private PortParameters mPortParameters;
    /**
     * Created once and reused, so stopConnectService unbinds the same object that was bound.
     */
    private PrinterServiceConnection conn = null;

    /**
     * Stays -1 until startConnectService sets it to 0, and this id is passed to every GpService
     * call.
     */
    private int mPrinterId = -1;

    /**
     * Clears only the local record: the port stays open and printerStatusStr is kept, unlike
     * disconnect.
     */
    public void resetConnectInfo() {
        mCurBluetoothMac = "";
        mBluetoothDevice = null;
    }

    /**
     * Binding is asynchronous, so mGpService stays null until onServiceConnected runs and calls
     * made before then find no service.
     */
    public void startConnectService(Context activity) {
        mPrinterId = 0;
        if (conn == null) {
            conn = new PrinterServiceConnection();
        }

        Intent intent = new Intent(activity, GpPrintService.class);
        activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    /**
     * Unbinding a connection that was never bound throws, and the catch swallows that. mGpService
     * is not cleared here.
     */
    public void stopConnectService(Context activity) {
        try {
            if (conn != null)
                activity.unbindService(conn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    public String getmCurBluetoothMac() {
        return mCurBluetoothMac;
    }

    public BluetoothDevice getConnectDevice() {
        return mBluetoothDevice;
    }

    /**
     * Needs a bound service, because only RemoteException is caught, and that case yields false.
     */
    public boolean getPrinterStatus() {
        boolean isConnected = false;
        try {
            int status = mGpService.getPrinterConnectStatus(mPrinterId);
            isConnected = status == GpDevice.STATE_CONNECTED;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Reconnects from a stored PrintInfoBean. Unlike the BluetoothDevice overload, on success it
     * leaves mBluetoothDevice unchanged, and it shows no toast and starts no status query.
     */
    public void connectPrinter(PrintInfoBean data, Context parent,
                               IPrinterStatus status) {
        printerStatusStr = "";
        mIPrinterStatus = status;
        // Port parameters are created once and reused, and only the open state and address change
        // per call.
        if (mPortParameters == null) {
            mPortParameters = new PortParameters();
            mPortParameters.setPortType(PortParameters.BLUETOOTH);
        }

        // ====判断连接状态
        mPortParameters.setPortOpenState(false);
        mPortParameters.setBluetoothAddr(data.getMac());
        int rel = -1;
        try {
            rel = mGpService.openPort(mPrinterId, mPortParameters.getPortType(),
                    mPortParameters.getBluetoothAddr(), 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A binder failure becomes the PORT_IS_NOT_OPEN ordinal, so it takes the failure
            // branch below.
            rel = GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
        }
        // openPort returns an ordinal of GpCom.ERROR_CODE, and values()[rel] turns it back into
        // the enum constant.
        GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
        if (r != GpCom.ERROR_CODE.SUCCESS) {
            // A port that is already open counts as connected, the same as SUCCESS.
            if (r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                mPortParameters.setPortOpenState(true);
                mCurBluetoothMac = data.getMac();
                if (status != null) status.onConnect(true);
            } else {
                mCurBluetoothMac = "";
                mBluetoothDevice = null;
                YSSDK.getService(PrintService.class).cleanPrintInfo();
                if (status != null) status.onConnect(false);
            }
        } else {
            mPortParameters.setPortOpenState(true);
            mCurBluetoothMac = data.getMac();
            if (status != null) status.onConnect(true);
        }
    }

    /**
     * Connects to a device the caller passes in. On success it calls savePrintInfo with the id and
     * device, records the device and reports onConnect(true). It then starts a status query with
     * the same callback, so onStatus follows onConnect.
     */
    public void connectPrinter(BluetoothDevice data, Context parent,
                               IPrinterStatus status) {
        printerStatusStr = "";
        mIPrinterStatus = status;
        if (mPortParameters == null) {
            mPortParameters = new PortParameters();
            mPortParameters.setPortType(PortParameters.BLUETOOTH);
        }

        // ====判断连接状态
        mPortParameters.setPortOpenState(false);
        mPortParameters.setBluetoothAddr(data.getAddress());
        int rel = -1;
        try {
            rel = mGpService.openPort(mPrinterId, mPortParameters.getPortType(),
                    mPortParameters.getBluetoothAddr(), 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            rel = GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
        }
        GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
        if (r != GpCom.ERROR_CODE.SUCCESS) {
            if (r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                YSSDK.getService(PrintService.class).savePrintInfo(mPrinterId, data);
                mPortParameters.setPortOpenState(true);
                mBluetoothDevice = data;
                mCurBluetoothMac = data.getAddress();
                if (status != null) status.onConnect(true);
                checkPrinterStatus(parent, status);
            } else {
                mBluetoothDevice = null;
                mCurBluetoothMac = "";
                YSSDK.getService(PrintService.class).cleanPrintInfo();
                // A failure shows the error text as a toast and dismisses any loading dialog
                // before onConnect(false).
                ToastManager.getInstance().showToast(GpCom.getErrorText(r));
                LoadingDialog.dismissDialog();
                if (status != null) status.onConnect(false);
            }
        } else {
            YSSDK.getService(PrintService.class).savePrintInfo(mPrinterId, data);
            mPortParameters.setPortOpenState(true);
            mBluetoothDevice = data;
            mCurBluetoothMac = data.getAddress();
            if (status != null) status.onConnect(true);
            checkPrinterStatus(parent, status);
        }
    }

    /**
     * Closes the port with no dialog and no call to cleanPrintInfo, and works even when the
     * service is unbound.
     */
    public void disconnect() {
        printerStatusStr = "";
        mCurBluetoothMac = "";
        mBluetoothDevice = null;
        try {
            if (mGpService != null) mGpService.closePort(mPrinterId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnect with a loading dialog that also calls cleanPrintInfo. Unlike disconnect, it calls
     * closePort without a null check, so the service must be bound.
     */
    public void disconnectPrinter(Context context) {
        printerStatusStr = "";
        mCurBluetoothMac = "";
        LoadingDialog.Build(context).setContent("正在断开").show();
        mBluetoothDevice = null;
        YSSDK.getService(PrintService.class).cleanPrintInfo();
        try {
            mGpService.closePort(mPrinterId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        LoadingDialog.dismissDialog();
    }

    /**
     * 查询打印机实时状态指令
     */
    public void checkPrinterStatus(Context context, IPrinterStatus status) {

        // Stored for the broadcast receiver, which reports the decoded status after this method
        // has returned.
        mIPrinterStatus = status;

        // The receiver is registered before the query so that the reply broadcast can reach it,
        // and it unregisters itself after the first matching broadcast.
        context.registerReceiver(mPrintStatusBroadcastReceiver, new IntentFilter(
                GpCom.ACTION_DEVICE_REAL_STATUS));

        if (mGpService != null) {
            try {
                mGpService.queryPrinterStatus(mPrinterId, 500, QUERY_PRINTER_STATUS);
            } catch (RemoteException e) {
                e.printStackTrace();
                if (status != null) {
                    printerStatusStr = "查询异常";
                    status.onStatus(false, printerStatusStr);
                }
            }
        } else {
            if (status != null) {
                printerStatusStr = "查询异常";
                // With no service, the callback gets the message with an exclamation mark
                // appended, while printerStatusStr keeps it without one.
                status.onStatus(false, printerStatusStr + "!");
            }
        }

    }

    /**
     * The last status text. Connect and disconnect calls reset it to empty, and the receiver or a
     * failed query sets it.
     */
    private String printerStatusStr = "";

    public String getPrinterStatusStr() {
        return printerStatusStr;
    }

    public void setConnectDevice(BluetoothDevice data) {
        mBluetoothDevice = data;
    }

    /**
     * Reconnects through the PrintInfoBean from PrintService if there is one; otherwise it reports
     * onConnect(false) without touching the port.
     */
    public void check(Context context, IPrinterStatus status) {
        PrintInfoBean pb = YSSDK.getService(PrintService.class).getPrintInfoBean();
        if (pb != null) {
            connectPrinter(pb, context, status);
        } else {
            if (status != null) status.onConnect(false);
        }
    }


    /**
     * The label being printed and its callback, shared by the handler and both print methods and
     * replaced by each startPrintLabel call.
     */
    private LabelBean mCurPrintLabel = null;
    private IPrinterResult mIPrinterResult = null;

    /**
     * A null label or one with zero pages is ignored with no callback. Printing starts at page 1
     * when the posted message is handled, not inside this call.
     */
    public void startPrintLabel(LabelBean lb, IPrinterResult result) {
        if (lb != null && lb.getPage() != 0) {
            mCurPrintLabel = lb;
            mIPrinterResult = result;
            mCurPrintLabel.setCurPage(1);
            mPrintHandler.sendEmptyMessage(PRINT_LABEL);
        }
    }

    /**
     * Uses the looper of the thread that constructs the PrinterManager, so page printing runs on
     * that thread, and each PRINT_LABEL message prints the current page of mCurPrintLabel.
     */
    private Handler mPrintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINT_LABEL:
                    printLabel4030(mCurPrintLabel);
                    break;
            }
        }
    };


    /**
     * Builds one 40 by 30 label with a QR code of the URL above the format text, sends it
     * Base64-encoded and reports to mIPrinterResult. Example: the QR code starts at (60, 23) and
     * the text at (60, 23 + 183 = 206).
     */
    public void printLabel4030(LabelBean lb) {
        int x = 0, y = 0;

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(40, 30); // 设置标签尺寸
        tsc.addGap(1); // 设置标签间隙位，mm为单位
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(x, y);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addCls();// 清除打印缓冲区

        x = 60;
        y = 23;
        tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0,
                lb.getUrl());
        y += 183;
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, lb.getFormat());
        tsc.addPrint(1, 1); // 打印标签
        tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        // sendLabelCommand takes the command as a Base64 string, so the Vector<Byte> is first
        // turned into a byte array.
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            // As in connectPrinter, the return value is an ERROR_CODE ordinal.
            int rel = mGpService.sendLabelCommand(mPrinterId, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                if (mIPrinterResult != null)
                    mIPrinterResult.onPrint(false, mCurPrintLabel,
                            GpCom.getErrorText(r));

            } else {
                if (mIPrinterResult != null)
                    mIPrinterResult.onPrint(true, mCurPrintLabel, "");
                // Page loop: after a successful page, unless isPrintOver returns true, setNextPage
                // advances and the next page is posted 500 ms later. A failed send or a binder
                // error stops the loop because nothing is posted.
                if (!mCurPrintLabel.isPrintOver()) {
                    mCurPrintLabel.setNextPage();
                    mPrintHandler.sendEmptyMessageDelayed(PRINT_LABEL, 500);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (mIPrinterResult != null)
                mIPrinterResult.onPrint(false, mCurPrintLabel, e.getMessage());
        }
    }


    /**
     * A 70 by 50 layout: a QR code on the left, four text lines beside it, then the receiver line,
     * the address and a page counter. The right column sits at x = 20 + 190 = 210, with lines at y
     * = 20, 80, 125 and 170; the lower lines start at x = 20 at y = 240 and 290.
     */
    public void printLabel(LabelBean lb) {

        int x = 0, y = 0;

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(70, 50); // 设置标签尺寸
        tsc.addGap(1); // 设置标签间隙位，mm为单位
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(x, y);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addCls();// 清除打印缓冲区

        x = 20;
        y = 20;
        tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0,
                lb.getUrl());
        x += 190;

        // Replaces an empty logistics name with "" before it is printed in double size.
        if (TextUtil.isEmpty(lb.getWuliu_name())) {
            lb.setWuliu_name("");
        }
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, "" + lb.getWuliu_name());
        y += 60;
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "单号: " + lb.getNo());
        y += 45;
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "货号: " + lb.getHuo_hao());
        y += 45;
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "规格: " + lb.getFormat());

        y=240;
        x=20;
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, lb.getRcv_name_phone());

        y += 50;
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "地址: " + lb.getAddress());
        // The page counter lands at x = 20 + 450 = 470 and y = 290 + 30 + 35 = 355, so page 2 of 3
        // prints "2/3".
        y += 30;
        x+=450;
        y +=35;
        tsc.addText(x, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, lb.getCurPage()+"/"+lb.getPage());
        tsc.addPrint(1, 1); // 打印标签
        tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(mPrinterId, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                if (mIPrinterResult != null)
                    mIPrinterResult.onPrint(false, mCurPrintLabel,
                            GpCom.getErrorText(r));

            } else {
                if (mIPrinterResult != null)
                    mIPrinterResult.onPrint(true, mCurPrintLabel, "");
                // Paging follows the same rule as in printLabel4030.
                if (!mCurPrintLabel.isPrintOver()) {
                    mCurPrintLabel.setNextPage();
                    mPrintHandler.sendEmptyMessageDelayed(PRINT_LABEL, 500);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (mIPrinterResult != null)
                mIPrinterResult.onPrint(false, mCurPrintLabel, e.getMessage());
        }
    }

    /**
     * Decodes the real-time status broadcast. A status of 0 means ready; otherwise each set bit
     * from 1 to 0x10 appends its text to the prefix. Example: status 6 has bits 2 and 4 set, so
     * the second and third texts are appended in that order. A missing status extra falls back to
     * STATE_TIMES_OUT.
     */
    private BroadcastReceiver mPrintStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isOk = false;
            String action = intent.getAction();
            if (action.equals(GpCom.ACTION_DEVICE_REAL_STATUS)) {

                intent.getIntExtra(GpCom.EXTRA_PRINTER_REQUEST_CODE, -1);
                int status = intent.getIntExtra(GpCom.EXTRA_PRINTER_REAL_STATUS, GpCom.STATE_TIMES_OUT);
                if (status == 0) {
                    printerStatusStr = "打印机正常";
                    isOk = true;
                } else {
                    printerStatusStr = "打印机 ";
                    if ((byte) (status & 1) > 0) {
                        printerStatusStr += "脱机";
                    }
                    if ((byte) (status & 2) > 0) {
                        printerStatusStr += "缺纸";
                    }
                    if ((byte) (status & 4) > 0) {
                        printerStatusStr += "打印机开盖";
                    }
                    if ((byte) (status & 8) > 0) {
                        printerStatusStr += "打印机出错";
                    }
                    if ((byte) (status & 0x10) > 0) {
                        printerStatusStr += "查询超时";
                    }
                }
                // Reports to the callback stored by the latest connect or checkPrinterStatus call.
                if (mIPrinterStatus != null) mIPrinterStatus.onStatus(isOk, printerStatusStr);
                // Pairs with the registration in checkPrinterStatus, so one reply is handled per
                // query.
                context.unregisterReceiver(mPrintStatusBroadcastReceiver);
            }
        }
    };


    /**
     * Sets and clears the enclosing manager's mGpService, and these two methods are the only
     * places the binder is assigned.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    /**
     * onConnect reports whether the port opened; onStatus reports the decoded status text.
     */
    public interface IPrinterStatus {
        void onStatus(boolean isOk, String status);

        void onConnect(boolean isOk);
    }

    /**
     * Called once per page sent: true with an empty text on success, or false with the error text.
     */
    public interface IPrinterResult {
        void onPrint(boolean isOk, LabelBean printlabel, String errorInfo);
    }
}

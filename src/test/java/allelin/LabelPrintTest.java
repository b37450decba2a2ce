/*
 * Robolectric tests of goods-label printing: paging and filtering the goods list, finding,
 * connecting and forgetting a Bluetooth printer, and sending label commands for one goods or a
 * batch. printerWorld binds an in-process print service, closes its port 0, clears its command log
 * and the remembered printer, and registers one bonded printer, one unbonded printer and a bonded
 * headset. Helpers drive the screens as a user would, advance the main looper's clock for delayed
 * work, and compare every sent command with the TSPL text that label builds.
 */
package allelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.print.PrintService;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.AppTestBase;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.gprinter.service.GpPrintService;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import allelin.printer.BlueToothPrinterListActivity;
import allelin.printer.PrinterManager;
import allelin.widget.TitlePanelLayout;

/** Goods-label printing on the stand-in server's goods, Robolectric's Bluetooth and the gprinter stand-in. */
public class LabelPrintTest extends AppTestBase {

    /**
     * Client for the bound print service; tests open and close port 0 on it directly to put the
     * printer in a connected or disconnected state.
     */
    private GpService printer;
    private BluetoothAdapter bluetooth;
    /**
     * paired sits in the adapter's bonded set; nearby is unbonded and only appears through an
     * ACTION_FOUND broadcast.
     */
    private BluetoothDevice paired;
    private BluetoothDevice nearby;

    @Before
    public void printerWorld() throws Exception {
        // bindService creates no service under Robolectric: the host hands out the print service's binder
        IBinder binder = Robolectric.setupService(GpPrintService.class).onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(context, GpPrintService.class), binder);
        printer = GpService.Stub.asInterface(binder);
        // Closing the port and clearing port 0's command log start each test unconnected and with
        // nothing printed, since printed() reads that log.
        printer.closePort(0);
        GpPrintService.getSentCommands(0).clear();
        PrinterManager.getInstance().resetConnectInfo();
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        paired = device("Printer_01", "DC:0D:30:00:00:01", BluetoothDevice.BOND_BONDED);
        nearby = device("Printer_02", "DC:0D:30:00:00:02", BluetoothDevice.BOND_NONE);
        // The headset is bonded too; the printer-list test asserts it never appears among the
        // listed devices.
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Arrays.asList(paired,
                device("Headset", "00:1A:7D:00:00:09", BluetoothDevice.BOND_BONDED))));
    }

    /**
     * Builds a shadow device; its bond state decides whether it is counted among the paired
     * devices.
     */
    private static BluetoothDevice device(String name, String mac, int bond) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bond);
        return device;
    }

    /**
     * Advances the main looper's clock by ms, running every posted task that falls due within that
     * span.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The user grants what the screen asked for. */
    private void allow(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Takes one started intent off the screen's queue before the permission result is
        // delivered.
        shadowOf(screen).getNextStartedActivity();
        // A new int array is all zeros and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** allelin's HomeActivity as SettingActivity's printer row starts it, for a signed-in manager. */
    private HomeActivity printHome() throws Exception {
        signIn("admin");
        final HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        // Waits until the first page of goods reaches the adapter, then runs another 100 ms of
        // posted work.
        idleUntil(() -> goods(home).getAdapter().getItemCount() > 0);
        wait(100);
        return home;
    }

    private static SuperRecyclerView goods(Activity home) {
        return (SuperRecyclerView) home.findViewById(R.id.recv_goods);
    }

    private static View row(SuperRecyclerView list, int position) {
        return row(list.getRecyclerView(), position);
    }

    /** A goods row, scrolled into view as the user does. */
    private static View goodsRow(HomeActivity home, int position) {
        // findViewHolderForAdapterPosition only returns holders that are laid out, so the row is
        // scrolled into view first.
        goods(home).getRecyclerView().scrollToPosition(position);
        wait(100);
        return row(goods(home), position);
    }

    private static List<String> codes(HomeActivity home) {
        List<String> codes = new ArrayList<>();
        for (allelin.bean.SimpleGoodsBean goods : ((HomeGoodsAdapter) goods(home).getAdapter()).getDatas()) {
            codes.add(goods.getCode());
        }
        return codes;
    }

    private static void expectCodes(final HomeActivity home, String... expected) throws Exception {
        final List<String> want = Arrays.asList(expected);
        // Polls until the codes match, then asserts, so a mismatch still fails showing both lists.
        idleUntil(() -> codes(home).equals(want));
        assertEquals(want, codes(home));
    }

    /** Opens a filter drop-down and taps a row's header (child < 0) or one of its children. */
    private static void pick(HomeActivity home, int tab, int row, int child) throws Exception {
        home.findViewById(tab).performClick();
        final ListView rows = (ListView) home.findViewById(R.id.listview);
        // Both the adapter count and the laid-out children must reach the row before
        // getChildAt(row) can return it.
        idleUntil(() -> rows.getCount() > row && rows.getChildCount() > row);
        wait(100);
        View line = rows.getChildAt(row);
        if (child < 0) {
            line.findViewById(R.id.ll_title).performClick();
        } else {
            row((RecyclerView) line.findViewById(R.id.recv_child), child).performClick();
        }
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** On the printer list: the user allows the scan, taps 连接 on the device's row and waits for the status check. */
    private void connect(BlueToothPrinterListActivity list, BluetoothDevice device) {
        wait(1100);
        allow(list);
        wait(1100);
        SuperRecyclerView devices = (SuperRecyclerView) list.findViewById(R.id.srv);
        deviceRow(devices, device).findViewById(R.id.btn_connect).performClick();
        wait(7500);
    }

    private static List<String> names(SuperRecyclerView devices) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < devices.getAdapter().getItemCount(); i++) {
            // Every device row must be bound, since row() reads each one's view holder.
            names.add(((TextView) row(devices, i).findViewById(R.id.device_name)).getText().toString());
        }
        return names;
    }

    private static View deviceRow(SuperRecyclerView devices, BluetoothDevice device) {
        // Rows are found by displayed name, so listed device names must differ from one another.
        return row(devices, names(devices).indexOf(device.getName()));
    }

    private static String url(long goodsId) {
        return "https://m.goods-mall.example/shop/GoodsDetail?id=" + goodsId;
    }

    /** The TSPL a 40x30 label of a goods sends: its QR code and its code. */
    private static String label(long goodsId) {
        return "SIZE 40 mm,30 mm\r\nGAP 1 mm,0 mm\r\nDIRECTION 1,0\r\nREFERENCE 0,0\r\nSET TEAR 1\r\nCLS\r\n"
                + "QRCODE 60,23,L,6,A,0,\"" + url(goodsId) + "\"\r\n"
                + "TEXT 60,206,\"TSS24.BF2\",0,1,1,\"" + String.format("SP%04d", goodsId) + "\"\r\n"
                + "PRINT 1,1\r\nSOUND 2,100\r\nCASHDRAWER 1,255,255\r\n";
    }

    private static List<String> printed() {
        List<String> labels = new ArrayList<>();
        // Each sent command becomes one list entry, so a whole label's TSPL text is expected as a
        // single command, decoded as GB2312.
        for (byte[] command : GpPrintService.getSentCommands(0)) {
            labels.add(new String(command, Charset.forName("GB2312")));
        }
        return labels;
    }

    private static List<String> labels(long goodsId, int copies) {
        // Copies of a label are that many equal entries, one command per printed copy.
        return Collections.nCopies(copies, label(goodsId));
    }

    private static String qr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The bitmap's ARGB ints go straight into RGBLuminanceSource, and the decoded text is the
        // QR content.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one is no longer showing.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void goodsFromTheSettingsPrinterRowArePagedRefreshedAndFiltered() throws Exception {
        YSSDK.getService(CommonService.class).isFirstStart();
        signIn("admin");
        launch();
        Activity start = next();
        assertTrue(start instanceof HomePageActivity);
        wait(100);
        start.findViewById(R.id.iv_setting).performClick();
        next().findViewById(R.id.nnvi_printer).performClick();
        final HomeActivity home = (HomeActivity) next();
        // The first page holds ten goods.
        expectCodes(home, "SP0001", "SP0002", "SP0003", "SP0004", "SP0005", "SP0006", "SP0007", "SP0008", "SP0009", "SP0010");
        assertEquals("云上示范商贸有限公司", ((TextView) home.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("3个规格可选", ((TextView) goodsRow(home, 0).findViewById(R.id.tv_format)).getText().toString());

        // Scrolling to the last row asks for more, and the second page brings the total to twelve.
        goods(home).getRecyclerView().scrollToPosition(9);
        idleUntil(() -> goods(home).getAdapter().getItemCount() == 12);
        assertEquals("SP0012", codes(home).get(11));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(goods(home).getSwipeToRefresh(), "mListener")).onRefresh();
        idleUntil(() -> goods(home).getAdapter().getItemCount() == 10);
        assertEquals(10, goods(home).getAdapter().getItemCount());

        // Brand row 0, child 1 narrows to four goods and closes the filter panel; the type row's
        // header then narrows to one, the brand header widens to the four goods of that type, and
        // a style child narrows to two while the type label keeps its choice.
        pick(home, R.id.ll_brand, 0, 1);
        expectCodes(home, "SP0002", "SP0005", "SP0009", "SP0012");
        assertEquals("优品", ((TextView) home.findViewById(R.id.tv_brand)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.ll_filter).getVisibility());
        pick(home, R.id.ll_type, 2, -1);
        expectCodes(home, "SP0009");
        pick(home, R.id.ll_brand, 0, -1);
        expectCodes(home, "SP0007", "SP0008", "SP0009", "SP0010");
        pick(home, R.id.ll_style, 0, 2);
        expectCodes(home, "SP0007", "SP0008");
        assertEquals("鞋靴", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aLostConnectionEndsTheGoodsRefreshWithAMessage() throws Exception {
        final HomeActivity home = printHome();
        // With the server stopped the refresh fails: the spinner stops, the network toast shows
        // and the ten rows already loaded stay.
        server.stop();
        // The spinner is started by hand because the listener is invoked without a gesture, so the
        // test can see the failure clear it.
        goods(home).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(goods(home).getSwipeToRefresh(), "mListener")).onRefresh();
        idleUntil(() -> !goods(home).getSwipeToRefresh().isRefreshing());
        assertFalse(goods(home).getSwipeToRefresh().isRefreshing());
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(10, goods(home).getAdapter().getItemCount());
    }

    @Test
    public void printerListConnectsAFoundPrinterRemembersItAndDisconnects() throws Exception {
        HomeActivity home = printHome();
        home.findViewById(R.id.iv_setting).performClick();
        BlueToothPrinterListActivity list = (BlueToothPrinterListActivity) next();
        wait(1100);
        allow(list);
        wait(1100);
        // Granting the scan permission leaves Bluetooth on and discovery running.
        assertTrue(bluetooth.isEnabled() && bluetooth.isDiscovering());
        // Two devices are found, but only the printer joins the bonded printer in the list; the
        // phone, like the bonded headset, is left out.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nearby));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("Phone", "00:1A:7D:00:00:0A", BluetoothDevice.BOND_NONE)));
        wait(100);
        SuperRecyclerView devices = (SuperRecyclerView) list.findViewById(R.id.srv);
        assertEquals(Arrays.asList("Printer_01", "Printer_02"), names(devices));

        // With Bluetooth off a connect tap only toasts, and no printer is saved.
        shadowOf(bluetooth).setEnabled(false);
        deviceRow(devices, nearby).findViewById(R.id.btn_connect).performClick();
        wait(1100);
        assertTrue(ShadowToast.showedToast("请打开蓝牙"));
        assertNull(YSSDK.getService(PrintService.class).getPrintInfoBean());
        bluetooth.enable();
        deviceRow(devices, nearby).findViewById(R.id.btn_connect).performClick();
        wait(7000);
        assertTrue(PrinterManager.getInstance().getPrinterStatus());
        assertEquals("打印机正常", PrinterManager.getInstance().getPrinterStatusStr());
        assertEquals(View.VISIBLE, deviceRow(devices, nearby).findViewById(R.id.btn_disconnect).getVisibility());
        assertEquals(nearby.getAddress(), YSSDK.getService(PrintService.class).getPrintInfoBean().getMac());
        // Opened from the goods screen's settings icon, the list stays open after connecting.
        assertFalse(list.isFinishing());

        // Disconnecting clears the status and the saved printer and shows the connect button
        // again.
        deviceRow(devices, nearby).findViewById(R.id.btn_disconnect).performClick();
        wait(1100);
        assertFalse(PrinterManager.getInstance().getPrinterStatus());
        assertEquals(View.VISIBLE, deviceRow(devices, nearby).findViewById(R.id.btn_connect).getVisibility());
        assertNull(YSSDK.getService(PrintService.class).getPrintInfoBean());
    }

    @Test
    public void aPrintServiceThatDiesOpeningThePortFailsTheConnectionOnTheListAndFromTheSavedPrinter() throws Exception {
        // openPort throws DeadObjectException, as a binder does when its process has died; the
        // other methods do nothing or report 0.
        GpService dead = new GpService.Stub() {
            @Override
            public int openPort(int printerId, int portType, String deviceName, int portNumber) throws RemoteException {
                throw new DeadObjectException();
            }

            @Override
            public void closePort(int printerId) {
            }

            @Override
            public int getPrinterConnectStatus(int printerId) {
                return 0;
            }

            @Override
            public void queryPrinterStatus(int printerId, int timeout, int requestCode) {
            }

            @Override
            public int sendLabelCommand(int printerId, String b64) {
                return 0;
            }
        };
        // Replaces the binder registered in printerWorld, so every screen bound from here gets
        // this dying service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(context, GpPrintService.class), dead.asBinder());
        BlueToothPrinterListActivity list = open(BlueToothPrinterListActivity.class, new Intent(context, BlueToothPrinterListActivity.class));
        assertEquals(BlueToothPrinterListActivity.class.getName(), list.getName());
        // Connecting through it toasts that the port is not open, saves nothing and leaves the
        // list open.
        connect(list, paired);
        assertTrue(ShadowToast.showedToast("端口未打开"));
        assertNull(YSSDK.getService(PrintService.class).getPrintInfoBean());
        assertFalse(list.isFinishing());

        YSSDK.getService(PrintService.class).savePrintInfo(0, paired);
        // Starts true so the assertion proves onConnect was called with false; a missing callback
        // would leave it true. It is checked without running the looper.
        final boolean[] connected = {true};
        PrinterManager.getInstance().check(list, new PrinterManager.IPrinterStatus() {
            @Override
            public void onStatus(boolean isOk, String status) {
            }

            @Override
            public void onConnect(boolean isOk) {
                connected[0] = isOk;
            }
        });
        assertFalse(connected[0]);
        // The failed check also forgets the saved printer.
        assertNull(YSSDK.getService(PrintService.class).getPrintInfoBean());
    }

    @Test
    public void oneLabelAsksForAPrinterThenPrintsTheCopiesAsked() throws Exception {
        HomeActivity home = printHome();
        // Without the phone-state permission the first tap only shows a toast.
        goodsRow(home, 0).findViewById(R.id.tv_print).performClick();
        assertEquals("请先开启电话信息相关权限", ShadowToast.getTextOfLatestToast());

        allow(home);
        goodsRow(home, 0).findViewById(R.id.tv_print).performClick();
        assertEquals("打印机未设置\n请先设置好打印机", dialogMessage());
        // The dialog's right button leads to the printer list; after connecting there, the list
        // closes itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        BlueToothPrinterListActivity list = (BlueToothPrinterListActivity) next();
        connect(list, paired);
        assertTrue(list.isFinishing());

        goodsRow(home, 0).findViewById(R.id.tv_print).performClick();
        GoodsLabelPreviewActivity preview = (GoodsLabelPreviewActivity) next();
        assertEquals("SP0001", ((TextView) preview.findViewById(R.id.tv_code)).getText().toString());
        // The preview's QR image decodes to the goods URL, the same text the label's QRCODE
        // command carries.
        assertEquals(url(1), qr((ImageView) preview.findViewById(R.id.iv_qcode)));
        // Copies start at 1; two taps on add make three, and three identical label commands are
        // sent before the preview closes.
        preview.findViewById(R.id.tv_add).performClick();
        preview.findViewById(R.id.tv_add).performClick();
        preview.findViewById(R.id.tv_print).performClick();
        wait(1500);
        assertEquals(labels(1, 3), printed());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewSendsToThePrinterListWithoutPrinterAndRetriesFromTheFirstCopyAfterAnError() throws Exception {
        // The LabelBean carries the QR URL, the goods code and one copy.
        Intent intent = new Intent(context, GoodsLabelPreviewActivity.class).putExtra("lb", new LabelBean(url(4), "SP0004", 1));
        GoodsLabelPreviewActivity preview = open(GoodsLabelPreviewActivity.class, intent);
        wait(100);
        // No port is open yet, so printing sends the user to the printer list.
        preview.findViewById(R.id.tv_print).performClick();
        Activity list = next();
        assertTrue(list instanceof BlueToothPrinterListActivity);

        bluetooth.enable();
        printer.openPort(0, PortParameters.BLUETOOTH, paired.getAddress(), 0);
        // With the port open and two copies, the port is closed after the first copy is sent: the
        // title switches to the print-error text and one command is logged.
        preview.findViewById(R.id.tv_add).performClick();
        preview.findViewById(R.id.tv_print).performClick();
        wait(100);
        printer.closePort(0);
        wait(600);
        assertEquals("打印出错", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, printed().size());

        printer.openPort(0, PortParameters.BLUETOOTH, paired.getAddress(), 0);
        // The retry resends both copies from the first one: 1 sent before the error plus 2 now
        // gives labels(4, 3).
        preview.findViewById(R.id.tv_print).performClick();
        wait(1000);
        assertEquals(labels(4, 3), printed());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void batchPrintsEveryLabelInOrderWithAtLeastOneCopyEach() throws Exception {
        HomeActivity home = printHome();
        allow(home);
        home.findViewById(R.id.tv_all_check).performClick();
        home.findViewById(R.id.tv_batch_print).performClick();
        assertEquals("打印机未设置\n请先设置好打印机", dialogMessage());
        // The left button closes the no-printer dialog without opening the printer list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();

        bluetooth.enable();
        printer.openPort(0, PortParameters.BLUETOOTH, paired.getAddress(), 0);
        // After this second all-check tap batch print starts no screen, so no goods remain
        // selected.
        home.findViewById(R.id.tv_all_check).performClick();
        home.findViewById(R.id.tv_batch_print).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        wait(100);
        // Tapping rows 0 and 2 selects goods 1 and 3.
        goodsRow(home, 0).performClick();
        goodsRow(home, 2).performClick();
        home.findViewById(R.id.tv_batch_print).performClick();
        BatchPrintActivity batch = (BatchPrintActivity) next();
        wait(100);
        SuperRecyclerView rows = (SuperRecyclerView) batch.findViewById(R.id.srv);
        assertEquals(2, rows.getAdapter().getItemCount());
        View second = row(rows, 1);
        // Three minus taps on the second row stop at one copy and show a toast.
        for (int i = 0; i < 3; i++) {
            second.findViewById(R.id.tv_minues).performClick();
        }
        assertEquals("最少打印1张", ShadowToast.getTextOfLatestToast());

        // Rows print in list order: goods 1's three copies, then goods 3's single copy, followed
        // by a completion toast.
        batch.findViewById(R.id.btn_print).performClick();
        wait(6000);
        List<String> expected = new ArrayList<>(labels(1, 3));
        expected.addAll(labels(3, 1));
        assertEquals(expected, printed());
        assertEquals("打印完成", ShadowToast.getTextOfLatestToast());
        assertTrue(batch.isFinishing());
    }

    @Test
    public void leavingABatchWhileItPrintsStartsNoFurtherLabel() throws Exception {
        HomeActivity home = printHome();
        allow(home);
        bluetooth.enable();
        printer.openPort(0, PortParameters.BLUETOOTH, paired.getAddress(), 0);
        goodsRow(home, 0).performClick();
        goodsRow(home, 2).performClick();
        home.findViewById(R.id.tv_batch_print).performClick();
        // A controller is built from the started intent so the screen can be paused, stopped and
        // destroyed like a real exit.
        ActivityController<BatchPrintActivity> batch = Robolectric.buildActivity(BatchPrintActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        batch.get().findViewById(R.id.btn_print).performClick();
        // After 1.7 s goods 1's three copies are sent; cancelling the progress dialog, going back
        // and destroying the screen must keep goods 3 from being sent in the next 3 s.
        wait(1700);
        assertEquals(labels(1, 3), printed());
        ShadowDialog.getLatestDialog().cancel();
        batch.get().onBackPressed();
        batch.pause().stop().destroy();
        wait(3000);
        assertEquals(labels(1, 3), printed());
    }

    @Test
    public void aBatchOpenedWithoutGoodsShowsItsEmptyViewAndPrintsNothing() throws Exception {
        bluetooth.enable();
        printer.openPort(0, PortParameters.BLUETOOTH, paired.getAddress(), 0);
        // Opened with no goods extras, the screen shows its empty view and print sends nothing.
        BatchPrintActivity batch = open(BatchPrintActivity.class, new Intent(context, BatchPrintActivity.class));
        batch.findViewById(R.id.btn_print).performClick();
        wait(1000);
        assertEquals(View.VISIBLE, batch.findViewById(R.id.ev_null).getVisibility());
        assertTrue(printed().isEmpty());
    }

    @Test
    public void aTitlePanelMadeInCodeShowsItsTitle() {
        // Built with only a Context and no layout attributes.
        TitlePanelLayout panel = new TitlePanelLayout(context);
        panel.setTitle("选择打印机");
        assertEquals("选择打印机", ((TextView) panel.findViewById(R.id.tv_title_panel)).getText().toString());
    }

    @Test
    public void settingShowsTheVersionOpensThePrintersInSettingModeAndLogsOut() throws Exception {
        signIn("admin");
        open(HomePageActivity.class, new Intent(context, HomePageActivity.class));
        HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        SettingActivity setting = open(SettingActivity.class, new Intent(context, SettingActivity.class));
        assertEquals("V1.0.0", ((NormalNameValueItem) setting.findViewById(R.id.nnvi_version)).getContent());
        setting.findViewById(R.id.nnvi_printer).performClick();
        // The printer row starts the printer list with the setting extra set to true.
        assertTrue(shadowOf(setting).getNextStartedActivity().getBooleanExtra("setting", false));

        // Logging out clears the stored user, finishes the goods screen opened earlier and starts
        // the login web screen.
        setting.findViewById(R.id.btn_logout).performClick();
        assertNull(YSSDK.getService(OAuthService.class).getUserInfo());
        assertTrue(home.isFinishing());
        assertTrue(next() instanceof LoginWebActivity);
    }
}

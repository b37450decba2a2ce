/*
 * Lists Bluetooth printers, scanning on every resume, and connects or disconnects one through
 * PrinterManager. A refresh waits a second, asks for location permission on Android M and later,
 * turns Bluetooth on if it is off, and starts discovery. Bonded devices named with the Printer_
 * prefix fill the list first, and a broadcast receiver adds unbonded devices with that prefix as
 * discovery finds them. Scanning stops before any connect or disconnect and when the screen pauses
 * or is destroyed. After a successful connect the screen closes itself unless it was opened in
 * setting mode.
 */
package allelin.printer;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.EmptyView;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.SpinView;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import allelin.BaseActivity;
import allelin.widget.TitlePanelLayout;

public class BlueToothPrinterListActivity extends BaseActivity {
    /**
     * Request code that links the permission request in checkBluetoothPermission to the check in
     * doNext.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 100;

    private SuperRecyclerView srv;
    private TitlePanelLayout title;
    private SpinView sv;
    private BluetoothAdapter mBluetoothAdapter;
    private EmptyView ev_null;
    /**
     * Shared with the adapter by reference; it is cleared and refilled at the start of each scan.
     */
    private List<BluetoothDevice> bluetoothLeDeviceList;//需要显示到列表上的蓝牙列表集合
    private BlueToothDeviceAdapter adapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Read from the launch extra in initData; true keeps the screen open after a successful
     * connect.
     */
    private boolean isSetting = false;

    /**
     * Pass isSetting true to keep this screen open after connecting, and false to have it close
     * itself.
     */
    public static void start(Context context, boolean isSetting) {
        Intent intent = new Intent(context, BlueToothPrinterListActivity.class);
        intent.putExtra("setting", isSetting);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bluetooth_device_list;
    }

    @Override
    public String getName() {
        return getLocalClassName();
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        srv = (SuperRecyclerView) findView(R.id.srv);
        title = (TitlePanelLayout) findView(R.id.tpl_title);
        sv = (SpinView) findView(R.id.sv);
        ev_null = (EmptyView) findView(R.id.ev_null);

        srv.setLayoutManager(new LinearLayoutManager(this));
        srv.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Both pull-to-refresh and reflash go through this listener; the one-second delay
        // postpones the permission check and the scan.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkBluetoothPermission();
                    }
                }, 1000);
            }
        };
        srv.setRefreshListener(refreshListener);

        adapter = new BlueToothDeviceAdapter(this);
        srv.setAdapter(adapter);
    }

    @Override
    public void bindEvents() {
        title.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back always returns RESULT_OK, whether or not a printer was connected.
                BlueToothPrinterListActivity.this.setResult(RESULT_OK);
                finish();
            }
        });

        adapter.setmIPrinterClickListener(new BlueToothDeviceAdapter.IPrinterClickListener() {
            @Override
            public void onConnect(BluetoothDevice device) {
                //点击连接按钮
                connectPrinter(device);
            }

            @Override
            public void onDisconnect(BluetoothDevice device) {
                //点击的断开按钮
                disconnectPrinter(device);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * Cancels discovery and shows a loading dialog, then connects a second later. The dialog stays
     * up until doConnected or the failure branch dismisses it.
     */
    private void connectPrinter(final BluetoothDevice device) {
        stopScan();

        LoadingDialog.Build(BlueToothPrinterListActivity.this)
                .setContent("正在连接").show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doConnect(device);
            }
        }, 1000);
    }

    private void doConnect(BluetoothDevice device) {
        // onStatus is ignored; only onConnect drives the dialog and the outcome.
        PrinterManager.getInstance().connectPrinter(device, BlueToothPrinterListActivity.this, new PrinterManager.IPrinterStatus() {
            @Override
            public void onStatus(boolean isOK, String errorMsg) {

            }

            @Override
            public void onConnect(boolean isConnect) {
                // A reported connect is not final yet: after five seconds doConnected reads the
                // printer status again before deciding.
                if (isConnect){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doConnected();
                        }
                    }, 5000);
                } else {
                    LoadingDialog.dismissDialog();
                    ToastManager.getInstance().showRichToast(BlueToothPrinterListActivity.this, "连接失败，请检查打印机或重新连接!",
                            R.mipmap.icon_error);
                }
            }
        });
    }


    private void disconnectPrinter(final BluetoothDevice device) {
        stopScan();

        LoadingDialog.Build(BlueToothPrinterListActivity.this)
                .setContent("正在断开").show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doDisconnect();
            }
        }, 1000);
    }

    private void doDisconnect() {
        PrinterManager.getInstance().disconnectPrinter(BlueToothPrinterListActivity.this);
        // Re-runs every bind so the buttons follow whatever MAC PrinterManager reports after the
        // disconnect.
        adapter.notifyDataSetChanged();
        LoadingDialog.dismissDialog();
    }




    private void shouldGoBack() {
        // In setting mode the screen stays open; otherwise it closes one second after a good
        // connection.
        if (!isSetting){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    private void doConnected() {
        LoadingDialog.dismissDialog();
        boolean isOk = PrinterManager.getInstance().getPrinterStatus();

        // On a bad status the connection info is reset before the redraw, so the rows are rebuilt
        // from the reset state.
        if (!isOk){
            ToastManager.getInstance().showRichToast(BlueToothPrinterListActivity.this, "连接失败，请检查打印机或重新连接!",R.mipmap.icon_error);
            PrinterManager.getInstance().resetConnectInfo();
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
            shouldGoBack();
        }
    }

    @Override
    public void initData() {
        isSetting = getIntent().getBooleanExtra("setting", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen starts a new scan.
        reflash();
    }

    public void reflash() {
        // Posted to the swipe layout so it runs after layout. It shows the spinner and calls the
        // listener directly, which starts the same delayed scan that a pull would.
        srv.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                srv.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Discovery and the receiver stop whenever the screen leaves the foreground; onResume
        // starts them again.
        stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK starts a scan; a cancelled result closes the screen
        // whatever its request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                startScan();
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检测蓝牙权限
     */
    private void checkBluetoothPermission() {
        // The empty view is shown first and then hidden by setDeviceList once a device is listed.
        ev_null.setVisibility(View.VISIBLE);
        // Below Android M, permissions are granted at install time, so scanning starts at once.
        // From M onward the location permission is requested at runtime, together with phone
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            } else {
                scanBluetooth();
            }
        } else {
            scanBluetooth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            // Only the first result, the location permission, is checked. A denial or an empty
            // result array, as from a dismissed dialog, shows a toast and no scan runs.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// Permission Granted
                scanBluetooth();
            } else { // PERMISSION_DENIED
                denyPermission();
            }
        }
    }

    private void denyPermission() {
        Toast.makeText(this, "蓝牙权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始蓝牙扫描
     */
    private void scanBluetooth() {
        // The adapter is fetched once and kept for stopScan.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (mBluetoothAdapter.isEnabled()) {
            startScan();
        } else {
            // enable() returns before the radio is on, so the scan starts one second later.
            mBluetoothAdapter.enable();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScan();
                }
            }, 1000);
        }
    }

    /**
     * 接收蓝牙消息广播
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast received ends the pull-to-refresh spinner; the scan spinner sv keeps
            // running until discovery finishes.
            srv.setRefreshing(false);
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped here because initBlueToothData has already listed the
                // bonded printers.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {//把配对过的蓝牙排除
                    addDevice(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                sv.setVisibility(View.GONE);
                stopScan();
            }
        }
    };


    private void startScan() {
        // A delayed call can arrive after the user has left, so this returns early when the
        // activity is finishing. The receiver is registered before the list reset and discovery
        // start, and any discovery already running is cancelled so startDiscovery begins a new
        // one.
        if (isFinishing()) {//已离开页面
            return;
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mFindBlueToothReceiver, filter);
        initBlueToothData();
        sv.setVisibility(View.VISIBLE);

        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    private void stopScan() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // stopScan also runs from onPause and onDestroy, when no receiver may be registered.
        // unregisterReceiver throws in that case, and the catch lets the cleanup go on to hide the
        // spinner.
        try {
            unregisterReceiver(mFindBlueToothReceiver);
        } catch (Exception e) {
        }
        sv.setVisibility(View.GONE);
    }

    /**
     * 循环获取配对蓝牙设备列表信息
     */
    private void initBlueToothData() {
        // Rebuilds the list at each scan and keeps only bonded devices whose name starts with
        // Printer_. For example, bonded Printer_01 and Headset give a list holding only
        // Printer_01.
        if (bluetoothLeDeviceList == null) {
            bluetoothLeDeviceList = new ArrayList<BluetoothDevice>();
        }
        bluetoothLeDeviceList.clear();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (TextUtil.isNotEmpty(device.getName()) && device.getName().startsWith("Printer_")){
                    bluetoothLeDeviceList.add(device);
                }
            }
        }

        adapter.setDeviceList(bluetoothLeDeviceList, ev_null);
    }

    /**
     * Adds a discovered device only if its address is not already listed and its name has the
     * Printer_ prefix. A device reported twice in one discovery is therefore shown once.
     */
    private void addDevice(BluetoothDevice device) {
        if (bluetoothLeDeviceList == null) {
            bluetoothLeDeviceList = new ArrayList<BluetoothDevice>();
        }

        boolean isFound = false;
        if (bluetoothLeDeviceList.size() > 0) {
            for (BluetoothDevice bd : bluetoothLeDeviceList) {
                if (device.getAddress().equals(bd.getAddress())) {
                    isFound = true;
                    break;
                }
            }
        }

        if (!isFound && TextUtil.isNotEmpty(device.getName()) && device.getName().startsWith("Printer_")) {
            bluetoothLeDeviceList.add(device);
            adapter.setDeviceList(bluetoothLeDeviceList, ev_null);
        }
    }
}

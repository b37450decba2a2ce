/*
 * Shows Bluetooth devices in a RecyclerView, one row per device with its name, MAC address and a
 * connect or disconnect button. The activity passes the list in through setDeviceList, which also
 * toggles an optional empty view. Each bind asks the PrinterManager singleton for the current
 * printer MAC to choose which button to show. Button taps go out through IPrinterClickListener
 * with that row's device.
 */
package allelin.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.ui.EmptyView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.List;

public class BlueToothDeviceAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    /**
     * Optional; while it is null, button taps do nothing, so it can be set after the adapter is
     * attached.
     */
    private IPrinterClickListener mIPrinterClickListener;

    public void setmIPrinterClickListener(IPrinterClickListener mIPrinterClickListener) {
        this.mIPrinterClickListener = mIPrinterClickListener;
    }

    public BlueToothDeviceAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Callback for the row buttons; each call carries the BluetoothDevice of the tapped row.
     */
    public interface IPrinterClickListener {
        public void onConnect(BluetoothDevice device);

        public void onDisconnect(BluetoothDevice device);
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it appear on the next refresh.
     * A null or empty list shows the empty view, and a null ev leaves visibility alone. Returns
     * this so calls can be chained.
     */
    public BlueToothDeviceAdapter setDeviceList(List<BluetoothDevice> deviceList, EmptyView ev) {
        if (ev != null) {
            if (deviceList == null || deviceList.size() == 0) {
                ev.setVisibility(View.VISIBLE);
            } else {
                ev.setVisibility(View.GONE);
            }
        }
        this.datas = deviceList;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_device, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        // datas holds the list from setDeviceList, so each element is a BluetoothDevice.
        final BluetoothDevice device = (BluetoothDevice) datas.get(position);

        // device name
        String deviceName = device.getName();
        String msg = PrinterManager.getInstance().getPrinterStatusStr();
        String type = "";
        if (TextUtil.isNotEmpty(msg)){
            type = "\n[" + msg + "]";
        }

        if (deviceName != null && !deviceName.isEmpty()) {
            holder.deviceName.setText(deviceName);
        } else {
            holder.deviceName.setText("未知设备");
        }

        // A null address shows a placeholder text; otherwise the address follows a label.
        holder.deviceMac.setText((device.getAddress() == null ? "未知MAC" : "MAC地址:" + device.getAddress()));


        holder.btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIPrinterClickListener != null) {
                    mIPrinterClickListener.onConnect(device);
                }
            }
        });

        holder.btn_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIPrinterClickListener != null) {
                    mIPrinterClickListener.onDisconnect(device);
                }
            }
        });

        // Only the row whose address equals the current printer MAC shows disconnect. For example,
        // with current MAC AA:BB and rows AA:BB and CC:DD, only the first row shows disconnect. An
        // empty MAC shows connect on every row. Because this runs on each bind, a
        // notifyDataSetChanged after connecting or disconnecting updates the buttons.
        String mac = PrinterManager.getInstance().getmCurBluetoothMac();
        if (TextUtil.isNotEmpty(mac) && mac.equals(device.getAddress())) {
            holder.btn_connect.setVisibility(View.GONE);
            holder.btn_disconnect.setVisibility(View.VISIBLE);
        } else {
            holder.btn_connect.setVisibility(View.VISIBLE);
            holder.btn_disconnect.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data is set.
        int count = 0;
        if (datas != null) {
            count += datas.size();
        }
        return count;
    }

    /**
     * Looks up the four row views once for each inflated item layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;
        public TextView deviceMac;
        public ThrottleButton btn_connect;
        public ThrottleButton btn_disconnect;

        public ItemViewHolder(View itemView) {
            super(itemView);
            deviceName = (TextView) itemView.findViewById(R.id.device_name);
            deviceMac = (TextView) itemView.findViewById(R.id.device_mac);
            btn_connect = (ThrottleButton) itemView.findViewById(R.id.btn_connect);
            btn_disconnect = (ThrottleButton) itemView.findViewById(R.id.btn_disconnect);
        }
    }
}

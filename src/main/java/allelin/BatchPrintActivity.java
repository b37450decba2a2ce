/*
 * Shows a list of goods labels passed in as JSON and prints them one after another. start
 * serializes the goods into the intent, initData turns each one into a LabelBean, and initList
 * shows either the list or an empty view. Tapping print shows a loading dialog and posts a message
 * to mHandler, whose handleMessage calls print for the label at goods_index. When a label reports
 * it is over, goods_index advances and another message is posted, so labels print strictly in
 * sequence. If the printer is not ready or a print fails, the dialog closes, the connection is
 * dropped and the user is offered printer settings.
 */
package allelin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.EmptyView;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import allelin.bean.SimpleGoodsBean;
import allelin.printer.BlueToothPrinterListActivity;
import allelin.printer.PrinterManager;
import allelin.widget.TitlePanelLayout;

public class BatchPrintActivity extends BaseActivity {

    private List<LabelBean> datas;
    private EmptyView ev_null;
    private TitlePanelLayout mTitle;
    private SuperRecyclerView srv;
    private BatchPrintAdapter adapter;
    private ThrottleButton btn_print;

    /**
     * Serializes the goods list into the "json_str" extra that initData reads back; an empty list
     * becomes "[]", which initData turns into the empty view.
     */
    public static void start(BaseActivity activity,List<SimpleGoodsBean> datas){
        Intent intent = new Intent(activity, BatchPrintActivity.class);
        intent.putExtra("json_str",new Gson().toJson(datas));
        activity.startActivity(intent);
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public String getName() {
        return getLocalClassName();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_activity_batch_print;
    }

    @Override
    public void initViews() {
        mTitle = findView(R.id.tpl_title);
        srv = findView(R.id.srv);
        ev_null = findView(R.id.ev_null);
        btn_print = findView(R.id.btn_print);
    }

    @Override
    public void bindEvents() {
        mTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no labels loaded there is nothing to print, so the tap is ignored and no
                // dialog appears.
                if (datas == null || datas.size() == 0) {
                    return;
                }
                // The title shows the 1-based label number and that label's current page over its
                // page total, e.g. goods_index 0 with getCurPage 1 and getPage 3 gives "打印第1,1/3".
                String title = "打印第"+(goods_index+1)+","+datas.get(goods_index).getCurPage() +"/"+datas.get(goods_index).getPage();
                mTitle.setTitle(title);
                LoadingDialog.Build(BatchPrintActivity.this).setContent("正在打印").show();
                // Printing is not started here but through mHandler after 500 ms, so print runs
                // from handleMessage on the handler's thread.
                mHandler.sendEmptyMessageDelayed(0,500);
            }
        });
    }

    @Override
    public void initData() {
        String json_str = getIntent().getStringExtra("json_str");
        List<SimpleGoodsBean> sgbs;
        // A missing or empty extra leaves datas null, which initList treats the same as an empty
        // list.
        if(TextUtil.isNotEmpty(json_str)){
            sgbs = new Gson().fromJson(json_str,new TypeToken<List<SimpleGoodsBean>>(){}.getType());
            if(sgbs != null && sgbs.size()>0){
                for (SimpleGoodsBean sgb : sgbs){
                    // One label per goods, in input order; datas is created only when the first
                    // label is added, so it stays null when no goods were sent.
                    LabelBean lb = new LabelBean(sgb.getQCode(),sgb.getCode(),sgb.getFormatSize());
                    if(datas == null){
                        datas = new ArrayList<>();
                    }
                    datas.add(lb);
                }
            }
        }
        initList();
    }

    private void initList(){
        if (datas != null && datas.size() > 0){
            srv.setLayoutManager(new LinearLayoutManager(this));
            // Stretches the load-more progress view to the full width of the list.
            srv.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            adapter = new BatchPrintAdapter(this);
            srv.setAdapter(adapter);
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
            ev_null.setVisibility(View.GONE);
        }else {
            ev_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position in datas of the label being printed; it only moves forward, one step per label that
     * reports it is over.
     */
    private int goods_index = 0;
    private int goods_index_page = 1;

    private void print() {
        // The status is checked before each label; when the printer is not ready, nothing is sent
        // and goods_index stays, so a later tap restarts from the same label.
        boolean isOk = PrinterManager.getInstance().getPrinterStatus();
        if(isOk) {
            LabelBean lb = datas.get(goods_index);
            goods_index_page = 1;
            PrinterManager.getInstance().startPrintLabel(lb, new PrinterManager.IPrinterResult() {
                @Override
                public void onPrint(boolean isSuccess, LabelBean lb, String errorMsg) {
                    // The result can arrive after the user has left the screen; returning then
                    // avoids updating views of a closing activity.
                    if (isFinishing()) {//已离开页面
                        return;
                    }
                    String title = "打印第"+(goods_index+1)+","+datas.get(goods_index).getCurPage() +"/"+datas.get(goods_index).getPage();
                    mTitle.setTitle(title);
                    if (isSuccess) {//打印结果
                        if (lb.isPrintOver()) {//打印完成
                            // More labels remain, so print the next one after 1000 ms; on the last
                            // index (size - 1) the dialog closes, a toast reports completion and
                            // the activity finishes. With 3 labels, indices 0, 1 and 2 print, then
                            // it finishes.
                            if (goods_index < (datas.size()-1)) {
                                goods_index++;
                                mHandler.sendEmptyMessageDelayed(0, 1000);
                            } else {
                                LoadingDialog.dismissDialog();
                                ToastManager.getInstance().showToast("打印完成");
                                finish();
                            }
                        }
                    } else {
                        // On failure goods_index is not advanced, so printing again resumes with
                        // this same label.
                        LoadingDialog.dismissDialog();
                        goods_index_page = lb.getCurPage();
                        onSettingPrinterTip();
                    }
                }
            });
        }else {
            LoadingDialog.dismissDialog();
            onSettingPrinterTip();
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            print();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending print message so print cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void onSettingPrinterTip(){
        // The connection is closed and its stored info reset before prompting, so the user has to
        // set up a printer again.
        PrinterManager.getInstance().disconnect();
        PrinterManager.getInstance().resetConnectInfo();
        BaseDialogManager.getInstance().getBuilder(BatchPrintActivity.this)
                .setMessage("打印机未设置\n请先设置好打印机")
                .setRightButtonText("去设置")
                .setLeftButtonText("稍后设置")
                .setRightButtonColor(R.color.colorPrimaryRed)
                .setLeftButtonColor(R.color.color_99)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only BUTTON_POSITIVE opens the Bluetooth printer list; any other button
                        // just closes the dialog.
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            BlueToothPrinterListActivity.start(BatchPrintActivity.this,false);
                        }
                    }
                })
                .create()
                .show();
    }
}

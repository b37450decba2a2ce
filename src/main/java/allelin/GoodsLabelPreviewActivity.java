/*
 * Previews one label as a QR image and a code text, then prints it through the shared
 * PrinterManager. start passes the label in as an intent extra, and initData reads it back. The
 * stepper writes the chosen copy count into the label's page total. Tapping print either starts a
 * run or, if the printer status check fails, resets the connection info and opens the Bluetooth
 * printer list. Print results update the title, close the screen once the label reports it is
 * finished, or set an error flag so another attempt is allowed.
 */
package allelin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.AddMinuesView;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.utils.ImageUtil;

import allelin.printer.BlueToothPrinterListActivity;
import allelin.printer.PrinterManager;

public class GoodsLabelPreviewActivity extends BaseActivity{
    private ImageView iv_qcode;
    private TextView tv_title;
    private TextView tv_code;
    private AddMinuesView amv;
    private TextView tv_close;
    private TextView tv_print;

    private LabelBean mLabelBean;
    /**
     * This flag is set when a print result reports failure, which lets print() start a new run
     * even partway through the pages.
     */
    private boolean isPrintError = false;

    /**
     * The label travels as a Serializable extra under the key "lb", which is the same key initData
     * reads.
     */
    public static void start(Context context, LabelBean lb){
        Intent intent = new Intent(context, GoodsLabelPreviewActivity.class);
        intent.putExtra("lb",lb);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_activity_goods_label_preview;
    }

    @Override
    public String getName() {
        return this.getLocalClassName();
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_qcode = (ImageView)findViewById(R.id.iv_qcode);
        tv_code = (TextView)findViewById(R.id.tv_code);
        amv = (AddMinuesView)findViewById(R.id.amv);
        tv_close = (TextView)findViewById(R.id.tv_close);
        tv_print = (TextView)findViewById(R.id.tv_print);
    }

    @Override
    public void bindEvents() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print();
            }
        });

        amv.setOnSizeChangeListener(new AddMinuesView.OnSizeChangeListener() {
            @Override
            public void onSizeChange(int count) {
                // The stepper count is written straight into the label as its page total.
                mLabelBean.setPage(count);
            }

            @Override
            public void onOutOfMax(int maxCount) {

            }

            @Override
            public void onOutOfMin(int min) {
                // The minimum of 1 used in this toast matches setMinCount(1) in initData.
                ToastManager.getInstance().showToast("最少打印1张");
            }
        });
    }

    private void print(){
        // A run may start only after an error or while the current page is 1. For example, with no
        // error and current page 3, a tap only shows a busy toast and returns.
        if(!isPrintError && mLabelBean.getCurPage() != 1){
            ToastManager.getInstance().showToast("正在打印中");
            return;
        }

         boolean isOk = PrinterManager.getInstance().getPrinterStatus();
        if(isOk){
            tv_title.setText("打印中...");
            isPrintError = false;
            // Progress text reads mLabelBean rather than the callback's lb. The screen finishes as
            // soon as that label reports that printing is over.
            PrinterManager.getInstance().startPrintLabel(mLabelBean, new PrinterManager.IPrinterResult() {
                @Override
                public void onPrint(boolean isSuccess, LabelBean lb, String errorMsg) {
                    if(isSuccess){
                        tv_title.setText("打印中..." + mLabelBean.getCurPage() + "/" + mLabelBean.getPage());
                        if(mLabelBean.isPrintOver()) finish();
                    }else{
                        tv_title.setText("打印出错");
                        isPrintError = true;
                    }
                }
            });
        }else{
            // With no ready printer, the connection info is reset and the user is sent to pick a
            // Bluetooth printer, while this screen stays on the back stack.
            PrinterManager.getInstance().resetConnectInfo();
            Intent intent = new Intent(this, BlueToothPrinterListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        tv_title.setText("标签预览");
        mLabelBean = (LabelBean) getIntent().getSerializableExtra("lb");
        amv.setMinCount(1);
        // Without a label, the QR image and code text are left unset and the stepper keeps its own
        // count.
        if(mLabelBean != null){
            createQCode(mLabelBean.getUrl());
            tv_code.setText(mLabelBean.getFormat());
            amv.setCurrentCount(mLabelBean.getPage());
        }
    }
    //创建二维码
    private void createQCode(String url) {
        // Any exception from QR generation is swallowed, so the image view simply stays empty.
        try {
            Bitmap bitmapCode = ImageUtil.Create2DCode(this, url);
            iv_qcode.setImageBitmap(bitmapCode);
        }catch (Exception e){
        }
    }
}

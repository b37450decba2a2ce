/*
 * Shows one row per LabelBean: a QR image built from the label's URL, its format text, and a
 * counter for how many pages to print. Rows read the datas list kept by BaseRecyclerViewAdapter
 * and cast each entry to LabelBean. The counter writes its value back into the row's bean with
 * setPage, so the number chosen on screen is the page count that bean carries.
 */
package allelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.AddMinuesView;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.utils.ImageUtil;

import allelin.printer.BaseRecyclerViewAdapter;

public class BatchPrintAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    public BatchPrintAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch_print, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is the size of datas, or 0 while datas is still null.
        int count = 0;
        if (datas != null) {
            count += datas.size();
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        final LabelBean lb = (LabelBean) datas.get(position);
        createQCode(lb.getUrl(),holder.iv_qcode);
        holder.tv_code.setText(lb.getFormat());
        // The counter has a minimum of 1 and starts from the bean's page count; trying to go lower
        // reaches onOutOfMin, which shows a toast.
        holder.amv.setMinCount(1);
        holder.amv.setCurrentCount(lb.getPage());
        // lb is final and captured here, so each change is written to the bean bound at this
        // position.
        holder.amv.setOnSizeChangeListener(new AddMinuesView.OnSizeChangeListener() {
            @Override
            public void onSizeChange(int count) {
                lb.setPage(count);
            }

            @Override
            public void onOutOfMax(int maxCount) {

            }

            @Override
            public void onOutOfMin(int min) {
                ToastManager.getInstance().showToast("最少打印1张");
            }
        });
    }

    /**
     * Any exception while building the QR bitmap sets no image instead, so a row without a valid
     * code does not keep a picture left over from a reused view.
     */
    private void createQCode(String url, ImageView iv_qcode) {
        try {
            Bitmap bitmapCode = ImageUtil.Create2DCode(context, url);
            iv_qcode.setImageBitmap(bitmapCode);
        } catch (Exception e) {
            iv_qcode.setImageBitmap(null);
        }
    }


    /**
     * Holds the row's QR image, code text and counter, looked up once when the row is inflated so
     * binding does not search the layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_qcode;
        public TextView tv_code;
        public AddMinuesView amv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_qcode = (ImageView) itemView.findViewById(R.id.iv_qcode);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            amv = (AddMinuesView) itemView.findViewById(R.id.amv);
        }
    }
}

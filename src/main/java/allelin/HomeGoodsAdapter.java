/*
 * Shows a list of goods as RecyclerView rows, each with an image, code, a brand and type line, a
 * spec count, a check box and a print button. Each row's check state lives in its bean, so tapping
 * a row, selectAll and cancelAll all change the same flags, and getSelectGoodsList reads them
 * back. Selection changes and print taps are reported through the optional listener.
 */
package allelin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrolor.hdbaselibrary.ui.YSCheckBox;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import allelin.bean.SimpleGoodsBean;

/**
 * Description:商品列表Adapter
 */

public class HomeGoodsAdapter extends BaseRecyclerViewAdapter<SimpleGoodsBean, HomeGoodsAdapter.GoodsHolder> {

    /**
     * May stay null; every callback site checks it before calling.
     */
    private OnClickListener listener;

    public HomeGoodsAdapter(Context context) {
        super(context);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the row take its layout params from the parent while leaving it to
        // RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_goods, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the other methods rely on this check before iterating
        // datas.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Returns the selected goods, or null when none is selected.
     */
    public List<SimpleGoodsBean> getSelectGoodsList() {
        List<SimpleGoodsBean> list = new ArrayList<>();
        if (getItemCount() > 0) {
            for (SimpleGoodsBean bean : datas) {
                if (bean.isSelected()) {
                    list.add(bean);
                }
            }
        }
        // An empty selection is returned as null, so callers must check for null rather than for
        // size zero.
        if (list.size() == 0) {
            list = null;
        }
        return list;
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final SimpleGoodsBean goodsBean = datas.get(position);
        // Both branches are needed because holders are recycled; without the else, a reused row
        // could still show the previous item's tick.
        if (goodsBean.isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The whole row toggles selection. It flips the bean flag and the box directly without
        // notifying the adapter, then reports the new state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsBean.isSelected()) {
                    goodsBean.setSelected(false);
                    holder.checkBox.setChecked(false);
                    if (listener != null) {
                        listener.onSelectChange(false);
                    }
                } else {
                    goodsBean.setSelected(true);
                    holder.checkBox.setChecked(true);
                    if (listener != null) {
                        listener.onSelectChange(true);
                    }
                }
            }
        });

        Glide.with(context).load(goodsBean.getMain_img_()).asBitmap().into(holder.imageView);
        holder.textViewCode.setText(goodsBean.getCode());
        // Builds the style line from brand and type, for example brand "A" and type "B" gives
        // "A,B", type alone gives "B", and neither gives an empty line.
        String desc = "";
        if (TextUtil.isNotEmpty(goodsBean.getBrand_name_())) {
            desc = goodsBean.getBrand_name_();
        }

        if (TextUtil.isNotEmpty(goodsBean.getType_name_())) {
            if (TextUtil.isNotEmpty(desc)) {
                desc = desc + "," + goodsBean.getType_name_();
            } else {
                desc = goodsBean.getType_name_();
            }
        }
        holder.textViewStyle.setText(desc);
        // Shows the spec count followed by the words for "specs to choose from".
        holder.textViewFormat.setText(goodsBean.getFormatSize() + "个规格可选");
        holder.textViewPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrint(goodsBean);
                }
            }
        });
    }

    /**
     * Caches the row's child views, looked up once when the holder is created.
     */
    class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        YSCheckBox checkBox;
        TextView textViewCode;
        TextView textViewStyle;
        TextView textViewFormat;
        TextView textViewPrint;

        public GoodsHolder(View itemView) {
            super(itemView);
            checkBox = (YSCheckBox) itemView.findViewById(R.id.checkbox);
            imageView = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            textViewCode = (TextView) itemView.findViewById(R.id.tv_goods_code);
            textViewStyle = (TextView) itemView.findViewById(R.id.tv_style);
            textViewFormat = (TextView) itemView.findViewById(R.id.tv_format);
            textViewPrint = (TextView) itemView.findViewById(R.id.tv_print);
        }
    }

    /**
     * Flags every bean, then notifyDataSetChanged rebinds the rows so the boxes update; the
     * listener is not called here.
     */
    public void selectAll() {
        if (getItemCount() > 0) {
            for (SimpleGoodsBean bean : datas) {
                bean.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Mirror of selectAll: clears every flag and refreshes the rows, with no listener call.
     */
    public void cancelAll() {
        if (getItemCount() > 0) {
            for (SimpleGoodsBean bean : datas) {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onSelectChange(boolean isSelected);

        void onPrint(SimpleGoodsBean bean);
    }
}

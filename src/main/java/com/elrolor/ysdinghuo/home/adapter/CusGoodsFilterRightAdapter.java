/*
 * Single-choice list adapter over BaseHomeFilterData items; each row shows a name and a selection
 * icon. Selection lives in each item's selected flag. A tap selects exactly the tapped item and
 * clears the rest; setSelectById selects the items whose id matches. Both then redraw every row,
 * and a tap also passes the position to the optional listener.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseHomeFilterData;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class CusGoodsFilterRightAdapter<T extends BaseHomeFilterData> extends BaseRecyclerViewAdapter<T, CusGoodsFilterRightAdapter.FilterHolder> {

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CusGoodsFilterRightAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public T getData(int position) {
        return datas.get(position);
    }

    /**
     * An id that matches no item leaves every item unselected, and items that share the id all end
     * up selected.
     */
    public void setSelectById(long id) {
        for (T data : datas) {
            data.setSelected(data.getId() == id);
        }
        notifyDataSetChanged();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.item_recv_goods_customer_filter_right, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        holder.textViewContent.setText(datas.get(position).getName());
        holder.imageViewSelect.setSelected(datas.get(position).isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag except the tapped index is cleared. Example: with three items and a
                // tap on index 1, the flags become false, true, false.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setSelected(i == position);
                }
                // A full redraw is needed because the previously selected row, wherever it is,
                // must drop its selected look.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        TextView textViewContent;
        ImageView imageViewSelect;

        FilterHolder(View itemView) {
            super(itemView);
            textViewContent = (TextView) itemView.findViewById(R.id.tv_content);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            // A selector drawable, so setSelected on this view switches its look without rebinding
            // the image.
            imageViewSelect.setImageResource(R.drawable.selector_normal_checkbox_2);
        }
    }
}

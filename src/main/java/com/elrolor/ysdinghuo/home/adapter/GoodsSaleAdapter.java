/*
 * Ranking rows for CustomerOrderBean items, inflated from item_goods_sale, each showing rank, node
 * name and an amount text that the bean builds.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class GoodsSaleAdapter extends BaseRecyclerViewAdapter<CustomerOrderBean, GoodsSaleAdapter.GoodsSaleHolder> {

    public GoodsSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public GoodsSaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsSaleHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_sale, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsSaleHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CustomerOrderBean bean = datas.get(position);
        // Rank is position plus one, so the first row reads 1; the list order is taken as the
        // ranking.
        holder.textViewRank.setText(String.valueOf(position + 1));
        holder.textViewName.setText(bean.getNode_name_());
        // The text comes ready-made from the bean for index 0; no currency or number formatting is
        // applied here.
        holder.textViewAmount.setText(bean.getAboveContent(0));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the three text views once per inflated row.
     */
    static class GoodsSaleHolder extends RecyclerView.ViewHolder {
        TextView textViewRank, textViewName, textViewAmount;

        GoodsSaleHolder(View itemView) {
            super(itemView);
            textViewRank = (TextView) itemView.findViewById(R.id.tv_rank);
            textViewName = (TextView) itemView.findViewById(R.id.tv_name);
            textViewAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}

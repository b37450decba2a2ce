/*
 * Salesperson performance rows, each showing name, order total with a yuan sign, and order count
 * followed by a fixed suffix. YSDHUtil.formatHomeNumber formats both numbers.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class PerformanceAdapter extends BaseRecyclerViewAdapter<SalemanPerformanceBean, PerformanceAdapter.PerformanceHolder> {

    public PerformanceAdapter(Context context) {
        super(context);
    }

    @Override
    public PerformanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PerformanceHolder(LayoutInflater.from(context).inflate(R.layout.item_performance, parent, false));
    }

    @Override
    public void onBindViewHolder(PerformanceHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SalemanPerformanceBean bean = datas.get(position);
        holder.textViewName.setText(bean.getSaleman_name_());
        holder.textViewAmount.setText("￥" + YSDHUtil.formatHomeNumber(bean.getOrder_total_()));
        // The count goes through the same formatter as the amount, unlike
        // CustomerOrderListAdapter, which prints its raw count.
        holder.textViewCount.setText(YSDHUtil.formatHomeNumber(bean.getOrder_count_()) + "单");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    static class PerformanceHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewAmount, textViewCount;

        PerformanceHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.tv_name);
            textViewAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            textViewCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}

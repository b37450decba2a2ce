/*
 * Customer ranking rows, each showing rank, name, formatted order total, order count and the
 * customer's share of the overall amount. setOrderAmount only stores that amount without
 * refreshing, so a new value appears on rows bound afterwards.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

import java.util.Locale;

public class CustomerOrderListAdapter extends BaseRecyclerViewAdapter<CustomerRankingBean, CustomerOrderListAdapter.RankingHolder> {

    /**
     * Denominator for the percent column; zero until set.
     */
    private double orderAmount;

    public CustomerOrderListAdapter(Context context) {
        super(context);
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public RankingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankingHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(RankingHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CustomerRankingBean bean = datas.get(position);
        // Rank is the list position plus one; no sorting happens here.
        holder.textViewRank.setText(String.valueOf(position + 1));
        holder.textViewName.setText(bean.getName_());
        holder.textViewAmount.setText("￥" + YSDHUtil.formatHomeNumber(bean.getOrder_total_()));
        holder.textViewCount.setText(bean.getOrder_count_() + "单");
        // An overall amount of zero or less shows 0.00% instead of dividing. The literal 0 is
        // promoted to double by the conditional, so %.2f always gets a double. Example: 250 of
        // 1000 gives 250*100/1000 = 25, shown as 25.00%.
        holder.textViewPercent.setText(String.format(Locale.CHINA, "%.2f%%", orderAmount > 0 ? bean.getOrder_total_() * 100 / orderAmount : 0));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    static class RankingHolder extends RecyclerView.ViewHolder {
        TextView textViewRank, textViewName, textViewAmount, textViewCount, textViewPercent;

        RankingHolder(View itemView) {
            super(itemView);
            textViewRank = (TextView) itemView.findViewById(R.id.tv_rank);
            textViewName = (TextView) itemView.findViewById(R.id.tv_name);
            textViewAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            textViewCount = (TextView) itemView.findViewById(R.id.tv_count);
            textViewPercent = (TextView) itemView.findViewById(R.id.tv_percent);
        }
    }
}

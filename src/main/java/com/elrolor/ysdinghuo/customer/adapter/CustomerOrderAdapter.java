/*
 * Binds OrderBean records to order cards in a RecyclerView, using the datas list and context
 * inherited from BaseRecyclerViewAdapter. Each card shows the order code, client, taker name with
 * creation time, status, formatted total, and a one-line summary of goods names followed by their
 * count.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.NumberUtil;

public class CustomerOrderAdapter extends BaseRecyclerViewAdapter<OrderBean, CustomerOrderAdapter.CustomerOrderViewHolder> {
    public CustomerOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomerOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout's own root size, so the explicit params make
        // each card fill the list's width and wrap its height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_order,null,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new CustomerOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerOrderViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrderBean orderBean = datas.get(position);
        holder.tvOrderId.setText(orderBean.getCode());
        holder.tvBumen.setText(orderBean.getClientName());
        holder.tvNameTime.setText(orderBean.getTakerName() + " " +orderBean.getCreateTime());
        holder.tvStatus.setText(orderBean.getOrderStatusName());
        holder.tvMoney.setText(NumberUtil.double2String(Double.valueOf(orderBean.getOrderTotal())));
        StringBuilder stringBuilder = new StringBuilder();
        // Each goods name is followed by a space, then the entry count and suffix; e.g. items A
        // and B give "A B 2种商品". An empty list gives just "0种商品", and a null list shows "暂无".
        if (orderBean.getItem_list_() != null){
            int guige = orderBean.getItem_list_().size();
            for (int i=0; i< orderBean.getItem_list_().size(); i++){
                stringBuilder.append(orderBean.getItem_list_().get(i).getGoods_name_()).append(" ");
            }
            holder.tvGuige.setText(stringBuilder.toString() + guige + "种商品");

        }else {
            holder.tvGuige.setText("暂无");
        }

    }

    @Override
    public int getItemCount() {
        // A list size is never negative, so this returns datas.size() in every case.
        return datas.size() <= 0 ? 0 : datas.size();
    }

    class CustomerOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderId;
        private TextView tvBumen;
        private TextView tvGuige;
        private TextView tvNameTime;
        private TextView tvStatus;
        private TextView tvMoney;

        CustomerOrderViewHolder(View itemView) {
            super(itemView);
            tvOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            tvBumen = (TextView) itemView.findViewById(R.id.tv_bumen);
            tvGuige = (TextView) itemView.findViewById(R.id.tv_guige);
            tvNameTime = (TextView) itemView.findViewById(R.id.tv_name_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);

        }
    }
}

/*
 * Feeds a RecyclerView with orders shown newest first and grouped under month headers. Both
 * setDatas and addDatas store the list in the inherited datas field, reorder it in place by
 * creation time, newest first, and then refresh the whole list. onBindViewHolder depends on that
 * order, because it shows a month header only on the first row or where a row's month differs from
 * the row above. OrderHolder caches each row's views, and getOrder lets callers fetch an order by
 * adapter position.
 */
package com.elrolor.ysdinghuo.order.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.NumberUtil;
import com.elrolor.yunshllibrary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class OrderListAdapter extends BaseRecyclerViewAdapter<OrderBean,OrderListAdapter.OrderHolder> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setDatas(List<OrderBean> datas) {
        // The given list itself becomes the backing data and is reordered in place below, so the
        // caller's list changes order too.
        this.datas = datas;

        if (datas != null && datas.size()>0){
            // Each pass i compares slot i with every later slot and swaps in any newer order, so
            // slot i ends up holding the newest remaining order. For example, times [1,3,2] become
            // [3,1,2] after i=0 and [3,2,1] after i=1. Equal times are never swapped.
            for (int i=0,bigSize = datas.size();i<bigSize;i++){
                for (int j=i+1,size = datas.size();j<size;j++){
                    if (datas.get(i).getCreateTimeL() < datas.get(j).getCreateTimeL()){
                        OrderBean temp = datas.get(i);
                        datas.set(i,datas.get(j));
                        datas.set(j,temp);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void addDatas(List<OrderBean> dataList) {
        if (dataList != null) {
            if (this.datas == null) {
                this.datas = new ArrayList();
            }

            // New pages are appended before sorting, so the merged list is re-sorted as a whole,
            // and a newer order in a later page moves ahead of older rows already shown.
            this.datas.addAll(dataList);
        }

        // This is the same newest-first sort as in setDatas, and it runs over every row, not only
        // the added ones.
        if (datas != null && datas.size()>0){
            for (int i=0,bigSize = datas.size();i<bigSize;i++){
                for (int j=i+1,size = datas.size();j<size;j++){
                    if (datas.get(i).getCreateTimeL() < datas.get(j).getCreateTimeL()){
                        OrderBean temp = datas.get(i);
                        datas.set(i,datas.get(j));
                        datas.set(j,temp);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's XML layout parameters, which is why
        // OrderHolder assigns full-width, wrap-height parameters itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_recv_order_list, null);


        return new OrderHolder(root);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(final OrderHolder holder, final int position) {

        final OrderBean bean = datas.get(position);

        // The first row always carries a header, and later rows show one only when their month
        // differs from the previous row. With the newest-first sort this yields one header per
        // month.
        if (position == 0) {
            //显示头部布局
            holder.textViewHead.setVisibility(View.VISIBLE);
            holder.textViewHead.setPadding(DensityUtil.dip2px(12), DensityUtil.dip2px(15), 0, DensityUtil.dip2px(8));
        }else {
            if (YSDHUtil.isSameMonth(bean.getCreateTimeL(),datas.get(position-1).getCreateTimeL())){
                //是同一个月的
                holder.textViewHead.setVisibility(View.GONE);
            }else {
                holder.textViewHead.setVisibility(View.VISIBLE);
            }
        }

        // The listener captures the position given at bind time and reports it to the inherited
        // onItemClickListener, if one is set.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView,position);
            }
        });

        // The header text is set on every row even when the header is hidden, so a recycled row
        // whose header becomes visible shows its own month.
        holder.textViewHead.setText(TimeUtil.format(bean.getCreateTimeL(),"yyyy-MM"));
        holder.textViewOrderCode.setText(bean.getCode());
        holder.textViewClientName.setText(bean.getClientName());
        holder.textViewCreateTime.setText(bean.getCreator_name_()+" "+bean.getCreateTimeSub());
        holder.textViewGoodsCount.setText("共"+bean.getGoodsCount()+"件商品");
        holder.textViewOrderTotal.setText("￥"+ NumberUtil.double2String(bean.getOrderTotal()));
        holder.textViewStatus.setText(bean.getOrderStatusName());

    }

    public OrderBean getOrder(int position) {
        // Returns null instead of throwing when the position is at or beyond the item count.
        return getItemCount()>position ? datas.get(position) : null;
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only has to set text and
     * visibility.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        TextView textViewHead;
        TextView textViewClientName;
        TextView textViewOrderCode;
        TextView textViewStatus;
        TextView textViewOrderTotal;
        TextView textViewGoodsCount;
        TextView textViewCreateTime;
        RelativeLayout layoutItem;

        public OrderHolder(View itemView) {
            super(itemView);
            textViewHead = (TextView) itemView.findViewById(R.id.tv_head_time);
            textViewClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            textViewOrderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            textViewStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            textViewOrderTotal = (TextView) itemView.findViewById(R.id.tv_order_total);
            textViewGoodsCount = (TextView) itemView.findViewById(R.id.tv_goods_count);
            textViewCreateTime = (TextView) itemView.findViewById(R.id.tv_create_name_time);
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);

            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

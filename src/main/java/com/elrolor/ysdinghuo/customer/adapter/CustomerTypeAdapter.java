package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class CustomerTypeAdapter extends BaseRecyclerViewAdapter<CustomerTypeBean, CustomerTypeAdapter.CGFilterHolder> {
    private CusGoodsFilterRightAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(CusGoodsFilterRightAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public CustomerTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public CGFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_goods_customer_filter_right,null,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new CGFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(final CGFilterHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewContent.setText(datas.get(position).getName());
        holder.imageViewSelect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_normal_checkbox_2));
        if (datas.get(position).isSelected()) {
            holder.imageViewSelect.setSelected(true);
        } else {
            holder.imageViewSelect.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!datas.get(position).isSelected()) {
                    setSelect(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
                if (position == 0) {
                    setSelect(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
    }
    public void setSelect(int index) {
        if (getItemCount() > index) {
            for (int i = 0; i < datas.size(); i++) {
                if (i == index) {
                    datas.get(i).setSelected(true);
                } else {
                    datas.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return datas.size() < 0 ? 0 : datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class CGFilterHolder extends RecyclerView.ViewHolder {
        TextView textViewContent;
        ImageView imageViewSelect;
        public CGFilterHolder(View itemView) {
            super(itemView);
            textViewContent = (TextView)itemView.findViewById(R.id.tv_content);
            imageViewSelect = (ImageView)itemView.findViewById(R.id.iv_select);
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

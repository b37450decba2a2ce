/*
 * Shows ranked customers in a RecyclerView, one row per CustomerRankingBean in the inherited datas
 * list, with a button that opens CustomerBuyGoodsActivity for that customer. onCreateViewHolder
 * inflates a row and caches its views in CustomerListViewHolder. onBindViewHolder fills those
 * views from the bean at the position and rewires the button on every bind.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.customer.CustomerBuyGoodsActivity;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.TextUtil;

public class CustomerListAdapter extends BaseRecyclerViewAdapter<CustomerRankingBean, CustomerListAdapter.CustomerListViewHolder>{
    public CustomerListAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root layout's own size settings are not
        // applied; the next two lines set full width and content height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer,null,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new CustomerListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerListViewHolder holder, int position) {
        // The base adapter's binding runs before the row's fields are filled.
        super.onBindViewHolder(holder, position);
        // Declared final so the click listener below can capture this row's bean.
        final CustomerRankingBean customerListAllBean = datas.get(position);
        holder.tv_xiaoshou.setText(customerListAllBean.getName_());
        // A comma and the phone are appended only when a phone exists, e.g. user name "abc" and
        // phone "123" give "abc,123", while an empty phone gives "abc".
        if (TextUtil.isNotEmpty(customerListAllBean.getPhone_())){
            holder.tv_name_phone.setText(customerListAllBean.getUser_name_() + "," + customerListAllBean.getPhone_());
        }else {
            holder.tv_name_phone.setText(customerListAllBean.getUser_name_());
        }
        // Region in brackets, then type, e.g. region "East" and type "Retail" give "[East]
        // Retail".
        holder.tv_address.setText("[" + customerListAllBean.getClient_region_name_() + "] " + customerListAllBean.getClient_type_name_());
        // Status 1 and every value other than 2 keep the add button visible; only status 2 hides
        // it.
        if (customerListAllBean.getLogin_status_() == 1){
            holder.tv_on_off.setText("已启用");
            holder.bt_add.setVisibility(View.VISIBLE);
        }else if (customerListAllBean.getLogin_status_() == 2){
            holder.tv_on_off.setText("已停用");
            holder.bt_add.setVisibility(View.GONE);
        }else {
            holder.tv_on_off.setText("已禁用");
            holder.bt_add.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, so a recycled holder opens the screen for its
        // current row.
        holder.bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomerBuyGoodsActivity.class);
                // The bean is passed as the "customer" extra, so it must be a type Intent.putExtra
                // accepts.
                intent.putExtra("customer",customerListAllBean);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    class CustomerListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_xiaoshou,tv_name_phone,tv_address,tv_on_off;
        Button bt_add;
        public CustomerListViewHolder(View itemView) {
            super(itemView);
            tv_xiaoshou = (TextView)itemView.findViewById(R.id.tv_xiaoshou);
            tv_name_phone = (TextView) itemView.findViewById(R.id.tv_name_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_on_off = (TextView) itemView.findViewById(R.id.tv_on_off);
            bt_add = (Button) itemView.findViewById(R.id.bt_add);
        }
    }
}

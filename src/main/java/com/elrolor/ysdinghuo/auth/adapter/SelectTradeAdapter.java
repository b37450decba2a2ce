/*
 * RecyclerView adapter that lists TradeBean entries, each shown as an icon and a name from
 * item_select_trade. The data list and context come from BaseRecyclerViewAdapter. Binding reads
 * the entry at the bound position for both views.
 */
package com.elrolor.ysdinghuo.auth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.userinfo.bean.TradeBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class SelectTradeAdapter extends BaseRecyclerViewAdapter<TradeBean, SelectTradeAdapter.TradeHolder> {

    public SelectTradeAdapter(Context context) {
        super(context);
    }

    @Override
    public TradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradeHolder(LayoutInflater.from(context).inflate(R.layout.item_select_trade, parent, false));
    }

    @Override
    public void onBindViewHolder(TradeHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // getIcon is treated as a drawable resource id, so it must name an existing resource.
        holder.imageViewIcon.setImageResource(datas.get(position).getIcon());
        holder.textViewName.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds both views once per inflated row, so binding does not search the layout again.
     */
    static class TradeHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        TextView textViewName;

        TradeHolder(View itemView) {
            super(itemView);
            imageViewIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            textViewName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}

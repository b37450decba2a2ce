/*
 * RecyclerView adapter that shows search history keys as plain strings, one TextView per row from
 * item_search_history. getKey gives callers the same string that is bound at a position.
 */
package com.elrolor.ysdinghuo.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<String, SearchHistoryAdapter.HistoryHolder> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public String getKey(int position) {
        return datas.get(position);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The row text is the stored string itself, with no formatting.
        holder.textViewKey.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the single key TextView, which is found once when the row is inflated.
     */
    static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView textViewKey;

        HistoryHolder(View itemView) {
            super(itemView);
            textViewKey = (TextView) itemView.findViewById(R.id.tv_key);
        }
    }
}

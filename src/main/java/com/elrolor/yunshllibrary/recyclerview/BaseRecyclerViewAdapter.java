/*
 * Base adapter holding a list of items and an item-click listener. Subclasses create and bind
 * their view holders and must call super.onBindViewHolder for clicks to be reported. setDatas
 * replaces the list and addDatas appends to it; both refresh the whole list.
 */
package com.elrolor.yunshllibrary.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> datas = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    public void setDatas(List<T> datas) {
        // Keeps the caller's list object itself. It may be null; addDatas then starts a fresh
        // list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> dataList) {
        if (dataList != null) {
            if (datas == null) {
                datas = new ArrayList<>();
            }
            datas.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public T getItemData(int position) {
        return datas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

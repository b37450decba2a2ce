/*
 * Shows employees in a RecyclerView ordered by pinyin, with a letter header on the first row of
 * each group, a single selected row, and a lookup from an index letter to a row. setDatas fills
 * the shared datas list, and binding, selection, getItem and getPostion all read it afterwards. A
 * click changes the selected flags in datas, then the inherited item click listener is told, if
 * set.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.sort.PinyinComparator;
import com.elrolor.ysdhlibrary.provider.home.bean.EmployeeBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.Collections;
import java.util.List;

public class EmployeeListAdapter extends BaseRecyclerViewAdapter<EmployeeBean,EmployeeListAdapter.MHolder> {
    private List<EmployeeBean> datas;

    public EmployeeListAdapter(Context context){
        super(context);
    }

    @Override
    public void setDatas(List<EmployeeBean> datas) {
        // Holds the caller's list, which sortTo's result then replaces; Collections.sort orders
        // that result in place.
        this.datas = datas;
        this.datas = (List<EmployeeBean>) PinyinComparator.sortTo(datas);
        // Sorting is skipped for a null or empty result, and getItemCount then reports zero rows.
        if(this.datas!=null&&this.datas.size()>0)
        Collections.sort(this.datas,new PinyinComparator());
        notifyDataSetChanged();
    }

    /**
     * Keeps at most one row selected: for position 2 in five rows, only row 2 ends up true and the
     * other four false; it then refreshes every row.
     */
    private void setSelect(int position){
        if(getItemCount()>0){
            for (int i = 0; i < datas.size(); i++) {
                if(position == i){
                    datas.get(i).setSelected(true);
                }else{
                    datas.get(i).setSelected(false);
                }
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MHolder holder, final int position) {
        // The header only hides when the previous row has the same first pinyin character, so it
        // relies on the sort in setDatas putting equal characters next to each other.
        if(position == 0){
            holder.textViewHeader.setVisibility(View.VISIBLE);
        }else{
            if(TextUtil.equals(datas.get(position).getFirstPinyinChar(),datas.get(position-1).getFirstPinyinChar())){
                holder.textViewHeader.setVisibility(View.GONE);
            }else{
                holder.textViewHeader.setVisibility(View.VISIBLE);
            }
        }

        if(datas.get(position).isSelected())
            holder.imageViewSelect.setSelected(true);
        else
            holder.imageViewSelect.setSelected(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a selected row clears only its own flag; otherwise setSelect clears all
                // the others first, so selection works like a toggleable radio choice.
                if(datas.get(position).isSelected()){
                    datas.get(position).setSelected(false);
                    holder.imageViewSelect.setSelected(false);
                }else{
                    setSelect(position);
                    holder.imageViewSelect.setSelected(true);
                }
                if(null!=onItemClickListener)
                    onItemClickListener.onItemClick(holder.itemView,position);
            }
        });

        holder.textViewName.setText(datas.get(position).getName_());
        holder.textViewHeader.setText(datas.get(position).getFirstPinyinChar());
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_employee, null);
        return new MHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setSelect and getPostion skip their loops before
        // setDatas is called.
        return datas == null?0:datas.size();
    }

    /**
     * Returns the first row whose character equals text, else the first whose character sorts
     * after it. For rows A, B, D and text C it returns 2. If no row qualifies it returns the last
     * row, and it returns -1 for an empty list. Any non-empty list answers 0 for "#".
     */
    public int getPostion(String text){
        if(getItemCount()>0){
            for (int i = 0; i < datas.size(); i++) {
                int d = text.compareTo(datas.get(i).getFirstPinyinChar());
                LogUtils.w("===============compare"+d);
                if(TextUtil.equals(datas.get(i).getFirstPinyinChar(),text)){
                    LogUtils.w("=============== equales"+i);
                    return i;
                }else{
                    if(!TextUtil.equals(text,"#")){
                        if(datas.get(i).getFirstPinyinChar().compareTo(text)>0){
                            return i;
                        }
                    }else{
                        return 0;
                    }
                }
            }
            return datas.size()-1;
        }
        return -1;
    }

    public EmployeeBean getItem(int position){
        // Positions at or past the end give null instead of throwing.
        return getItemCount() > position ? datas.get(position) : null;
    }

    class MHolder extends RecyclerView.ViewHolder{
        TextView textViewHeader,textViewName;
        ImageView imageViewSelect;


        public MHolder(View itemView) {
            super(itemView);
            textViewHeader = (TextView)itemView.findViewById(R.id.tv_header);
            textViewName = (TextView)itemView.findViewById(R.id.tv_name);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.iv_selected);
            // The row is inflated without a parent, so its XML layout params are lost; these set
            // full width and wrap-content height.
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

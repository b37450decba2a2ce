/*
 * Spinner adapter over TimeFilterBean items. It draws each item as a single name row from
 * item_home_spinner and reuses recycled row views.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.bean.TimeFilterBean;

import java.util.ArrayList;
import java.util.List;

public class HomeSpinnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list, so the count is 0 before setDatas. setDatas stores the caller's
     * list as given, and it needs a non-null list because getCount calls size on it.
     */
    private List<TimeFilterBean> datas = new ArrayList<>();

    public HomeSpinnerAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<TimeFilterBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TimeFilterBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is offered. The name is set every time
        // because a reused view still holds an old name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}

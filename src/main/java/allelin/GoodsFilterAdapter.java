/*
 * Shows a list of goods filter groups, each row with a name title and, when the group has
 * children, a three-column grid of child entries. Rows are built from whatever list was last
 * passed to setDatas. Taps on a title and taps on a grid cell both go to the one OnItemClick
 * listener. A title tap passes the group bean, and a grid tap passes the tapped child bean. Each
 * grid is fed by its own GoodsFilterAdapterSecond.
 */
package allelin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.recyclerview.YunGridLayoutManager;

import java.util.List;

import allelin.bean.GoodsFieldBean;

public class GoodsFilterAdapter extends BaseAdapter {

    /**
     * Single callback that receives either a top-level bean, from a title tap, or one of its
     * children, from a grid cell tap.
     */
    public interface OnItemClick{
        void onItemClick(GoodsFieldBean gfb);
    }

    public void setOnItemClickListener(OnItemClick onItemClickListener){
        this.onItemClick = onItemClickListener;
    }
    private Context context;
    private OnItemClick onItemClick;

    public GoodsFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * setDatas stores the caller's list reference as is, and the list is read again on every
     * getCount and getView.
     */
    private List<? extends GoodsFieldBean> datas;

    public  void setDatas(List<? extends GoodsFieldBean> lists){
        this.datas = lists;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setDatas is first
        // called.
        return datas == null ? 0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so each row's listeners
        // are bound only to that row's bean.
        View view = LayoutInflater.from(context).inflate(R.layout.item_prime_goods_attr,null);
        final GoodsFieldBean bean = datas.get(position);
        TextView textViewName = (TextView) view.findViewById(R.id.tv_name);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recv_child);
        LinearLayout layoutTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        textViewName.setText(bean.getName());
        // The grid is shown only for a non-empty child list; a null or empty list hides it with
        // GONE, so it takes no space.
        if(bean.getChild() != null && bean.getChild().size() > 0){
            final GoodsFilterAdapterSecond adapterSecond = new GoodsFilterAdapterSecond(context);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapterSecond);
            recyclerView.setLayoutManager(new YunGridLayoutManager(context,3));
            adapterSecond.setDatas(bean.getChild());
            adapterSecond.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The listener field is read when the tap happens, so a listener set after the
                    // rows were built still receives the click.
                    if(onItemClick != null){
                        onItemClick.onItemClick(bean.getChild().get(position));
                    }
                }
            });
        }else {
            recyclerView.setVisibility(View.GONE);
        }

        layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick != null){
                    onItemClick.onItemClick(bean);
                }
            }
        });
        return  view;
    }
}

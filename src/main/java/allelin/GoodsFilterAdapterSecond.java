/*
 * Shows each GoodsFieldBean's name as a text cell in a RecyclerView grid. Each cell is one third
 * of the screen width after a 12dp margin.
 */
package allelin;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

import org.xutils.common.util.DensityUtil;

import allelin.bean.GoodsFieldBean;

public class GoodsFilterAdapterSecond extends BaseRecyclerViewAdapter<GoodsFieldBean, GoodsFilterAdapterSecond.FilterHolder> {


    public GoodsFilterAdapterSecond(Context context) {
        super(context);
    }
    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params in the XML are dropped, so FilterHolder sets
        // the cell size itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_second_goods_attr,null);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewName.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return datas == null ?0:datas.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder{

        TextView textViewName;

        public FilterHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.tv_name_second);
            // On a 1080px screen at density 3, 12dp is 36px, so each cell is (1080 - 36) / 3 =
            // 348px wide.
            int width = (int) ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(12))/3f);
            // Height follows the text.
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

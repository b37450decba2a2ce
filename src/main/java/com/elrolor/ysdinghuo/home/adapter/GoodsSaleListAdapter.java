/*
 * Goods ranking by sales. Each row loads the product image through Glide, then shows rank, name,
 * sold count with unit, formatted sales total and that total's share of the overall amount set by
 * setSaleAmount. The overall amount is only stored, so rows already bound keep the old percentage
 * until they are bound again.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.ImageUtil;

import java.util.Locale;

public class GoodsSaleListAdapter extends BaseRecyclerViewAdapter<GoodsBean, GoodsSaleListAdapter.SaleHolder> {

    /**
     * Overall sales used as the percent denominator; while it is zero, every row shows 0.00%.
     */
    private double saleAmount;

    public GoodsSaleListAdapter(Context context) {
        super(context);
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    @Override
    public SaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaleHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_sale_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(SaleHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GoodsBean bean = datas.get(position);
        // The main image URL goes through ImageUtil before loading. Loading into the holder's
        // ImageView lets Glide replace an earlier request for a recycled view.
        Glide.with(context).load(ImageUtil.getImageUrl_200(bean.getMain_img_())).into(holder.imageView);
        holder.textViewRank.setText(String.valueOf(position + 1));
        holder.textViewName.setText(bean.getName_());
        // Count and unit name are joined with no space between them.
        holder.textViewCount.setText(bean.getSale_goods_count_() + bean.getUnit_name_());
        holder.textViewAmount.setText("￥" + YSDHUtil.formatHomeNumber(bean.getSale_total_()));
        // Example: a sales total of 30 against an overall amount of 120 gives 30*100/120 = 25,
        // shown as 25.00%. An overall amount of zero or less shows 0.00% instead of dividing.
        holder.textViewPercent.setText(String.format(Locale.CHINA, "%.2f%%", saleAmount > 0 ? bean.getSale_total_() * 100 / saleAmount : 0));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    static class SaleHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewRank, textViewName, textViewCount, textViewAmount, textViewPercent;

        SaleHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            textViewRank = (TextView) itemView.findViewById(R.id.tv_rank);
            textViewName = (TextView) itemView.findViewById(R.id.tv_name);
            textViewCount = (TextView) itemView.findViewById(R.id.tv_count);
            textViewAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            textViewPercent = (TextView) itemView.findViewById(R.id.tv_percent);
        }
    }
}

/*
 * Shows a fixed list of ten trade categories in a two-column grid and hands the tapped one back to
 * the activity that started this screen. initViews builds the adapter and grid, bindEvents wires
 * item taps and the title back button, and initData fills the adapter. A tap sends the category
 * name under the "result" extra with RESULT_OK and closes the screen. The back button closes it
 * without setting a result.
 */
package com.elrolor.ysdinghuo.auth;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrolor.hdbaselibrary.userinfo.bean.TradeBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.adapter.SelectTradeAdapter;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.recyclerview.SuperItemDecorationPlus;
import com.elrolor.yunshllibrary.recyclerview.YunGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_select_trade)
public class SelectTradeActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.recv_trade)
    private RecyclerView mRecyclerViewTrade;

    /**
     * Created in initViews and then used by bindEvents and initData, so initViews has to run
     * before either of them or they hit a null adapter.
     */
    private SelectTradeAdapter mAdapter;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        mAdapter = new SelectTradeAdapter(this);
        // Two columns, so the ten categories fill five rows.
        mRecyclerViewTrade.setLayoutManager(new YunGridLayoutManager(this, 2));
        mRecyclerViewTrade.addItemDecoration(new SuperItemDecorationPlus.Builder(this).setDividerSize(0.5f)
                .setOrientation(2).setColor(ContextCompat.getColor(this, R.color.color_e3e3e3)).bulid());
        mRecyclerViewTrade.setAdapter(mAdapter);
    }

    @Override
    public void bindEvents() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a position with data sends a result; otherwise the tap is ignored and the
                // screen stays open.
                if(mAdapter.getItemData(position) != null) {
                    Intent intent = new Intent();
                    // Callers read the chosen category name from this "result" key in their
                    // onActivityResult.
                    intent.putExtra("result", mAdapter.getItemData(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, so the caller gets Android's default RESULT_CANCELED with no
                // data.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // List order sets grid order: the first entry sits at top left, the second at top right,
        // and so on.
        List<TradeBean> datas = new ArrayList<>();
        datas.add(new TradeBean("服装鞋帽箱包", R.mipmap.login_icon_experience_high_heel));
        datas.add(new TradeBean("家具/家纺/建材", R.mipmap.login_icon_experience_livingroom));
        datas.add(new TradeBean("个护/化妆/日百", R.mipmap.login_icon_experience_lipstick));
        datas.add(new TradeBean("食品/餐饮/烟酒", R.mipmap.login_icon_experience_pizza));
        datas.add(new TradeBean("照明/LED", R.mipmap.login_icon_experience_buildings));
        datas.add(new TradeBean("农业生鲜", R.mipmap.login_icon_experience_corn));
        datas.add(new TradeBean("医药保健", R.mipmap.login_icon_experience_briefcase));
        datas.add(new TradeBean("母婴玩具", R.mipmap.login_icon_experience_stroller));
        datas.add(new TradeBean("汽车用品", R.mipmap.login_icon_experience_car));
        datas.add(new TradeBean("其他行业", R.mipmap.login_icon_experience_else));
        mAdapter.setDatas(datas);
    }
}

/*
 * A full-screen onboarding pager that shows one image per page, a row of page dots, and a Start
 * button on the last page. init only inflates the layout and finds its views, so a caller must
 * call initData before any page shows. initData builds a page view and a DotBean for each image at
 * the same index, then registers this class as the pager's page listener. onPageSelected then
 * keeps that dot list and the Start button in step with the current page. A tap on Start is passed
 * to the ScallListener set through setScallListener.
 */
package com.elrolor.ysdinghuo.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.viewpager.MViewPagerAdapter;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.DevicesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 引导页
 */
public class SplashView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private TextView textViewStart;
    private MViewPagerAdapter vpAdapter;
    private int count;
    private int lastPosi=0;

    /**
     * One inflated page view per image, in page order; MViewPagerAdapter takes this list as the
     * pager's pages.
     */
    private List<View> viewList;

    private RecyclerView mRecyclerView;
    private DotViewAdapter mDotViewAdapter;
    /**
     * One DotBean per page, at the same index as its page; after initData or setCurrentDot only
     * the bean for the current page has isSelect set.
     */
    private List<DotBean> dbs;

    private Context mContext;

    public SplashView(Context context) {
        super(context);
        init(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Stores the callback for the Start button; it may be left unset, since the click handler
     * checks for null before calling onLast.
     */
    public void setScallListener(ScallListener scallListener){

        this.listener = scallListener;

    }



    /***
     * 初始化
     * @param mContext
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        // Inflating with this view as root attaches view_splash directly to the SplashView, so the
        // lookups below search that inflated tree.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_splash, this);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        textViewStart = (TextView) mView.findViewById(R.id.tv_start);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycle_view);
    }


    /**
     * 设置数据
     */
    public void initData() {

        // The four images are fixed here, and their list order is the page order, so the last one
        // added becomes page index 3.
        List<SplashViewData> dataList = new ArrayList<>();
        dataList.add(new SplashViewData(R.mipmap.welcome_page_1));
        dataList.add(new SplashViewData(R.mipmap.welcome_page_2));
        dataList.add(new SplashViewData(R.mipmap.welcome_page_3));
        dataList.add(new SplashViewData(R.mipmap.welcome_page_4));

        if (dataList != null && dataList.size() > 0) {
            mRecyclerView.setVisibility(VISIBLE);
            int viewSize = dataList.size();
            dbs = new ArrayList<>();
            viewList = new ArrayList<>();
            // Each pass builds the page view and its dot bean together so both lists share
            // indices; only index 0 starts selected, matching the pager's first page.
            for (int i = 0; i < viewSize; i++) {
                SplashViewData data = dataList.get(i);
                View iv = getView(data);
                viewList.add(iv);
                DotBean db = new DotBean();
                db.isSelect = i == 0;
                dbs.add(db);
            }

            vpAdapter = new MViewPagerAdapter(viewList, mContext);
            //设置Adapter
            mViewPager.setAdapter(vpAdapter);
            //绑定回调
            mViewPager.addOnPageChangeListener(this);


            // Dots are only shown for more than one page; with a single page the strip is hidden
            // and mDotViewAdapter stays null, which setCurrentDot's size check keeps it from
            // touching.
            if (viewSize > 1) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                mDotViewAdapter = new DotViewAdapter(getContext());
                mDotViewAdapter.setDatas(dbs);
                mRecyclerView.setAdapter(mDotViewAdapter);
                mDotViewAdapter.notifyDataSetChanged();
            } else {
                mRecyclerView.setVisibility(GONE);
            }

        }

    }

    /***
     * 生成单个引导页视图
     */
    private View getView(SplashViewData data) {
        // Inflated with no parent because the image's layout params are replaced below and the
        // pager adapter adds the view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_view_splash, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        int screenWidth = DevicesUtil.getWidth(getContext());
        int screenHeight = DevicesUtil.getHeight(getContext());
        // Sizes the image to a fixed 0.56 width-to-height shape; on a 1080x2340 screen 1080/2340
        // is about 0.46, so the image fills the width and gets height 1080*1.79 = 1933 px,
        // centered vertically.
        if ((float)screenWidth/screenHeight < 0.56) {  // 如果 宽/高 < 9/16 ,表示宽是最小边,这里按照横向填充来处理
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 1.79));
            params.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(params);
        } else {   // 如果 宽/高 > 9/16 ,表示高是最小边,这里按照纵向填充来处理
            // On a 1080x1920 screen 1080/1920 is 0.5625, not below 0.56, so the image fills the
            // height and gets width 1920*0.56 = 1075 px, centered horizontally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenHeight * 0.56), LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(params);
        }
        imageView.setImageResource(data.mainImage);
        return view;
    }

    private ScallListener listener;
    /**
     * Implemented by the screen that hosts this view; onLast fires when the user taps Start on the
     * last page.
     */
    public interface ScallListener {
        void onLast();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        // Index 3 is the fourth and last of the pages built in initData, so Start appears only
        // there and is hidden on every other page; its click handler is installed again each time
        // that page is selected.
        if(position==3){
            textViewStart.setVisibility(VISIBLE);
            textViewStart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLast();
                    }
                }
            });
        }else{
            textViewStart.setVisibility(GONE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setCurrentDot(int position) {
        // The size check matches the condition under which initData created mDotViewAdapter, so
        // the adapter is never null inside this block. Every flag is cleared before the new one is
        // set, so exactly one dot is marked.
        if (dbs != null && dbs.size() > 1) {
            for (DotBean db : dbs) {
                db.isSelect = false;
            }
            DotBean db = dbs.get(position);
            db.isSelect = true;
            mDotViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the list passed to setDatas through the base class's datas field; each item is a
     * DotBean.
     */
    public class DotViewAdapter extends BaseRecyclerViewAdapter {
        public DotViewAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dot_splash, parent, false);
            return new DotViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            DotViewHolder holder = (DotViewHolder) viewHolder;
            DotBean db = (DotBean) datas.get(position);
            // A dot is drawn selected only when its bean is the current page.
            holder.iv_dot.setSelected(db.isSelect);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no list has been set, so the strip shows nothing before setDatas.
            int count = 0;
            if (datas != null) {
                count = datas.size();
            }
            return count;
        }
    }

    public class DotViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_dot;

        public DotViewHolder(View itemView) {
            super(itemView);
            iv_dot = (ImageView) itemView.findViewById(R.id.iv_dot);
            // Each dot cell is 22 dp wide and as tall as the strip, whatever size item_dot_splash
            // declares.
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(DensityUtil.dip2px(22), LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);
        }
    }

    class DotBean {
        /**
         * True only for the dot of the page now shown in the pager.
         */
        public boolean isSelect;
    }

    class SplashViewData {
        /**
         * Drawable resource id passed to setImageResource when the page view is built.
         */
        public int mainImage;

        public SplashViewData(int mainImage) {
            this.mainImage = mainImage;
        }
    }
}

package com.elrolor.ysdinghuo.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_image_view_pager)
public class ImageViewPagerActivity extends BaseActivity {

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;

    private Bundle bundle;
    ArrayList<String> listimg;
    private int index;
    private int count;

    private View rootView;

    private PhotoView image;
    private TextView indicator;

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

    }

    @Override
    public void bindEvents() {

    }

    @Override
    public void initData() {
        bundle=getIntent().getBundleExtra("bundle");
        listimg= bundle.getStringArrayList("list_image");
        index=bundle.getInt("index");
        count=listimg.size();

        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setCurrentItem(index);
    }






    class SamplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            rootView = View.inflate(ImageViewPagerActivity.this, R.layout.item_image_pager, null);
            image = (PhotoView) rootView.findViewById(R.id.photoview);
            indicator = (TextView) rootView.findViewById(R.id.indicator);

            Glide.with(ImageViewPagerActivity.this)
                    .load(listimg.get(position))
                    .into(image);

            image.enable();
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            CharSequence text = getString(R.string.viewpager_indicator, position + 1, count);
            indicator.setText(text);

            // Now just add PhotoView to ViewPager and return it
            container.addView(rootView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}

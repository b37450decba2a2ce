/*
 * A placeholder view for an empty screen: an icon above a tip text, inflated from the view_empty
 * layout. The icon and tip come from the EmptyView styleable attributes; when no icon is given, a
 * bundled "no data" image is used. The tip can be changed later with setTip.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

public class EmptyView extends LinearLayout{

    private TextView tv_tip;

    private int icon_resid = 0;

    private String tip = "";

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        icon_resid = mTypedArray.getResourceId(R.styleable.EmptyView_icon,R.mipmap.my_distribution_center_img_null_data);
        // Can be null when the tip attribute is missing; init then leaves the layout's own text in
        // place.
        tip = mTypedArray.getString(R.styleable.EmptyView_tip);

        // Runs before recycle, after icon_resid and tip have been read, so init sees the attribute
        // values.
        init(context);
        mTypedArray.recycle();
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Passes to the two-argument constructor, so defStyleAttr is not used when reading
        // attributes.
        this(context, attrs);
    }

    private void init(Context mContext){

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mView = inflater.inflate(R.layout.view_empty,this);

        tv_tip = (TextView) mView.findViewById(R.id.tv_tip);
        ImageView iv_icon = (ImageView) mView.findViewById(R.id.iv_icon);
        if(TextUtil.isNotEmpty(tip)){
            tv_tip.setText(tip);
        }

        // The icon is set as the image view's background, not as its image source.
        iv_icon.setBackgroundResource(icon_resid);
    }

    public void setTip(String tip){
        // An empty or null tip is ignored, so the text already shown stays.
        if(TextUtil.isNotEmpty(tip)){
            tv_tip.setText(tip);
        }
    }

}

/*
 * Provides a custom title bar made of a status strip, a title, a back control, an add button, a
 * right-hand text and a search area. The constructor reads the TitPanelLayout attributes into
 * fields, with defaults, and then calls init, which inflates the layout into this view and applies
 * those colors, texts and visibilities. Public setters change each part later. Click setters wrap
 * the caller's listener so the soft keyboard is hidden first. setOnCloseListener shows the close
 * and back texts and adds left padding to the title area based on how wide the title text is.
 */
package com.elrolor.ysdinghuo.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.common.util.DensityUtil;

/**
 * 自定义标题栏
 */
public class TitlePanelLayout extends LinearLayout {
    private RelativeLayout rl_title_area;
    private LinearLayout mLineaLayoutSearch;
    private TextView mTextViewRight;
    private ImageView mImageViewAdd;
    private View mView, mViewBacktrack, mViewAboAdd, v_status;
    private ImageView mBackView;
    private FrameLayout mFrameLayout,fl_title_area;
    private TextView mTextViewTitle;
    private TextView tv_close, tv_back;

    //控件显示
    private boolean isbacktrack;
    private boolean isaddition;
    private boolean issearch, issave;
    /**
     * The default of 2 matches the default passed when the backtype attribute is read.
     */
    private int type = 2;
    private int bgcolor;
    private int statubg, titlecolor, righttxtcolor;
    private String title, str_right;

    /**
     * Kept because setSaveEnabled casts it to Activity to reach the UI thread.
     */
    private Context mContext;

    public TitlePanelLayout(Context context) {
        this(context, null);
    }

    public TitlePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The array is recycled only after init, but init works only from the copied fields.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TitPanelLayout);
        title = mTypedArray.getString(R.styleable.TitPanelLayout_titles);
        str_right = mTypedArray.getString(R.styleable.TitPanelLayout_righttxt);
        // By default the back control and the add button are shown, while save and search are
        // hidden.
        isbacktrack = mTypedArray.getBoolean(R.styleable.TitPanelLayout_back, true);
        isaddition = mTypedArray.getBoolean(R.styleable.TitPanelLayout_add, true);
        issave = mTypedArray.getBoolean(R.styleable.TitPanelLayout_save, false);
        issearch = mTypedArray.getBoolean(R.styleable.TitPanelLayout_search, false);
        type = mTypedArray.getInt(R.styleable.TitPanelLayout_backtype, 2);

        statubg = mTypedArray.getColor(R.styleable.TitPanelLayout_statubg, ContextCompat.getColor(mContext, R.color.colorStatusBar));
        bgcolor = mTypedArray.getColor(R.styleable.TitPanelLayout_bg, ContextCompat.getColor(mContext, R.color.color_20ade5));
        titlecolor = mTypedArray.getColor(R.styleable.TitPanelLayout_titlecolor, ContextCompat.getColor(mContext, R.color.colorTitleBar));
        righttxtcolor = mTypedArray.getColor(R.styleable.TitPanelLayout_righttxtbg, ContextCompat.getColor(mContext, R.color.color_121216));

        init();
        mTypedArray.recycle();

    }

    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_title_panel, this);
        fl_title_area = (FrameLayout) mView.findViewById(R.id.fl_title_area);
        rl_title_area= (RelativeLayout)mView.findViewById(R.id.rl_title_area);
        v_status = mView.findViewById(R.id.v_status);
        mTextViewTitle = (TextView) mView.findViewById(R.id.tv_title_panel);
        mViewBacktrack = mView.findViewById(R.id.view_backtrack);
        mBackView = (ImageView) mView.findViewById(R.id.mViewBacktrack);
        mViewAboAdd = mView.findViewById(R.id.view_abo_add);
        mTextViewRight = (TextView) mView.findViewById(R.id.tv_toolbar_right);
        mLineaLayoutSearch = (LinearLayout) mView.findViewById(R.id.ll_tpl_search);
        mImageViewAdd = (ImageView) mView.findViewById(R.id.iv_addition);
        tv_close = (TextView) mView.findViewById(R.id.tv_close);
        tv_back = (TextView) mView.findViewById(R.id.tv_back);
        setStatuBg(statubg);
        setTitleBg(bgcolor);
        // This also colors the right text, close text and back text; a non-empty right text then
        // gets its own righttxtcolor below, which overrides the title color for that view.
        setCenterTitleTextColor(titlecolor);
        mTextViewTitle.setText(title);

        if (isbacktrack) {
            mViewBacktrack.setVisibility(View.VISIBLE);
        } else {
            mViewBacktrack.setVisibility(View.GONE);
        }

        // The close text always starts hidden and only appears through setOnCloseListener.
        tv_close.setVisibility(View.GONE);

        if (isaddition) {
            mViewAboAdd.setVisibility(View.VISIBLE);
        } else {
            mViewAboAdd.setVisibility(View.GONE);
        }
        // An empty or missing right text hides the view rather than leaving a blank, clickable
        // area.
        if (TextUtil.isNotEmpty(str_right)) {
            mTextViewRight.setText(str_right);
            mTextViewRight.setTextColor(righttxtcolor);
            mTextViewRight.setVisibility(View.VISIBLE);
        } else {
            mTextViewRight.setVisibility(View.GONE);
        }

        if (issearch) {
            mLineaLayoutSearch.setVisibility(View.VISIBLE);
        } else {
            mLineaLayoutSearch.setVisibility(View.GONE);
        }


    }

    public void setOnClickSearch(OnClickListener ClickListener) {
        if (ClickListener != null) {
            mLineaLayoutSearch.setOnClickListener(ClickListener);
        }
    }
    public void setRightText(String text){
        mTextViewRight.setText(text);
    }

    public void setOnClickAddition(OnClickListener addClickListener) {
        if (addClickListener != null) {
            mViewAboAdd.setOnClickListener(addClickListener);
        }
    }

    public void setOnCloseListener(final OnClickListener clickListener) {

        tv_close.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.VISIBLE);
        // Padding is computed once for the current title. The watcher below redoes it for later
        // changes, but only when the new title is non-empty, so clearing the title keeps the old
        // padding.
        resetTitleTextShow(mTextViewTitle.getText().toString());
        if (clickListener != null) {
            // A null listener still shows the close and back texts; it only leaves the close text
            // without a click handler.
            tv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view);
                }
            });
        }
        mTextViewTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtil.isNotEmpty(editable.toString())) {
                    resetTitleTextShow(editable.toString());
                }
            }
        });
    }

    public void hideRightText(){
        mTextViewRight.setVisibility(GONE);
    }
    public void showRightText(){
        mTextViewRight.setVisibility(VISIBLE);
    }
    public void hideBack(){
        // INVISIBLE keeps the back control's space, so the title does not shift, unlike the GONE
        // used in init.
        mViewBacktrack.setVisibility(View.INVISIBLE);
    }
    public void showBack(){
        mViewBacktrack.setVisibility(VISIBLE);
    }
    public void setOnClickBacktrack(final OnClickListener clickListener) {
        if (clickListener != null) {
            mViewBacktrack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSofeInput(v);
                    clickListener.onClick(v);
                }
            });
        }
    }

    public void setAddViewRes(int res) {
        // A resource id of 0 hides the add image instead of clearing its background.
        if (res != 0) {
            mImageViewAdd.setVisibility(VISIBLE);
            mImageViewAdd.setBackgroundResource(res);
        } else {
            mImageViewAdd.setVisibility(GONE);
        }

    }

    /**
     * This listener and the one from setOnClickSave both go on the same TextView, so whichever is
     * set last replaces the other.
     */
    public void setOnClickRightTxt(final OnClickListener clickListener) {
        if (clickListener != null) {
            mTextViewRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSofeInput(v);
                    clickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Measures the title in pixels with the title's paint against the screen width minus 110dp,
     * then chooses a left padding of 0, 30, 60 or 110dp. For example, with a usable width of
     * 750px, a title wider than 600px gets 110dp, one wider than 300px gets 60dp, one wider than
     * 225px gets 30dp, and a narrower one gets none.
     */
    private void resetTitleTextShow(String title) {
        TextPaint paint = mTextViewTitle.getPaint();
        //获得整个字体的显示长度
        float size = Layout.getDesiredWidth(title, 0, title.length(), paint);
        float width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(110);
        int left = 0;
        if (size > ((float) (0.8 * width))) {
            left = 110;
        } else if (size > ((float) (0.4 * width))) {
            left = 60;
        } else if (size > ((float) (0.3 * width))) {
            left = 30;
        }
        // Only the left padding is set, so the top, right and bottom padding are reset to 0 every
        // time.
        rl_title_area.setPadding(DensityUtil.dip2px(left), 0, 0, 0);


    }
    public void setBackGround(int id){
        fl_title_area.setBackgroundResource(id);
    }
    /**
     * 隐藏键盘方法
     *
     * @param view 当前view
     */
    private void hideSofeInput(View view) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flag of 0 hides the keyboard without restricting the hide to implicitly shown
        // keyboards.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
    }

    public void changeArrow(int id) {
        mBackView.setImageResource(id);
    }

    public void setTitle(String s) {
        // The field is updated as well, so it stays in step with what is displayed.
        title = s;
        mTextViewTitle.setText(title);
    }
    public void setStatusVisible(boolean isVisible){
        if(isVisible)
            v_status.setVisibility(View.VISIBLE);
        else
            v_status.setVisibility(View.GONE);
    }
    public void setStatuBg(int color) {
        v_status.setBackgroundColor(color);
    }

    public void setTitleBg(int color) {
        fl_title_area.setBackgroundColor(color);
    }

    public void setCenterTitleTextColor(int color) {
        mTextViewTitle.setTextColor(color);
        mTextViewRight.setTextColor(color);
        tv_close.setTextColor(color);
        tv_back.setTextColor(color);
    }

    public void setSaveText(CharSequence text) {
        mTextViewRight.setText(text);
    }

    public void setOnClickSave(OnClickListener ClickListener) {
        if (ClickListener != null) {
            mTextViewRight.setOnClickListener(ClickListener);
        }
    }

    /**
     * The enabled state is changed on the UI thread through the activity, so this can be called
     * from any thread, but the view must have been created with an Activity context or the cast
     * fails.
     */
    @Override
    public void setSaveEnabled(final boolean enabled) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTextViewRight.setEnabled(enabled);
            }
        });
    }
}

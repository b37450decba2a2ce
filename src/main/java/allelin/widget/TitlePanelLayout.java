/*
 * A reusable title bar that reads its styled attributes in the constructor, inflates
 * view_title_panel into itself, and then sets visibility and colours in init. Public setters
 * afterwards show or hide parts and attach click listeners. The back and right-text wrappers hide
 * the soft keyboard first. Once setOnCloseListener shows the close button, the title's left
 * padding is recomputed from its measured width whenever the title changes. setSaveEnabled casts
 * the construction context to Activity, so that context must be an Activity.
 */
package allelin.widget;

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

import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.common.util.DensityUtil;

public class TitlePanelLayout extends LinearLayout {

    private View mView;
    private View mViewBacktrack;
    private TextView mTextViewRight;
    private TextView mTextViewTitle;
    private ImageView mBackView;
    private Context mContext;
    private String title;
    private String str_right;
    private View v_status;
    private boolean isbacktrack;        //是否显示返回键
    private boolean isaddition;         //是否显示右侧视图
    private boolean issearch;           //是否显示搜索条
    private boolean issave;             //是否有保存文字
    private View mViewAboAdd;           //右侧视图
    private ImageView mImageViewAdd;    //右侧图标
    private LinearLayout mLineaLayoutSearch;
    private FrameLayout mFrameLayout;
    private RelativeLayout rl_title_area;
    private TextView tv_back;            //返回键的lable
    private TextView tv_close;          //关闭当前页面的按钮
    private FrameLayout fl_title_area;
    private int statubg;
    private int bgcolor;
    private int titlecolor;
    private int righttxtcolor;
    private int type = 2;

    public TitlePanelLayout(Context context) {
        this(context, null);
    }


    /**
     * Every attribute is copied into a field before init runs, because init reads these fields.
     * Back and add default to shown; save and search default to off.
     */
    public TitlePanelLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        //获取自定制属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.TitPanelLayout);
        title = mTypedArray.getString(R.styleable.TitPanelLayout_titles);
        str_right = mTypedArray.getString(R.styleable.TitPanelLayout_righttxt);
        isbacktrack =  mTypedArray.getBoolean(R.styleable.TitPanelLayout_back,true);
        isaddition =  mTypedArray.getBoolean(R.styleable.TitPanelLayout_add, true);
        issave =  mTypedArray.getBoolean(R.styleable.TitPanelLayout_save,false);
        issearch =  mTypedArray.getBoolean(R.styleable.TitPanelLayout_search,false);
        type = mTypedArray.getInt(R.styleable.TitPanelLayout_backtype, 2);

        // Each colour falls back to a resource colour when the attribute is absent from the XML.
        statubg = mTypedArray.getColor(R.styleable.TitPanelLayout_statubg, ContextCompat.getColor(mContext,R.color.colorStatusBar));
        bgcolor = mTypedArray.getColor(R.styleable.TitPanelLayout_bg, ContextCompat.getColor(mContext,R.color.color_20ade5));
        titlecolor = mTypedArray.getColor(R.styleable.TitPanelLayout_titlecolor, ContextCompat.getColor(mContext,R.color.colorTitleBar));
        righttxtcolor = mTypedArray.getColor(R.styleable.TitPanelLayout_righttxtbg, ContextCompat.getColor(mContext,R.color.color_121216));
        init();
        // The TypedArray is released only after all values have been copied out.
        mTypedArray.recycle();
    }

    /**
     * A null listener is ignored, so any listener already attached stays in place.
     */
    public void setOnClickSearch(OnClickListener ClickListener) {
        if(ClickListener!=null) {
            mLineaLayoutSearch.setOnClickListener(ClickListener);
        }
    }

    public void setRightText(String text) {
        mTextViewRight.setText(text);
    }

    public void setOnClickAddition(OnClickListener addClickListener) {
        if(addClickListener!=null) {
            mViewAboAdd.setOnClickListener(addClickListener);
        }
    }


    //显示关闭键和返回文字，并设置关闭键的点击事件
    public void setOnCloseListener(final OnClickListener clickListener) {
        // The title's left side is now taken by the close and back labels, so the current title is
        // padded right away. Each call also registers another TextWatcher, which re-pads the title
        // on later changes.
        tv_close.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.VISIBLE);
        resetTitleTextShow(mTextViewTitle.getText().toString());
        if(clickListener!=null) {
            tv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view);
                }
            });
        }

        mTextViewTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty title skips re-padding and keeps whatever padding was set last.
                if (TextUtil.isNotEmpty(editable.toString())) {
                    resetTitleTextShow(editable.toString());
                }
            }
        });
    }

    public void hideRightText() {
        mTextViewRight.setVisibility(View.GONE);
    }

    public void showRightText() {
         mTextViewRight.setVisibility(View.VISIBLE);
    }

    public void hideBack() {
        // INVISIBLE keeps the back area's space in the row, while init uses GONE when the back
        // attribute is false.
        mViewBacktrack.setVisibility(INVISIBLE);
    }

    public void showBack() {
        mViewBacktrack.setVisibility(VISIBLE);
    }



    /**
     * The wrapper closes the soft keyboard before handing the click to the caller's listener.
     */
    public void setOnClickBacktrack(final OnClickListener clickListener) {
        if(clickListener!=null) {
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
        // 0 means no icon and hides the view. Any other resource id is applied as the view's
        // background, not its image source.
        if (res != 0) {
            mImageViewAdd.setVisibility(VISIBLE);
            mImageViewAdd.setBackgroundResource(res);
        } else {
            mImageViewAdd.setVisibility(GONE);
        }
    }

    /**
     * This replaces any listener set through setOnClickSave on the same TextView, and the reverse
     * is also true.
     */
    public void setOnClickRightTxt(final OnClickListener clickListener) {
        if(clickListener!=null) {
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
     * 重新设置title的padding
     * @param title 设置内容
     */
    private void resetTitleTextShow(String title) {
        // Padding steps in dp follow from the title's pixel width compared with the screen width
        // minus 110dp. For example, take a 1080px screen at density 3: width = 1080 − 330 = 750. A
        // title 400px wide exceeds 0.4 × 750 = 300, so temp is 60dp and the padding is 180px. A
        // title under 225px gets no padding.
        int temp = 0;
        TextPaint textPaint = mTextViewTitle.getPaint();
        float textwidth = Layout.getDesiredWidth(title, 0, title.length(), textPaint);
        float width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(110);

        if(textwidth>(float) (width*0.8)) {
            temp = 110;
        } else if(textwidth>(float) (width*0.4)) {
            temp = 60;
        } else if(textwidth>(float) (width*0.3)) {
            temp = 30;
        }

        // Only the left padding is set; top, right and bottom are set to zero on every call.
        rl_title_area.setPadding(DensityUtil.dip2px(temp), 0, 0, 0);
    }

    public void setBackGround(int id) {
        fl_title_area.setBackgroundResource(id);
    }

    /**
     * 收起键盘
     */
    private void hideSofeInput(View view) {
        // This uses the clicked view's window token, so the keyboard closes for the window that
        // holds that view.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 更改返回小箭头的图标
     */
    public void changeArrow(int id) {
        mBackView.setImageResource(id);
    }



    /**
     * If setOnCloseListener has already run, its TextWatcher re-pads the title after this text
     * change.
     */
    public void setTitle(String s) {
        title = s;
        mTextViewTitle.setText(title);
    }
    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflating with this as the root attaches the layout's children to this LinearLayout. The
        // lookups below then find them inside it.
        mView = mInflater.inflate(R.layout.view_title_panel,this);
        fl_title_area = (FrameLayout) mView.findViewById(R.id.fl_title_area);
        rl_title_area = (RelativeLayout) mView.findViewById(R.id.rl_title_area);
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
        setCenterTitleTextColor(titlecolor);
        mTextViewTitle.setText(title);
        if(isbacktrack) {
            mViewBacktrack.setVisibility(VISIBLE);
        } else {
            mViewBacktrack.setVisibility(GONE);
        }
        // The close button always starts hidden, and only setOnCloseListener reveals it.
        tv_close.setVisibility(GONE);
        if(isaddition) {
            mViewAboAdd.setVisibility(View.VISIBLE);
        } else {
            mViewAboAdd.setVisibility(View.GONE);
        }

        // The right text is shown, with its own colour, only when the righttxt attribute is
        // non-empty.
        if(TextUtil.isNotEmpty(str_right)) {
            mTextViewRight.setText(str_right);
            mTextViewRight.setTextColor(righttxtcolor);
            mTextViewRight.setVisibility(VISIBLE);
        } else {
            mTextViewRight.setVisibility(GONE);
        }

        if(issearch) {
            mLineaLayoutSearch.setVisibility(VISIBLE);
        } else {
            mLineaLayoutSearch.setVisibility(GONE);
        }
    }

    public void setStatusVisible(boolean isVisible) {
        if(isVisible) {
            v_status.setVisibility(VISIBLE);
        } else {
            v_status.setVisibility(GONE);
        }
    }

    public void setStatuBg(int color) {
        v_status.setBackgroundColor(color);
    }

    public void setTitleBg(int color) {
        fl_title_area.setBackgroundColor(color);
    }
    /**
     * One colour is applied to the title, the right text, the close label and the back label.
     */
    public void setCenterTitleTextColor(int color) {
        mTextViewTitle.setTextColor(color);
        mTextViewRight.setTextColor(color);
        tv_close.setTextColor(color);
        tv_back.setTextColor(color);
    }

    /**
     * This writes the same TextView as setRightText.
     */
    public void setSaveText(CharSequence text) {
        mTextViewRight.setText(text);
    }
    /**
     * Unlike setOnClickRightTxt, the listener is attached directly, so the keyboard is not hidden
     * first.
     */
    public void setOnClickSave(OnClickListener ClickListener) {
        if(ClickListener!=null) {
            mTextViewRight.setOnClickListener(ClickListener);
        }
    }
    /**
     * This overrides View's setSaveEnabled and does not call the superclass version. It posts the
     * change through runOnUiThread, so callers on any thread can toggle the right text's enabled
     * state.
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

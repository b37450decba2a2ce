/*
 * A count stepper: a plus and a minus button around an editable number field, with the count kept
 * within minCount and maxCount. Every change, from a click, setCurrentCount or typing, goes
 * through the field's text watcher. The watcher snaps out-of-range text back to the nearest bound,
 * updates currentCount, and calls onSizeChange only for changes that did not come from
 * setCurrentCount or the initial setup. The allToSet flag carries that "came from code" mark from
 * the setText call into the watcher.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

public class AddMinuesView extends LinearLayout{

    private TextView mTextViewAdd,mTextViewMinues;

    private ElroLorEditText mEditTextCount;

    /**
     * Stays at Integer.MAX_VALUE until setMaxCount is called, so the field has no real upper limit
     * before that.
     */
    private int maxCount = Integer.MAX_VALUE;

    private int minCount = 0;

    /**
     * lastCount is the last value the watcher handled; onSizeChange fires only when the new value
     * differs from it.
     */
    private int currentCount,lastCount;

    /**
     * When type is 1, the minus button is disabled once the count reaches minCount; other values
     * keep it enabled.
     */
    private int type;

    private OnSizeChangeListener onSizeChangeListener;

    /**
     * Set just before code calls setText, so the watcher takes in the value without calling
     * onSizeChange; the watcher clears it again.
     */
    private boolean allToSet;


    public AddMinuesView(Context context) {
        super(context);
        init();
    }

    public AddMinuesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddMinuesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    public void setMaxCount(int maxCount) {
        // Negative limits are clamped to 0, which is why the watcher's maxCount >= 0 check always
        // passes.
        if (maxCount < 0){
            this.maxCount = 0;
        }else {
            this.maxCount = maxCount;
        }
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    /**
     * Only the upper limit is applied here; a value below minCount is set as given, then the
     * watcher resets it to minCount and reports onOutOfMin.
     */
    public void setCurrentCount(int currentCount) {
        if (currentCount > maxCount){
            this.currentCount = maxCount;
        }else {
            this.currentCount = currentCount;
        }

        if (mEditTextCount != null){
            allToSet = true;
            mEditTextCount.setText(Integer.toString(this.currentCount));
        }
    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
        this.onSizeChangeListener = onSizeChangeListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Waits 200 ms before reading the height, so the view has had time to be measured, then
        // makes both buttons square: width equals the view's height.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = getMeasuredHeight();
                mTextViewAdd.setLayoutParams(new LayoutParams(height, ViewGroup.LayoutParams.MATCH_PARENT));
                mTextViewMinues.setLayoutParams(new LayoutParams(height, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, 200);

    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_add_minues, this);

        mTextViewAdd = (TextView) findViewById(R.id.tv_add);
        mTextViewMinues = (TextView) findViewById(R.id.tv_minues);
        mEditTextCount = (ElroLorEditText) findViewById(R.id.edt_count);


        mTextViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the text currently in the field rather than currentCount, so typed but not
                // yet checked input decides whether the limit is reached.
                if (getCount() >= maxCount) {
                    if (onSizeChangeListener != null) {
                        onSizeChangeListener.onOutOfMax(maxCount);
                    }
                }else {
                    // allToSet is left false here, so the setText below makes the watcher call
                    // onSizeChange; for example 3 becomes 4 and onSizeChange(4) fires.
                    lastCount = currentCount;
                    currentCount++;
                    mEditTextCount.setText(Integer.toString(currentCount));
                }

            }
        });

        mTextViewMinues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getCount() <= minCount) {
                    if (onSizeChangeListener != null) {
                        onSizeChangeListener.onOutOfMin(minCount);
                    }
                }else {
                    lastCount = currentCount;
                    currentCount--;
                    if (currentCount == minCount) {
                        if(type == 1){
                            mTextViewMinues.setEnabled(false);
                        }else{
                            mTextViewMinues.setEnabled(true);
                        }

                    } else {
                        mTextViewMinues.setEnabled(true);
                    }
                    mEditTextCount.setText(Integer.toString(currentCount));
                    // Moves the cursor to the end of the new number.
                    mEditTextCount.setSelection(Integer.toString(currentCount).length());
                }
            }
        });

        mEditTextCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Example with maxCount 10: typing 15 calls onOutOfMax(10) and sets the text to
                // "10", which runs this watcher again and takes the in-range branch with value 10.
                if (getCount() > maxCount){
                    allToSet = false;
                    if (onSizeChangeListener != null){
                        onSizeChangeListener.onOutOfMax(maxCount);
                    }

                    if (maxCount >= 0){
                        mEditTextCount.setText(Integer.toString(maxCount));
                        mEditTextCount.setSelection(mEditTextCount.length());
                    }
                }else if (getCount() < minCount){
                    allToSet = false;

                    if (onSizeChangeListener != null){
                        onSizeChangeListener.onOutOfMin(minCount);
                    }

                    // With minCount above maxCount, the reset is skipped, so the text is not
                    // bounced back and forth between the two limits.
                    if (minCount <= maxCount) {
                        mEditTextCount.setText(Integer.toString(minCount));
                        mEditTextCount.setSelection(mEditTextCount.length());
                    }
                }else {
                    if (minCount <= maxCount) {
                        currentCount = getCount();
                        if (currentCount == minCount) {
                            if(type == 1){
                                mTextViewMinues.setEnabled(false);
                            }else{
                                mTextViewMinues.setEnabled(true);
                            }

                        } else {
                            mTextViewMinues.setEnabled(true);
                        }

                        if (lastCount != currentCount) {
                            lastCount = currentCount;

                            // A change made through setCurrentCount only updates lastCount and
                            // clears the flag; typed or clicked changes reach the listener.
                            if (!allToSet) {
                                if (onSizeChangeListener != null) {
                                    onSizeChangeListener.onSizeChange(currentCount);
                                    mEditTextCount.setSelection(mEditTextCount.length());
                                }
                            } else {
                                allToSet = false;
                            }
                        } else {
                            // The flag is also cleared when the value did not change, so it cannot
                            // carry over to the next edit a user makes.
                            allToSet = false;
                        }
                    }
                }
            }
        });

        // Runs the watcher once on the starting count of 0 without calling onSizeChange, which
        // sets the minus button's enabled state.
        allToSet = true;
        mEditTextCount.setText(Integer.toString(currentCount));
    }

    /**
     * Returns 0 for empty or unparsable text, such as a lone "-" or a number too large for int;
     * with minCount above 0 that 0 then makes the watcher reset to minCount.
     */
    public int getCount(){

        try {
            if (mEditTextCount.getTextString() != null && mEditTextCount.getTextString().length() > 0){
                return  Integer.parseInt(mEditTextCount.getTextString());
            }
        } catch (Exception e) {

        }

        return 0;
    }

    public interface OnSizeChangeListener{

        void onSizeChange(int size);

        void onOutOfMax(int maxCount);

        void onOutOfMin(int minCount);
    }
}

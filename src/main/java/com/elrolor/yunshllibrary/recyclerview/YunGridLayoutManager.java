/*
 * A GridLayoutManager with the given span count and no added behaviour.
 */
package com.elrolor.yunshllibrary.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class YunGridLayoutManager extends GridLayoutManager {

    public YunGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

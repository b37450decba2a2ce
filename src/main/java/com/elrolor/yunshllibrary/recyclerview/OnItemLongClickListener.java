/*
 * Callback for a long press on a list item, receiving the view and its position.
 */
package com.elrolor.yunshllibrary.recyclerview;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);

}

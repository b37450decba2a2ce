/*
 * Thin subclass that re-exposes the library's RecyclerView adapter and its item click listener
 * under this package. It adds no behavior of its own.
 */
package allelin.printer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter<T, VH> {

    public interface OnItemClickListener extends com.elrolor.yunshllibrary.recyclerview.OnItemClickListener {
    }

    public BaseRecyclerViewAdapter(Context context) {
        super(context);
    }
}

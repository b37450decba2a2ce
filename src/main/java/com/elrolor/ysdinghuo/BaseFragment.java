/*
 * Base fragment whose view is built by xUtils injection from the subclass's layout annotations.
 * The subclass's init hook then runs before the view is returned.
 */
package com.elrolor.ysdinghuo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        init();
        return view;
    }

    public abstract void init();
}

/*
 * Maps the one bound layout, fragment_dialog_videos, between its tag, its resource id and its
 * binding class, and names the two BR ids; anything else falls through to null, 0 or null.
 */
package android.databinding;

import android.view.View;

import com.calrebex.minecapitalist.R;
import com.calrebex.minecapitalist.databinding.FragmentDialogVideosBinding;

/**
 * What the data-binding compiler generates for the app: DataBindingUtil maps a layout to its
 * binding class through it.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_dialog_videos)
            return FragmentDialogVideosBinding.bind(view, bindingComponent);
        // Any other layout id gets null, so only fragment_dialog_videos is bound through this
        // mapper.
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/fragment_dialog_videos_0".equals(tag))
            return R.layout.fragment_dialog_videos;
        return 0;
    }

    String convertBrIdToString(int id) {
        switch (id) {
            case com.calrebex.minecapitalist.BR._all:
                return "_all";
            case com.calrebex.minecapitalist.BR.viewmodel:
                return "viewmodel";
        }
        return null;
    }
}

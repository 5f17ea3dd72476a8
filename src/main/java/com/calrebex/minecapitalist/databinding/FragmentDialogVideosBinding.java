/*
 * Binds the fragment_dialog_videos layout to a VideoRewardViewModel. The watch button's text and
 * visibility, lblBody2's visibility, and lblTime's text and visibility follow six observables. A
 * change to the view model or to one of its observable fields sets a bit in mDirtyFlags through
 * onFieldChange and asks for a rebind. executeBindings later takes and clears those bits, re-reads
 * and re-registers only the observables they touch, and pushes the results to the views. Clicks on
 * btnWatch reach the current view model through mCallback1, and instances come only from the
 * static inflate and bind factories.
 */
package com.calrebex.minecapitalist.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrebex.minecapitalist.BR;
import com.calrebex.minecapitalist.R;
import com.calrebex.minecapitalist.viewmodel.VideoRewardViewModel;

public class FragmentDialogVideosBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no binding expressions; each value is that view's slot in the array
     * from mapBindings, and slots 0 to 3 hold the root and the three bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_dialog, 4);
        sViewsWithIds.put(R.id.lbl_title, 5);
        sViewsWithIds.put(R.id.lbl_body, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
    }

    @NonNull
    public final android.widget.ImageButton btnClose;

    @NonNull
    public final android.widget.Button btnWatch;

    @NonNull
    public final android.widget.TextView lblBody;

    @NonNull
    public final android.widget.TextView lblBody2;

    @NonNull
    public final android.widget.TextView lblTime;

    @NonNull
    public final android.widget.TextView lblTitle;
    /**
     * Bits: 0x1 watchButtonText, 0x2 isTimeVisible, 0x4 isTimeHeadingVisible, 0x8 viewmodel, 0x10
     * isWatchButtonVisible, 0x20 timerText, 0x40 full invalidation; the constructor's
     * invalidateAll replaces the starting -1 with 0x40.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    @NonNull
    public final android.widget.LinearLayout rlDialog;
    /**
     * Created once in the constructor with callback id 1; it reads mViewmodel only at click time,
     * so swapping the view model needs no new listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    @Nullable
    private VideoRewardViewModel mViewmodel;

    public FragmentDialogVideosBinding(DataBindingComponent bindingComponent,
            View root) {
        // The 6 is the number of observables watched here, under local field ids 0 to 5 as
        // dispatched in onFieldChange.
        super(bindingComponent, root, 6);

        // 8 views in total: four found by binding tags, four by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnClose = (ImageButton) bindings[7];
        this.btnWatch = (Button) bindings[3];
        // Clears the tag that mapBindings used to locate this bound view; the same is done for
        // lblBody2 and lblTime.
        this.btnWatch.setTag(null);
        this.lblBody = (TextView) bindings[6];
        this.lblBody2 = (TextView) bindings[1];
        this.lblBody2.setTag(null);
        this.lblTime = (TextView) bindings[2];
        this.lblTime.setTag(null);
        this.lblTitle = (TextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.rlDialog = (LinearLayout) bindings[4];
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, drops other pending bits, but 0x40 is in every mask in
                // executeBindings, so every view is rebound anyway.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a change was flagged that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewmodel is handled here. Other ids return false, so the caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        switch (variableId) {
            case BR.viewmodel :
                setViewmodel((VideoRewardViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable VideoRewardViewModel viewmodel) {
        // Watches the view model itself under local id 3, so its own change notifications arrive
        // at onFieldChange case 3; passing null stops watching the previous one.
        updateRegistration(3, viewmodel);
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // 0x8 is part of all five value masks, so a new view model makes executeBindings
            // re-read every observable from it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }
    @Nullable
    public VideoRewardViewModel getViewmodel() {
        return mViewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateRegistration calls in executeBindings; any other id returns
        // false and causes no rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeWatchButtonText((ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeIsTimeVisible((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeIsTimeHeadingVisible((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeViewmodel((VideoRewardViewModel) object, fieldId);
        case 4 :
            return onChangeIsWatchButtonVisible((ObservableBoolean) object, fieldId);
        case 5 :
            return onChangeTimerText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWatchButtonText(ObservableField<String> WatchButtonTextField, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object notification that an ObservableField sends on set;
            // returning true tells the base class to schedule executeBindings. The five handlers
            // below follow the same pattern with their own bits.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIsTimeVisible(ObservableBoolean IsTimeVisibleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIsTimeHeadingVisible(ObservableBoolean IsTimeHeadingVisibleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only a whole-object notification on the view model marks it dirty; notifications for a
     * single named property fall to the default and return false.
     */
    private boolean onChangeViewmodel(VideoRewardViewModel Viewmodel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIsWatchButtonVisible(ObservableBoolean IsWatchButtonVisibleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTimerText(ObservableField<String> TimerTextField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int isTimeHeadingVisibleViewVISIBLEViewGONE = 0;
        boolean isTimeHeadingVisibleGetValue = false;
        java.lang.String watchButtonTextGet = null;
        int isWatchButtonVisibleViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.String> watchButtonText = null;
        java.lang.String timerTextGet = null;
        android.databinding.ObservableField<java.lang.String> timerText = null;
        android.databinding.ObservableBoolean isWatchButtonVisible = null;
        int isTimeVisibleViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean isTimeVisible = null;
        android.databinding.ObservableBoolean isTimeHeadingVisible = null;
        com.calrebex.minecapitalist.viewmodel.VideoRewardViewModel viewmodel = mViewmodel;
        boolean isTimeVisibleGetValue = false;
        boolean isWatchButtonVisibleGetValue = false;

        // 0x7f covers all seven bits that can be set, so nothing is read when no bit is pending.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: a timerText change sets only 0x20, and 0x20 & 0x49 is 0, so this block is
            // skipped and only the 0x68 block re-reads timer text.
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (viewmodel != null) {
                        // read viewmodel.watchButtonText
                        watchButtonText = viewmodel.watchButtonText;
                    }
                    // Re-registered every pass because the view model, and with it the field, may
                    // have been replaced; a null field drops the old listener.
                    updateRegistration(0, watchButtonText);


                    // With no view model or no field the button text ends up null.
                    if (watchButtonText != null) {
                        // read viewmodel.watchButtonText.get()
                        watchButtonTextGet = watchButtonText.get();
                    }
            }
            // Mask 0x58 is full invalidation, view model, or isWatchButtonVisible.
            if (((dirtyFlags & 0x58L) != 0)) {
                    if (viewmodel != null) {
                        // read viewmodel.isWatchButtonVisible
                        isWatchButtonVisible = viewmodel.isWatchButtonVisible;
                    }
                    updateRegistration(4, isWatchButtonVisible);


                    if (isWatchButtonVisible != null) {
                        // read viewmodel.isWatchButtonVisible.get()
                        isWatchButtonVisibleGetValue = isWatchButtonVisible.get();
                    }
                if((dirtyFlags & 0x58L) != 0) {
                    if(isWatchButtonVisibleGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewmodel.isWatchButtonVisible.get() ? View.VISIBLE : View.GONE
                    isWatchButtonVisibleViewVISIBLEViewGONE = ((isWatchButtonVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x68 is full invalidation, view model, or timerText.
            if (((dirtyFlags & 0x68L) != 0)) {

                    if (viewmodel != null) {
                        // read viewmodel.timerText
                        timerText = viewmodel.timerText;
                    }
                    updateRegistration(5, timerText);


                    if (timerText != null) {
                        // read viewmodel.timerText.get()
                        timerTextGet = timerText.get();
                    }
            }
            // Mask 0x4a is full invalidation, view model, or isTimeVisible.
            if (((dirtyFlags & 0x4aL) != 0)) {

                    if (viewmodel != null) {
                        // read viewmodel.isTimeVisible
                        isTimeVisible = viewmodel.isTimeVisible;
                    }
                    updateRegistration(1, isTimeVisible);


                    if (isTimeVisible != null) {
                        // read viewmodel.isTimeVisible.get()
                        isTimeVisibleGetValue = isTimeVisible.get();
                    }
                if((dirtyFlags & 0x4aL) != 0) {
                    if(isTimeVisibleGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewmodel.isTimeVisible.get() ? View.VISIBLE : View.GONE
                    isTimeVisibleViewVISIBLEViewGONE = ((isTimeVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x4c is full invalidation, view model, or isTimeHeadingVisible.
            if (((dirtyFlags & 0x4cL) != 0)) {

                    if (viewmodel != null) {
                        // read viewmodel.isTimeHeadingVisible
                        isTimeHeadingVisible = viewmodel.isTimeHeadingVisible;
                    }
                    updateRegistration(2, isTimeHeadingVisible);


                    if (isTimeHeadingVisible != null) {
                        // read viewmodel.isTimeHeadingVisible.get()
                        isTimeHeadingVisibleGetValue = isTimeHeadingVisible.get();
                    }
                if((dirtyFlags & 0x4cL) != 0) {
                    if(isTimeHeadingVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewmodel.isTimeHeadingVisible.get() ? View.VISIBLE : View.GONE
                    isTimeHeadingVisibleViewVISIBLEViewGONE = ((isTimeHeadingVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Set only on full invalidation, which in practice is the first pass after
            // construction.
            this.btnWatch.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Each view update below uses the same mask as the block that computed its value, so a
            // view is touched only when its own source changed.
            TextViewBindingAdapter.setText(this.btnWatch, watchButtonTextGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.btnWatch.setVisibility(isWatchButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            // lblBody2 follows isTimeHeadingVisible, while lblTime below follows the separate
            // isTimeVisible flag.
            this.lblBody2.setVisibility(isTimeHeadingVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.lblTime, timerTextGet);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            this.lblTime.setVisibility(isTimeVisibleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.calrebex.minecapitalist.viewmodel.VideoRewardViewModel viewmodel = mViewmodel;


        // sourceId is not checked because mCallback1, id 1, is the only callback; with no view
        // model set, a click does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {



            // The local copy from above is what gets called, so the null check and the call see
            // the same view model even if setViewmodel runs in between.
            viewmodel.onClickWatchVideoButton();
        }
    }

    @NonNull
    public static FragmentDialogVideosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload below does the real work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogVideosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates this class for the layout id and attaches to root only when
        // attachToRoot is true.
        return DataBindingUtil.<FragmentDialogVideosBinding>inflate(inflater,
            R.layout.fragment_dialog_videos, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDialogVideosBinding inflate(@NonNull LayoutInflater inflater) {
        // Variant without a parent: the layout is inflated detached and then checked by bind.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogVideosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so layout params from the root element are not applied against
        // a container.
        return bind(inflater.inflate(R.layout.fragment_dialog_videos, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDialogVideosBinding bind(@NonNull View view) {
        // Wraps an already inflated view using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDialogVideosBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag; a view from another layout, or one with no
        // tag, throws here before any binding is built.
        if (!"layout/fragment_dialog_videos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDialogVideosBinding(bindingComponent, view);
    }
}

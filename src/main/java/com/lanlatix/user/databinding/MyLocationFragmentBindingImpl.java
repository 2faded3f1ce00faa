/*
 * Binds a location-picking fragment layout to a view model, showing or hiding the copy-location
 * buttons, divider, new-location container and loading bar from four LiveData flags. Setting the
 * view model, or any observed LiveData changing, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, re-reads only the affected LiveData,
 * re-registers observers and pushes the results to the views. The included top bar binding is kept
 * in step: invalidation, lifecycle owner, pending-state checks and binding execution are all
 * forwarded to it.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;
import com.lanlatix.user.utils.BindingUtilsKt;

public class MyLocationFragmentBindingImpl extends MyLocationFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 slots match the size of the bindings array; the top bar layout included under
        // root index 0 goes into slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_new_top_bar"},
            new int[] {6},
            new int[] {R.layout.fragment_new_top_bar});
        // Views that carry only an id and no bound expression get slots 7 to 13, so the
        // constructor can pull them out of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topDivider, 7);
        sViewsWithIds.put(R.id.containerLocation, 8);
        sViewsWithIds.put(R.id.tvNewLocation, 9);
        sViewsWithIds.put(R.id.imgNewLocation, 10);
        sViewsWithIds.put(R.id.buttonContainer, 11);
        sViewsWithIds.put(R.id.btnLeft, 12);
        sViewsWithIds.put(R.id.btnRight, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MyLocationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root once and fills a 14-slot array: slot 0 is the root,
        // 1 to 5 are the views with expressions, 6 is the included top bar and 7 to 13 are the
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MyLocationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, ids 0 to 4, that onFieldChange
        // dispatches on; each array slot is cast to the view type the base class expects.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (FragmentNewTopBarBinding) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Resets the tags on the bound views after mapBindings has used them to find those views.
        this.btnCancelCopyLocation.setTag(null);
        this.btnCopyLocation.setTag(null);
        this.divider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newLocationContainer.setTag(null);
        this.pbLoading.setTag(null);
        // Registers the top bar as a child binding, so its changes reach onChangeTopContainer with
        // local field id 1.
        setContainedBinding(this.topContainer);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-rebind bit, so the first
        // executeBindings refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 is part of every mask in executeBindings (0xc1,
                // 0xc4, 0xc8, 0xd0), so this one bit forces all four blocks to run.
                mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated too, so a full refresh also covers the top bar.
        topContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included top bar also counts, so a caller waiting for bindings to
        // settle waits for both layouts.
        if (topContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than 2 and 16, so the caller can tell that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 2: comingFrom, 16: viewModel
        if (2 == variableId) {
            setComingFrom((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setViewModel((com.lanlatix.user.view_model.ChooseLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComingFrom(@Nullable java.lang.String ComingFrom) {
        this.mComingFrom = ComingFrom;
    }
    @Override
    public void setViewModel(@Nullable com.lanlatix.user.view_model.ChooseLocationViewModel ViewModel) {
        // Bit 0x40 is in all four masks, so on the next pass every LiveData is re-read and
        // re-observed from the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Observers are notified first, then requestRebind schedules executeBindings rather than
        // running it inline.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same lifecycle owner is passed to the top bar, so its LiveData-backed bindings
        // observe with it too.
        topContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0, 2, 3, 4) or to the
        // contained top bar (1); unknown ids return false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsNoLocationVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeTopContainer((FragmentNewTopBarBinding) object, fieldId);
            case 2 :
                return onChangeViewModelApiRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsShowCopyLocation((com.lanlatix.user.lifecycle.VolatileLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsShowingNewLocation((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNoLocationVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNoLocationVisible, int fieldId) {
        // fieldId 0 signals a change of the whole observed object, which is how a LiveData reports
        // a new value; any other id marks nothing dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopContainer(FragmentNewTopBarBinding TopContainer, int fieldId) {
        // Bit 0x2 is in none of the executeBindings masks; the top bar is refreshed by
        // executeBindingsOn at the end of each pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelApiRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelApiRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowCopyLocation(com.lanlatix.user.lifecycle.VolatileLiveData<java.lang.Boolean> ViewModelIsShowCopyLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowingNewLocation(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsShowingNewLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears mDirtyFlags under the lock, so a change arriving while views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> androidxLifecycleLiveDataBooleanGetValueViewModelIsNoLocationVisible = null;
        com.lanlatix.user.view_model.ChooseLocationViewModel viewModel = mViewModel;
        boolean viewModelIsShowingNewLocationGetValueBoolean = false;
        boolean viewModelIsShowingNewLocationGetValueBoolean1 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> androidxLifecycleLiveDataBooleanGetValueViewModelIsShowingNewLocation = null;
        boolean viewModelIsShowCopyLocationGetValueBooleanViewModelIsShowCopyLocation = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoLocationVisibleGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> androidxLifecycleLiveDataBooleanGetValueViewModelApiRunning = null;
        com.lanlatix.user.lifecycle.VolatileLiveData<java.lang.Boolean> viewModelIsShowCopyLocationGetValueViewModelIsShowCopyLocation = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelApiRunningGetValueBoolean = false;

        // 0xdd is the union of the four block masks; when only the top bar bit 0x2 is dirty, no
        // view model value is read.
        if ((dirtyFlags & 0xddL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNoLocationVisible()
                        androidxLifecycleLiveDataBooleanGetValueViewModelIsNoLocationVisible = viewModel.isNoLocationVisible();
                    }
                    // Moves the observer in slot 0 to the current LiveData and drops the old one;
                    // with a null view model the slot is cleared and safeUnbox below yields false.
                    updateLiveDataRegistration(0, androidxLifecycleLiveDataBooleanGetValueViewModelIsNoLocationVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNoLocationVisible().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoLocationVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(androidxLifecycleLiveDataBooleanGetValueViewModelIsNoLocationVisible != null ? androidxLifecycleLiveDataBooleanGetValueViewModelIsNoLocationVisible.getValue() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getApiRunning()
                        androidxLifecycleLiveDataBooleanGetValueViewModelApiRunning = viewModel.getApiRunning();
                    }
                    updateLiveDataRegistration(2, androidxLifecycleLiveDataBooleanGetValueViewModelApiRunning);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getApiRunning().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelApiRunningGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(androidxLifecycleLiveDataBooleanGetValueViewModelApiRunning != null ? androidxLifecycleLiveDataBooleanGetValueViewModelApiRunning.getValue() : null);
            }
            // The copy buttons get the negation of isShowCopyLocation: true yields false, while
            // false or null yields true.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowCopyLocation()
                        viewModelIsShowCopyLocationGetValueViewModelIsShowCopyLocation = viewModel.isShowCopyLocation();
                    }
                    updateLiveDataRegistration(3, viewModelIsShowCopyLocationGetValueViewModelIsShowCopyLocation);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowCopyLocation().getValue())
                    viewModelIsShowCopyLocationGetValueBooleanViewModelIsShowCopyLocation = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowCopyLocationGetValueViewModelIsShowCopyLocation != null ? viewModelIsShowCopyLocationGetValueViewModelIsShowCopyLocation.getValue() : null);


                    // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowCopyLocation().getValue()))
                    viewModelIsShowingNewLocationGetValueBoolean = !(viewModelIsShowCopyLocationGetValueBooleanViewModelIsShowCopyLocation);
            }
            // Reuses the variable filled in the 0xc8 block, whose value was already consumed, so
            // newLocationContainer receives the negation of isShowingNewLocation.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowingNewLocation()
                        androidxLifecycleLiveDataBooleanGetValueViewModelIsShowingNewLocation = viewModel.isShowingNewLocation();
                    }
                    updateLiveDataRegistration(4, androidxLifecycleLiveDataBooleanGetValueViewModelIsShowingNewLocation);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowingNewLocation().getValue())
                    viewModelIsShowingNewLocationGetValueBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(androidxLifecycleLiveDataBooleanGetValueViewModelIsShowingNewLocation != null ? androidxLifecycleLiveDataBooleanGetValueViewModelIsShowingNewLocation.getValue() : null);


                    // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowingNewLocation().getValue()))
                    viewModelIsShowCopyLocationGetValueBooleanViewModelIsShowCopyLocation = !(viewModelIsShowingNewLocationGetValueBoolean1);
            }
        }
        // Only the groups with dirty bits update their views; for example, dirtyFlags of 0x4 (API
        // running changed) touches only pbLoading.
        if ((dirtyFlags & 0xc8L) != 0) {

            BindingUtilsKt.setGone(this.btnCancelCopyLocation, viewModelIsShowingNewLocationGetValueBoolean);
            BindingUtilsKt.setGone(this.btnCopyLocation, viewModelIsShowingNewLocationGetValueBoolean);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The divider receives isNoLocationVisible directly, with null counting as false.
            BindingUtilsKt.setGone(this.divider, androidxDatabindingViewDataBindingSafeUnboxViewModelIsNoLocationVisibleGetValueBoolean);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            BindingUtilsKt.setGone(this.newLocationContainer, viewModelIsShowCopyLocationGetValueBooleanViewModelIsShowCopyLocation);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // pbLoading is the one view driven through setVisible, with the unboxed apiRunning
            // value.
            BindingUtilsKt.setVisible(this.pbLoading, androidxDatabindingViewDataBindingSafeUnboxViewModelApiRunningGetValueBoolean);
        }
        // Runs the top bar's pending bindings after this layout's, so both are current when
        // executeBindings returns.
        executeBindingsOn(topContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a top-up failure dialog layout to a TopUpFailedViewModel: it fills two text views from the
 * view model and sends the two button clicks back to it. A long bitmask of dirty flags records
 * what has changed. setViewModel and invalidateAll set bits and request a rebind, and
 * executeBindings later reads and clears the mask, then updates only the affected views. Clicks
 * arrive through OnClickListener objects tagged with ids 1 and 2 and are dispatched on that id in
 * _internalCallbackOnClick.
 */
package com.lanlatix.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;
import com.lanlatix.user.generated.callback.OnClickListener;

public class FragmentTopUpFailedDialogBindingImpl extends FragmentTopUpFailedDialogBinding implements com.lanlatix.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.TextView mboundView2;

    static {
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no binding expression. The number is the view's slot in the
        // array that mapBindings fills, so slots 5 to 9 come from this table.
        sViewsWithIds.put(R.id.textContainer, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.imageContainer, 7);
        sViewsWithIds.put(R.id.ivIcon, 8);
        sViewsWithIds.put(R.id.buttonContainer, 9);
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentTopUpFailedDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 10 views indexed 0 to 9. Slots 0 to 4 are the bound views set up
        // below, and 5 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTopUpFailedDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.btnRetry.setTag(null);
        this.btnViewWallet.setTag(null);
        this.dialogMainContainer.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // In _internalCallbackOnClick, id 1 calls viewWallet and id 2 calls retryTopUp, so
        // mCallback5 belongs on btnViewWallet and mCallback6 on btnRetry.
        mCallback5 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. It sets only the listener bit 0x2, but the text
                // block still runs because 0x2 lies inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the id this binding accepts for the view model. Any other id leaves the binding
        // unchanged and returns false.
        if (16 == variableId) {
            setViewModel((com.lanlatix.user.top_up.result.failed.TopUpFailedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanlatix.user.top_up.result.failed.TopUpFailedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the same lock that setViewModel uses. A view
            // model set during a binding pass therefore marks the next pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvMessageSetText2 = null;
        java.lang.String mboundView2SetText1 = null;
        com.lanlatix.user.top_up.result.failed.TopUpFailedViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model both strings stay null, so both text views are cleared.
                if (viewModel != null) {
                    // read viewModel.checkPaymentMethodContentResponse
                    tvMessageSetText2 = viewModel.getCheckPaymentMethodContentResponse();
                    // read viewModel.checkPaymentMethodReasonResponse
                    mboundView2SetText1 = viewModel.getCheckPaymentMethodReasonResponse();
                }
        }
        // Listeners are attached only on a full invalidation (0x2), not when just the view model
        // changes (0x1). The handler reads mViewModel at click time, so it does not need to be
        // reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnRetry.setOnClickListener(mCallback6);
            this.btnViewWallet.setOnClickListener(mCallback5);
        }
        // Example: after setViewModel the mask is 0x1. Since 0x1 & 0x3 is non-zero, both texts
        // refresh, while 0x1 & 0x2 is zero, so the listener block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2SetText1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, tvMessageSetText2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlatix.user.top_up.result.failed.TopUpFailedViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.viewWallet();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.retryTopUp();
                }
                break;
            }
        }
    }
    /**
     * The mask starts with every bit set, but the constructor's invalidateAll then replaces it
     * with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

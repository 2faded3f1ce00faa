/*
 * Binds the top-up success dialog to a TopUpSuccessViewModel. It shows time, transaction id,
 * amount and fee from the view model's topUpResponse LiveData. It switches between the
 * transaction-id view and the copied label from the state LiveData. It sends the copy icon and
 * positive button clicks back to the view model. Each source has its own dirty bit: 0x1 for the
 * response, 0x2 for state, 0x4 for the view model and 0x8 for a full invalidation. Setters and
 * LiveData callbacks OR bits in and request a rebind. executeBindings clears the mask, recomputes
 * only the groups whose bits are set, and re-registers the LiveData it read, so observation always
 * follows the current view model.
 */
package com.lanlatix.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;
import com.lanlatix.user.generated.callback.OnClickListener;

public class FragmentTopUpSuccessDialogBindingImpl extends FragmentTopUpSuccessDialogBinding implements com.lanlatix.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no binding expression, and each number is their slot in the
        // bindings array. Slots 8 to 22 therefore come from this table.
        sViewsWithIds.put(R.id.textContainer, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.div1, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.lbTime, 12);
        sViewsWithIds.put(R.id.barrTime, 13);
        sViewsWithIds.put(R.id.lbTransactionId, 14);
        sViewsWithIds.put(R.id.barrTransactionId, 15);
        sViewsWithIds.put(R.id.lbAmount, 16);
        sViewsWithIds.put(R.id.barrAmount, 17);
        sViewsWithIds.put(R.id.lbAdminFee, 18);
        sViewsWithIds.put(R.id.barrAdminFee, 19);
        sViewsWithIds.put(R.id.div2, 20);
        sViewsWithIds.put(R.id.imageContainer, 21);
        sViewsWithIds.put(R.id.ivIcon, 22);
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public FragmentTopUpSuccessDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 23 slots. Slots 0 to 7 hold the bound views handled in the
        // constructor, and 8 to 22 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentTopUpSuccessDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. It matches the two LiveData slots, 0 and
        // 1, used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (androidx.constraintlayout.widget.Barrier) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.btnPositive.setTag(null);
        this.dialogMainContainer.setTag(null);
        this.ivCopy.setTag(null);
        this.tvAdminFee.setTag(null);
        this.tvAmount.setTag(null);
        this.tvTime.setTag(null);
        this.tvTransactionId.setTag(null);
        this.tvTransactionIdCopied.setTag(null);
        setRootTag(root);
        // Id 1 is routed to copyTransactionId and id 2 to viewWallet, so mCallback9 goes on ivCopy
        // and mCallback10 on btnPositive.
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, yet every block in executeBindings still runs, because 0xf,
                // 0xd and 0xe all contain 0x8.
                mDirtyFlags = 0x8L;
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
        // 16 is this binding's view-model variable id. Any other id is rejected with false, and a
        // value of the wrong type with id 16 fails the cast.
        if (16 == variableId) {
            setViewModel((com.lanlatix.user.top_up.result.success.TopUpSuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanlatix.user.top_up.result.success.TopUpSuccessViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both the 0xd and 0xe masks. A new view model therefore re-reads both
            // LiveData objects and refreshes every text and visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is topUpResponse and 1
        // is state. Any other slot changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopUpResponse((androidx.lifecycle.LiveData<com.lanlatix.user.data.top_up.model.TopUpResponse>) object, fieldId);
            case 1 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<com.lanlatix.user.top_up.result.success.TopUpSuccessViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTopUpResponse(androidx.lifecycle.LiveData<com.lanlatix.user.data.top_up.model.TopUpResponse> ViewModelTopUpResponse, int fieldId) {
        // Only fieldId 0 marks the response dirty. Returning true tells the caller that a rebind
        // is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<com.lanlatix.user.top_up.result.success.TopUpSuccessViewState> ViewModelState, int fieldId) {
        // Same rule as for the response, but it sets the state bit 0x2, which only the 0xe blocks
        // react to.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a LiveData change that arrives during this
        // pass sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvAdminFeeSetText3 = null;
        boolean viewStateCopied = false;
        java.lang.String viewModelTopUpResponseDisplayTime = null;
        java.lang.String currency = null;
        com.lanlatix.user.top_up.result.success.TopUpSuccessViewState viewModelStateValue = null;
        com.lanlatix.user.top_up.result.success.TopUpSuccessViewModel viewModel = mViewModel;
        java.lang.String viewModelTopUpResponseDisplayActualAmount = null;
        java.lang.String tvTransactionIdSetText1 = null;
        androidx.lifecycle.LiveData<com.lanlatix.user.data.top_up.model.TopUpResponse> viewModelTopUpResponse = null;
        com.lanlatix.user.data.top_up.model.TopUpResponse viewModelTopUpResponseValue = null;
        androidx.lifecycle.LiveData<com.lanlatix.user.top_up.result.success.TopUpSuccessViewState> viewModelState = null;

        // 0xf covers every bit, and the two inner masks split the work. A state-only change skips
        // the response reads, and a response-only change skips the state reads.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 combined: a response change, a new view model, or a full
            // invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currency
                        currency = viewModel.getCurrency();
                        // read viewModel.topUpResponse
                        viewModelTopUpResponse = viewModel.getTopUpResponse();
                    }

                    // Registration runs even when viewModelTopUpResponse is null. That drops any
                    // observer left on an earlier view model's LiveData, and the slot number must
                    // match case 0 in onFieldChange.
                    updateLiveDataRegistration(0, viewModelTopUpResponse);


                    if (viewModelTopUpResponse != null) {
                        // read viewModel.topUpResponse.getValue()
                        viewModelTopUpResponseValue = viewModelTopUpResponse.getValue();
                    }


                    // Until a response value exists, all four strings stay null and the text views
                    // are cleared. The currency read above feeds both the amount and fee strings,
                    // and the time uses the root view's context.
                    if (viewModelTopUpResponseValue != null) {
                        // read viewModel.topUpResponse.getValue().displayTime
                        viewModelTopUpResponseDisplayTime = viewModelTopUpResponseValue.getDisplayTime(getRoot().getContext());
                        // read viewModel.topUpResponse.getValue().transactionId
                        tvTransactionIdSetText1 = viewModelTopUpResponseValue.getTransactionId();
                        // read viewModel.topUpResponse.getValue().displayActualAmount
                        viewModelTopUpResponseDisplayActualAmount = viewModelTopUpResponseValue.getDisplayActualAmount(currency);
                        // read viewModel.topUpResponse.getValue().displayFee
                        tvAdminFeeSetText3 = viewModelTopUpResponseValue.getDisplayFee(currency);
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8 combined: a state change, a new view model, or a full
            // invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }

                    // Slot 1 here must match case 1 in onFieldChange. Passing null drops the
                    // previous state observer.
                    updateLiveDataRegistration(1, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.state.getValue()
                        viewModelStateValue = viewModelState.getValue();
                    }


                    // With no state value, copied stays false, which is the value passed to both
                    // visibility helpers below.
                    if (viewModelStateValue != null) {
                        // read viewModel.state.getValue().copied
                        viewStateCopied = viewModelStateValue.isCopied();
                    }
            }
        }
        // Listeners are attached only on a full invalidation. The click handler reads mViewModel
        // at click time, so a later view model still receives the clicks.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnPositive.setOnClickListener(mCallback10);
            this.ivCopy.setOnClickListener(mCallback9);
        }
        // Example: a response update leaves the mask at 0x1. 0x1 & 0xd is non-zero but 0x1 & 0xe
        // is zero, so only these four text views change.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdminFee, tvAdminFeeSetText3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, viewModelTopUpResponseDisplayActualAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, viewModelTopUpResponseDisplayTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTransactionId, tvTransactionIdSetText1);
        }
        // The same copied flag drives both views, but through opposite helpers: setGone on the
        // transaction id and setVisible on the copied label.
        if ((dirtyFlags & 0xeL) != 0) {

            com.lanlatix.user.utils.BindingUtilsKt.setGone(this.tvTransactionId, viewStateCopied);
            com.lanlatix.user.utils.BindingUtilsKt.setVisible(this.tvTransactionIdCopied, viewStateCopied);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanlatix.user.top_up.result.success.TopUpSuccessViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.copyTransactionId();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.viewWallet();
                }
                break;
            }
        }
    }
    /**
     * The mask starts with every bit set, and the constructor's invalidateAll then narrows it to
     * 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.topUpResponse
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

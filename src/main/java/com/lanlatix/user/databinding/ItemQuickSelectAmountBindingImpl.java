/*
 * Binds one quick-pick top-up button. It shows a fixed amount formatted with a currency. The
 * button turns green with white text when the view model's current top-up amount equals this
 * button's amount, and dashed gray with dark text otherwise. The setters for amount, view model
 * and currency set dirty bits, and the view model's topUpAmount LiveData is watched through local
 * field 0, so a change there also re-runs executeBindings. A click goes through mCallback1 to
 * _internalCallbackOnClick, which hands this button's amount to the view model.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ItemQuickSelectAmountBindingImpl extends ItemQuickSelectAmountBinding implements com.lanlatix.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * One listener per binding; its id 1 is the sourceId handed back to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemQuickSelectAmountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemQuickSelectAmountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field: slot 0 holds the topUpAmount LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[0]
            );
        this.button.setTag(null);
        setRootTag(root);
        // Built before invalidateAll schedules the first pass, so that pass has a listener to
        // attach.
        mCallback1 = new com.lanlatix.user.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the all-bit shared by every mask in executeBindings, and it is the only
                // bit that attaches the click listener.
                mDirtyFlags = 0x10L;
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
        if (1 == variableId) {
            setAmount((java.lang.Integer) variable);
        }
        else if (16 == variableId) {
            setViewModel((com.lanlatix.user.top_up.input.InputDialogViewModel) variable);
        }
        else if (4 == variableId) {
            setCurrency((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAmount(@Nullable java.lang.Integer Amount) {
        this.mAmount = Amount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.lanlatix.user.top_up.input.InputDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setCurrency(@Nullable java.lang.String Currency) {
        this.mCurrency = Currency;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTopUpAmount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Called for slot 0 when the LiveData emits; fieldId 0 means the whole value changed, so bit
     * 0x1 is set and true requests a rebind. Such updates arrive only while a lifecycle owner is
     * set on the binding.
     */
    private boolean onChangeViewModelTopUpAmount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTopUpAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer amount = mAmount;
        com.lanlatix.user.top_up.input.InputDialogViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTopUpAmount = null;
        java.lang.Integer viewModelTopUpAmountGetValue = null;
        int amountSafeUnbox = 0;
        java.lang.String currency = mCurrency;
        boolean amountEquals = false;
        android.graphics.drawable.Drawable buttonAndroidBackgroundAndroidDrawableBgGray = null;
        android.graphics.drawable.Drawable buttonAndroidBackgroundAndroidDrawableBgGreen = null;
        int buttonAndroidRColorWhiteButtonAndroidRColorBlack = 0;

        // 0x1a covers amount (0x2), currency (0x8) and the all-bit; a null amount unboxes to 0.
        if ((dirtyFlags & 0x1aL) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(amount)
                    amountSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(amount);
        }
        // 0x17 covers the LiveData (0x1), amount (0x2), view model (0x4) and the all-bit,
        // everything the selected-state comparison depends on.
        if ((dirtyFlags & 0x17L) != 0) {



                if (viewModel != null) {
                    // read viewModel.topUpAmount
                    viewModelTopUpAmount = viewModel.getTopUpAmount();
                }
            // Re-registers slot 0 on every such pass, so a new view model swaps the observed
            // LiveData; with no view model, null is registered and nothing is observed.
            updateLiveDataRegistration(0, viewModelTopUpAmount);


            if (viewModelTopUpAmount != null) {
                // read viewModel.topUpAmount.getValue()
                viewModelTopUpAmountGetValue = viewModelTopUpAmount.getValue();
            }


                // Either side null makes amountEquals false: a null current value skips the call
                // and Integer.equals(null) is false. Example: current 50 and amount 50 gives true;
                // current 50 and amount 100 gives false.
                if (viewModelTopUpAmountGetValue != null) {
                    // read viewModel.topUpAmount.getValue().equals(amount)
                    amountEquals = viewModelTopUpAmountGetValue.equals(amount);
                }
            // The local bits pick the branch: 0x40 loads only the green drawable and 0x20 only the
            // gray one, so the drawable not shown is never loaded.
            if((dirtyFlags & 0x17L) != 0) {
                if(amountEquals) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                buttonAndroidBackgroundAndroidDrawableBgGreen = androidx.appcompat.content.res.AppCompatResources.getDrawable(button.getContext(), R.drawable.bg_green_02751a_with_border_radius);
        }
        if ((dirtyFlags & 0x20L) != 0) {

                buttonAndroidBackgroundAndroidDrawableBgGray = androidx.appcompat.content.res.AppCompatResources.getDrawable(button.getContext(), R.drawable.bg_gray_with_border_dash_and_radius);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            if(amountEquals) {
                    buttonAndroidRColorWhiteButtonAndroidRColorBlack = getColorFromResource(button, R.color.white);
            }
            else {
                    buttonAndroidRColorWhiteButtonAndroidRColorBlack = getColorFromResource(button, R.color.black_282828);
            }
        }

        android.graphics.drawable.Drawable buttonBackground = null;
        if ((dirtyFlags & 0x17L) != 0) {

                    // the selected amount gets the green background, the others the dashed gray one
                    buttonBackground = ((amountEquals) ? (buttonAndroidBackgroundAndroidDrawableBgGreen) : (buttonAndroidBackgroundAndroidDrawableBgGray));
        }
        java.lang.String viewModelTopUpAmountStringHashCode0 = null;
        if ((dirtyFlags & 0x1aL) != 0) {


            // The label comes from the unboxed amount, so a null amount shows as 0 in the given
            // currency.
            viewModelTopUpAmountStringHashCode0 = com.lanlatix.user.utils.Utils.getFeeAsString(getRoot().getContext(), amountSafeUnbox, currency, true);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.button, buttonBackground);
            this.button.setTextColor(buttonAndroidRColorWhiteButtonAndroidRColorBlack);
        }
        // mCallback1 is final, so it is attached only on a full pass and not again on later
        // setter-driven passes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.button.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelTopUpAmountStringHashCode0);
        }
    }
    /**
     * sourceId and the view are not read. Amount and view model are copied to locals first, so a
     * setter running concurrently cannot swap them between the null check and the call. Nothing
     * happens without a view model, and a null amount is passed on as is.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // amount
        java.lang.Integer amount = mAmount;
        // viewModel
        com.lanlatix.user.top_up.input.InputDialogViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.quickSelectAmount(amount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a quick-pick tip amount button to the shared AddTipViewModel, the row's amount and the
 * currency. The button shows the amount as a fee, turns green with white text while it equals the
 * view model's tipAmount (observed LiveData, local field 0) and grey otherwise, and a tap hands the
 * amount to quickSelectAmount. The dirty bits: 0x1 tipAmount, 0x2 amount, 0x4 viewModel,
 * 0x8 currency, 0x10 all.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * Keeps a tip button in step with three set values and one observed LiveData. Each setter, and
 * each tipAmount update reported through onFieldChange, ors a bit into mDirtyFlags and asks for a
 * rebind. executeBindings takes and clears those bits under the lock, then recomputes only what
 * they feed: the label from amount and currency, and the background and text colour from whether
 * tipAmount equals amount. The click listener is attached once and reads mAmount and mViewModel
 * when the button is tapped, so it needs no rebind when they change.
 */
public class ItemQuickSelectTipAmountBindingImpl extends ItemQuickSelectTipAmountBinding implements com.lanlatix.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The button is itself the root, found by its layout tag, so no view needs an id mapping.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Forwards clicks to _internalCallbackOnClick with source id 1; it is built once and reused by
     * every pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemQuickSelectTipAmountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemQuickSelectTipAmountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is where the tipAmount LiveData is registered for observation.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[0]
            );
        this.button.setTag(null);
        setRootTag(root);
        mCallback1 = new com.lanlatix.user.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit; it falls in both masks, so the next pass
                // redoes the label, background and colour and also attaches the click listener.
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

    /**
     * Routes a variable by its generated property id; an id this layout does not use returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAmount((java.lang.Integer) variable);
        }
        else if (16 == variableId) {
            setViewModel((com.lanlatix.user.vendor_tipping.AddTipViewModel) variable);
        }
        else if (4 == variableId) {
            setCurrency((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, ors its own bit, notifies observers of that property id and
     * schedules a rebind. For example, setCurrency sets 0x8, which is only in mask 0x1a, so the
     * label is recomputed and the background is left as it is.
     */
    public void setAmount(@Nullable java.lang.Integer Amount) {
        this.mAmount = Amount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.lanlatix.user.vendor_tipping.AddTipViewModel ViewModel) {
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

    /**
     * Returning true makes the base class schedule a rebind; only local field 0, the tipAmount
     * LiveData, is ever registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTipAmount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTipAmount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTipAmount, int fieldId) {
        // Field id 0 means the whole value changed, which is how a LiveData update arrives; any
        // other id is ignored.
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
        // Reading and clearing the flags in one locked step means a setter that runs during this
        // pass leaves fresh bits for its own rebind instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer amount = mAmount;
        com.lanlatix.user.vendor_tipping.AddTipViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTipAmount = null;
        java.lang.Integer viewModelTipAmountGetValue = null;
        int amountSafeUnbox = 0;
        java.lang.String currency = mCurrency;
        boolean amountEquals = false;
        android.graphics.drawable.Drawable buttonAndroidBackgroundAndroidDrawableBgGray = null;
        android.graphics.drawable.Drawable buttonAndroidBackgroundAndroidDrawableBgGreen = null;
        int buttonAndroidRColorWhiteButtonAndroidRColorBlack = 0;

        // 0x1a is amount, currency or all, the only inputs of the label; safeUnbox turns a null
        // amount into 0.
        if ((dirtyFlags & 0x1aL) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(amount)
                    amountSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(amount);
        }
        // 0x17 is tipAmount, amount, viewModel or all, the inputs of the selected state.
        if ((dirtyFlags & 0x17L) != 0) {



                if (viewModel != null) {
                    // read viewModel.tipAmount
                    viewModelTipAmount = viewModel.getTipAmount();
                }
            // Registers local field 0 on the current LiveData, or drops the observer when the view
            // model or its LiveData is null; updates reach the binding only once a lifecycle owner
            // has been set on it.
            updateLiveDataRegistration(0, viewModelTipAmount);


            if (viewModelTipAmount != null) {
                // read viewModel.tipAmount.getValue()
                viewModelTipAmountGetValue = viewModelTipAmount.getValue();
            }


                // With no tip value, amountEquals stays false and the button is drawn unselected;
                // equals compares values, so a tip of 5 and an amount of 5 select the button even
                // when they are separate Integer objects.
                if (viewModelTipAmountGetValue != null) {
                    // read viewModel.tipAmount.getValue().equals(amount)
                    amountEquals = viewModelTipAmountGetValue.equals(amount);
                }
            // Branch bits for this pass only: 0x40 and 0x100 when selected, 0x20 and 0x80
            // otherwise, so only the drawable that is shown gets loaded below.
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
        // Same test as the background: white text when selected, black_282828 otherwise.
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

                    buttonBackground = ((amountEquals) ? (buttonAndroidBackgroundAndroidDrawableBgGreen) : (buttonAndroidBackgroundAndroidDrawableBgGray));
        }
        java.lang.String viewModelTipAmountStringHashCode0 = null;
        if ((dirtyFlags & 0x1aL) != 0) {


            // Uses the unboxed amount, so a null amount shows the fee for 0 in the current
            // currency.
            viewModelTipAmountStringHashCode0 = com.lanlatix.user.utils.Utils.getFeeAsString(getRoot().getContext(), amountSafeUnbox, currency, true);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.button, buttonBackground);
            this.button.setTextColor(buttonAndroidRColorWhiteButtonAndroidRColorBlack);
        }
        // Only a full invalidation sets 0x10, so the listener is attached on the first pass and
        // not on later changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.button.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelTipAmountStringHashCode0);
        }
    }
    /**
     * If no view model is set, a tap does nothing; a null amount is passed to quickSelectAmount as
     * it is.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        java.lang.Integer amount = mAmount;
        com.lanlatix.user.vendor_tipping.AddTipViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.quickSelectAmount(amount);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x10 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

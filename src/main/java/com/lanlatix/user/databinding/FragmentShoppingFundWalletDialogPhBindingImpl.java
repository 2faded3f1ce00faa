/*
 * Concrete binding of fragment_shopping_fund_wallet_dialog_ph. The layout binds no expressions:
 * mapBindings finds the root by its layout tag and the views by id through sViewsWithIds, so
 * executeBindings has nothing of its own to push.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * Turns the view array from mapBindings into the parent's typed fields and keeps one dirty flag;
 * since nothing is observed and no variable is accepted, only invalidateAll sets it.
 */
public class FragmentShoppingFundWalletDialogPhBindingImpl extends FragmentShoppingFundWalletDialogPhBinding {

    /**
     * Null, so mapBindings gets no table of included-layout slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; a view whose id is not listed gets no
     * slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root; 19 entries plus the root give the 20
        // slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.nested, 3);
        sViewsWithIds.put(R.id.mainTextContainer, 4);
        sViewsWithIds.put(R.id.vCurrentBalanceBackground, 5);
        sViewsWithIds.put(R.id.tvCurrentBalancePrice, 6);
        sViewsWithIds.put(R.id.tvMinimumRequiredPrice, 7);
        sViewsWithIds.put(R.id.groupMinimum, 8);
        sViewsWithIds.put(R.id.tvDepositPrice, 9);
        sViewsWithIds.put(R.id.groupDeposit, 10);
        sViewsWithIds.put(R.id.tvBCAInfo, 11);
        sViewsWithIds.put(R.id.tvBeneficiary, 12);
        sViewsWithIds.put(R.id.tvBeneficiaryName, 13);
        sViewsWithIds.put(R.id.imgCopy, 14);
        sViewsWithIds.put(R.id.groupBankInformation, 15);
        // Example: R.id.rcvTHBCA maps to 16, so bindings[16] is cast to RecyclerView and passed as
        // the rcvTHBCA parameter.
        sViewsWithIds.put(R.id.rcvTHBCA, 16);
        sViewsWithIds.put(R.id.tvConfirm, 17);
        sViewsWithIds.put(R.id.btnNegative, 18);
        sViewsWithIds.put(R.id.btnPositive, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentShoppingFundWalletDialogPhBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 20 slots: 0 is the root, 1 to 19 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentShoppingFundWalletDialogPhBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow field order, not slot order: bindings[18] becomes btnNegative and
        // bindings[19] btnPositive; each cast must match the view's class in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root, so the plain tag is
        // free for other use.
        this.mboundView0.setTag(null);
        // Records this binding on root, so DataBindingUtil.getBinding(root) returns this object.
        setRootTag(root);
        // Sets the flag and schedules the first pass, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, so overwriting the field is the same as setting that
                // bit.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; ViewDataBinding schedules a pass that ends in executeBindings
        // and does not queue a second one while one is pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use, so it sees the
            // latest write from either.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id belongs to it.
        return false;
    }

    /**
     * With 0 local fields nothing is registered for observation, so this never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a flag set during the swap is
        // either taken now or left for the next pass, never lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

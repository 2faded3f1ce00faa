/*
 * Builds ItemPlaceAutoCompleteBinding for the item_place_auto_complete layout: mapBindings finds
 * the root by its layout tag and the row's views by id, and with no variables executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns an inflated place-suggestion row into a binding whose four view fields are filled once, in
 * the constructor, from the slots mapBindings returns. There is no variable to track, so the dirty
 * flag only records that a first pass is due.
 */
public class ItemPlaceAutoCompleteBindingImpl extends ItemPlaceAutoCompleteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the slot in the bindings array where mapBindings stores that view; slot
     * 0 is the root, so the ids take slots 1 to 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanlatix.user.R.id.imgPlace, 1);
        sViewsWithIds.put(com.lanlatix.user.R.id.tvPrimaryText, 2);
        sViewsWithIds.put(com.lanlatix.user.R.id.tvSecondaryText, 3);
        sViewsWithIds.put(com.lanlatix.user.R.id.imgAddLocation, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Five slots: the root plus the four views kept by id.
     */
    public ItemPlaceAutoCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPlaceAutoCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes imgAddLocation (slot 4) before imgPlace (slot 1), so the
        // arguments follow the base signature and not the slot numbers; both slots hold
        // ImageViews, so swapping them would pass the casts and bind the wrong icons without any
        // error.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings matched; setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag under the lock is the whole pass, after which hasPendingBindings reports
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

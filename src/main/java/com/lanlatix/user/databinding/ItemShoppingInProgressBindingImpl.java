/*
 * Builds ItemShoppingInProgressBinding for the item_shopping_in_progress layout: mapBindings finds
 * the root by its layout tag and the row's views by id, and with no variables executeBindings has
 * nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills the nine view fields of a shopping row from one mapBindings pass and tags the root with
 * the binding. With no variables, a rebind has nothing to apply and only clears the dirty flag.
 */
public class ItemShoppingInProgressBindingImpl extends ItemShoppingInProgressBinding {

    /**
     * No included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets its own slot, 1 to 9, and slot 0 is the root; a new view in the layout
        // needs a new id entry, a new slot and a larger array size in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanlatix.user.R.id.ivPhoto, 1);
        sViewsWithIds.put(com.lanlatix.user.R.id.edtDescription, 2);
        sViewsWithIds.put(com.lanlatix.user.R.id.edtBrand, 3);
        sViewsWithIds.put(com.lanlatix.user.R.id.tvMinus, 4);
        sViewsWithIds.put(com.lanlatix.user.R.id.tvQuantity, 5);
        sViewsWithIds.put(com.lanlatix.user.R.id.tvPlus, 6);
        sViewsWithIds.put(com.lanlatix.user.R.id.ivDelete, 7);
        sViewsWithIds.put(com.lanlatix.user.R.id.btnAdd, 8);
        sViewsWithIds.put(com.lanlatix.user.R.id.tvDriverReport, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemShoppingInProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root and nine views, so 9 is the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemShoppingInProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields; each cast must match the view type at that slot, so if slot 2 held
        // anything but an EditText, construction would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores the binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which has nothing to apply.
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only the flag is reset, which makes hasPendingBindings report false.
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

/*
 * Builds ItemCodPodBinding for the item_cod_pod layout: mapBindings finds the root by its layout
 * tag and the stop's views by id, and with no variables executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCodPodBindingImpl extends ItemCodPodBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layout, so mapBindings handles no includes here.
        sIncludes = null;
        // Each view is found by id into a fixed slot, from tvAddress in slot 1 to edtPodNote in
        // slot 6; the constructor's casts rely on these slot numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanlatix.user.R.id.tvAddress, 1);
        sViewsWithIds.put(com.lanlatix.user.R.id.cbCod, 2);
        sViewsWithIds.put(com.lanlatix.user.R.id.edtCodAmount, 3);
        sViewsWithIds.put(com.lanlatix.user.R.id.edtCodNote, 4);
        sViewsWithIds.put(com.lanlatix.user.R.id.cbPod, 5);
        sViewsWithIds.put(com.lanlatix.user.R.id.edtPodNote, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCodPodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root in slot 0 plus the six views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCodPodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed. Slots 1 to 6 are passed in the same order as
        // the parent's parameters, e.g. slot 3 becomes edtCodAmount.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.EditText) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; views found by id carried no binding tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value of the flags with 0x1 and schedules one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings runs; requestRebind alone does not clear the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is rejected because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields, no change can ever ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock lets hasPendingBindings return false after the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

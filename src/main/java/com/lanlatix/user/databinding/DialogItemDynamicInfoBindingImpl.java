/*
 * Fills the fields of DialogItemDynamicInfoBinding from one pass of mapBindings over the dialog
 * that explains a vehicle or service item: bound views by their binding_N tags, views with ids
 * through sViewsWithIds. The layout binds no variables, so setVariable takes none and
 * executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * Its state is the dirty flag alone; the views are handed to the superclass once.
 */
public class DialogItemDynamicInfoBindingImpl extends DialogItemDynamicInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 are keyed by view id. Slot 0 is the root, found by its layout tag, so it
        // has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_view_empty, 1);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_relativelayout_parent, 2);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_imv_icon, 3);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_ln_content_dynamic, 4);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_rl_service_dynamic, 5);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_tv_weight, 6);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_tv_size, 7);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_button, 8);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_button_1st, 9);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_btn_negative, 10);
        sViewsWithIds.put(R.id.dialog_item_dynamic_info_btn_positive, 11);
    }

    public DialogItemDynamicInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 12 covers slots 0 to 11: the root plus the eleven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogItemDynamicInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the view with id dialog_item_dynamic_info_btn_negative was mapped to slot 10,
        // so bindings[10] is cast to Button and becomes dialogItemDynamicInfoBtnNegative. If the
        // view in the layout has a different type, the cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[1]
            );
        // The root was passed as dialogItemDynamicInfoRelativelayout, so this clears the root's
        // layout tag.
        this.dialogItemDynamicInfoRelativelayout.setTag(null);
        // Links this binding to the root view so it can be found from that view.
        setRootTag(root);
        // Replaces the all-ones value the field initializer left with 0x1, then requests a rebind.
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
            // Any nonzero flag means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observed field exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind; clearing the flag marks the rebind as done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the fields of ItemCustomizeRequirementBinding from one pass of mapBindings over an extra-
 * service row of the booking: bound views by their binding_N tags, views with ids through
 * sViewsWithIds. The layout binds no variables, so setVariable takes none and executeBindings has
 * nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ItemCustomizeRequirementBindingImpl extends ItemCustomizeRequirementBinding {

    /**
     * Null because the layout pulls in no other binding layouts through include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; mapBindings stores the view with that
     * id at the slot given as its value.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 24 without gaps, with slot 0 kept for the root. A new id needs the
        // next free slot, a larger size in the mapBindings call and a matching cast in the super
        // call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csItemContainer, 1);
        sViewsWithIds.put(R.id.llLeftContainer, 2);
        sViewsWithIds.put(R.id.txtName, 3);
        sViewsWithIds.put(R.id.lnCustomizeRequirementExtraHelp, 4);
        sViewsWithIds.put(R.id.imgCustomizeRequirementHelp, 5);
        sViewsWithIds.put(R.id.imgCustomizeRequirementFakeServiceHeader, 6);
        sViewsWithIds.put(R.id.csItemContainer2, 7);
        sViewsWithIds.put(R.id.txtCustomizeRequirement, 8);
        sViewsWithIds.put(R.id.txtCustomizeRequirementDetail, 9);
        sViewsWithIds.put(R.id.txtPrice, 10);
        sViewsWithIds.put(R.id.lnCustomizeQuantitiesRequirement, 11);
        sViewsWithIds.put(R.id.imgCustomizeRequirementSubtractQuantity, 12);
        sViewsWithIds.put(R.id.txtCustomizeRequirementQuantities, 13);
        sViewsWithIds.put(R.id.imgCustomizeRequirementAddQuantity, 14);
        sViewsWithIds.put(R.id.rlCustomizeRequirementExtraOption, 15);
        sViewsWithIds.put(R.id.txtCustomizeRequirementOptionTitle, 16);
        sViewsWithIds.put(R.id.txtCustomizeRequirementOptionFee, 17);
        sViewsWithIds.put(R.id.imgCustomizeRequirementEye, 18);
        sViewsWithIds.put(R.id.lnCustomizeRequirement, 19);
        sViewsWithIds.put(R.id.rlCustomizeRequirementCheckBox, 20);
        sViewsWithIds.put(R.id.cbCustomizeRequirement, 21);
        sViewsWithIds.put(R.id.vCustomizeRequirementDivider, 22);
        sViewsWithIds.put(R.id.viewInsuranceDisable, 23);
        // layoutShadow takes the highest slot, 24, which is why the bindings array needs 25
        // entries.
        sViewsWithIds.put(R.id.layoutShadow, 24);
    }
    /**
     * The root FrameLayout, taken from slot 0 and kept so its tag can be reset below.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemCustomizeRequirementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size: the root plus the 24 id slots. It must stay above the highest slot
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ItemCustomizeRequirementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the id names in alphabetical order, not slot order. For example,
        // txtPrice maps to 10, so bindings[10] is cast to TextView and passed as the 22nd view.
        // Each cast must match the view's type in the layout, or a ClassCastException is thrown.
        // The leading 0 is the number of observable fields tracked.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            );
        // Slot 0 holds the root, which mapBindings found by its layout tag.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag string that mapBindings read from the root's plain tag.
        this.mboundView0.setTag(null);
        // Stores this binding on root under the data binding key, so
        // DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Schedules one binding pass, which only resets the flag because no expression is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; any nonzero value means a pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that guards the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0, no observable is registered; false asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is the whole pass: the flags are cleared under the lock, and there is no view
            // expression to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

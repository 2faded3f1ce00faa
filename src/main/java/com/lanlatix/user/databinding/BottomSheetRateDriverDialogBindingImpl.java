/*
 * Builds BottomSheetRateDriverDialogBinding for the bottom_sheet_rate_driver_dialog layout:
 * mapBindings finds the root by its layout tag and the views by id through sViewsWithIds, and with
 * no variables executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * Has no variables and one dirty bit, so executeBindings only resets the flags; the views are
 * there for callers to use directly.
 */
public class BottomSheetRateDriverDialogBindingImpl extends BottomSheetRateDriverDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view except the root is found by id. Slots 1 to 5 hold rbRating, llRateForm,
        // llReasons, etReview and btnSubmit, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rbRating, 1);
        sViewsWithIds.put(R.id.llRateForm, 2);
        sViewsWithIds.put(R.id.llReasons, 3);
        sViewsWithIds.put(R.id.etReview, 4);
        sViewsWithIds.put(R.id.btnSubmit, 5);
    }
    /**
     * The root LinearLayout from slot 0; it gets no public field and is reached through getRoot().
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetRateDriverDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 6 covers slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetRateDriverDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local-field count is 0 because nothing is observed. Slots are handed over in the
        // superclass's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RatingBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single bit so one empty pass of executeBindings runs.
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

    /**
     * Every id returns false because the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    /**
     * Nothing is observed, so no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

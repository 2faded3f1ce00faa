/*
 * Fills the fields of ItemOverviewDetailsBinding from one pass of mapBindings over a fee row of
 * the booking overview: bound views by their binding_N tags, views with ids through sViewsWithIds.
 * The layout binds no variables, so setVariable takes none and executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ItemOverviewDetailsBindingImpl extends ItemOverviewDetailsBinding {

    /**
     * No included layouts here, so sIncludes stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 14 in the bindings array; slot 0 is kept for the
        // root, which mapBindings finds by its layout tag, not by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vOverViewDetailSpacingTopView, 1);
        sViewsWithIds.put(R.id.txtTitleFee, 2);
        sViewsWithIds.put(R.id.txtFee, 3);
        sViewsWithIds.put(R.id.layoutAdjustment, 4);
        sViewsWithIds.put(R.id.txtTitleAdjustment, 5);
        sViewsWithIds.put(R.id.icQuestion, 6);
        sViewsWithIds.put(R.id.txtDot, 7);
        sViewsWithIds.put(R.id.layoutCheckboxUseCredit, 8);
        sViewsWithIds.put(R.id.cbChangePaymentMethod, 9);
        sViewsWithIds.put(R.id.icUseCreditWallet, 10);
        sViewsWithIds.put(R.id.dotUseCredit, 11);
        sViewsWithIds.put(R.id.vOverViewDetailSpacingBottomView, 12);
        sViewsWithIds.put(R.id.vOverViewDetailPaddingView, 13);
        sViewsWithIds.put(R.id.vLineBreak, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemOverviewDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the 14 ids above. mapBindings walks the tree once and stores
        // each view whose id is listed in its slot, and a listed id absent from the layout leaves
        // its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemOverviewDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's alphabetical parameters, not slot order:
        // cbChangePaymentMethod, at slot 9, comes first as bindings[9], and
        // vOverViewDetailSpacingTopView, at slot 1, comes last as bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.lanlatix.user.widgets.DotsTextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.lanlatix.user.widgets.DotsTextView) bindings[2]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[1]
            );
        // Slot 0 is the root, and the cast requires it to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has served mapBindings and is cleared; setRootTag then keeps this
        // binding on the root for DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // All dirty bits are set by the initializer before this body runs; invalidateAll lowers
        // them to bit 0 and schedules a rebind.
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
            // Nonzero from invalidateAll until executeBindings clears it on the scheduled pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The views are reached only through the fields, never through variables, so every id is
        // refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, no observable can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view takes a bound value, so a pass only clears the dirty flag, under the lock
            // that invalidateAll also takes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

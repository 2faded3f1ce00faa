/*
 * Concrete binding of fragment_new_booking_new. The layout binds no expressions: mapBindings finds
 * the root by its layout tag and the views by id through sViewsWithIds, so executeBindings has
 * nothing of its own to push.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * Once built, each view reference is fixed, and rebinds only clear the dirty flag.
 */
public class FragmentNewBookingNewBindingImpl extends FragmentNewBookingNewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings needs no include table.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Each slot number must
        // match the cast the private constructor applies to that slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvOnGoingBookings, 1);
        sViewsWithIds.put(R.id.rvLocations, 2);
        sViewsWithIds.put(R.id.tvAddStop, 3);
        sViewsWithIds.put(R.id.rvServices, 4);
        sViewsWithIds.put(R.id.rvVehicles, 5);
        sViewsWithIds.put(R.id.tvNumberOfDriver, 6);
        sViewsWithIds.put(R.id.rvTimeTypes, 7);
        sViewsWithIds.put(R.id.llFullDays, 8);
        sViewsWithIds.put(R.id.tvFullDayLess, 9);
        sViewsWithIds.put(R.id.tvFullDays, 10);
        sViewsWithIds.put(R.id.tvFullDayMore, 11);
        sViewsWithIds.put(R.id.rvExtraRequirements, 12);
        sViewsWithIds.put(R.id.tvPickupTime, 13);
        sViewsWithIds.put(R.id.tvAssignDriver, 14);
        sViewsWithIds.put(R.id.tvPrice, 15);
        sViewsWithIds.put(R.id.tvCashBack, 16);
        sViewsWithIds.put(R.id.tvCredit, 17);
        sViewsWithIds.put(R.id.tvError, 18);
        // btnNext takes the top slot, 19, which is why the array is sized 20.
        sViewsWithIds.put(R.id.btnNext, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentNewBookingNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 20 slots: 0 is the root, 1 to 19 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentNewBookingNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so nothing is observed. The view arguments are reordered to suit
        // the base constructor, so slot 12 goes third as rvExtraRequirements.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root, so the string does
        // not stay on the view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view later
        // returns this object.
        setRootTag(root);
        // Leaves the binding dirty, so the first executePendingBindings runs one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag, the invalidate-all bit. It replaces the all-ones starting
                // value of mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a coming frame. If a lifecycle owner is set and not yet
        // started, the pass waits until it starts.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from invalidateAll until executeBindings zeroes the flags, and takes the
        // same lock as both of them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, which tells a generic caller that nothing was applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id belongs to it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells ViewDataBinding not to request a rebind. With 0 local fields, no
        // change ever reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one block means an invalidateAll on another thread
        // either lands first and is consumed here, or lands after and leaves the flag set for
        // another pass.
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

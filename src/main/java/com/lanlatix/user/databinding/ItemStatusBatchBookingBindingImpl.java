/*
 * Binds one status row used to filter batch bookings. The status model gives the radio button's
 * checked state, the label text and, through its chosen flag, which of two text styles the label
 * uses. setFilterStatus marks a dirty bit and requests a rebind, and executeBindings then applies
 * all three values together. The isChecked variable is stored without marking anything, so it
 * never changes the view.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ItemStatusBatchBookingBindingImpl extends ItemStatusBatchBookingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemStatusBatchBookingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemStatusBatchBookingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; bindings[0] is the root ConstraintLayout, which the base class
        // receives as llstatus.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.llstatus.setTag(null);
        this.radioStatus.setTag(null);
        this.txtNameStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-bit; both it and 0x1 from setFilterStatus fall inside the 0x5
                // mask, so either one refreshes the row.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Ids 5 and 7 map to the two variables; any other id returns false, and a value of the
        // wrong type fails at the cast.
        if (5 == variableId) {
            setFilterStatus((com.lanlatix.user.manage_batch.model.StatusBatchModel) variable);
        }
        else if (7 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFilterStatus(@Nullable com.lanlatix.user.manage_batch.model.StatusBatchModel FilterStatus) {
        this.mFilterStatus = FilterStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanlatix.user.manage_batch.model.StatusBatchModel filterStatus = mFilterStatus;
        boolean filterStatusIsChoose = false;
        java.lang.String filterStatusFull = null;
        int androidxDatabindingViewDataBindingSafeUnboxFilterStatusIsStatusAll = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves isChoose false and the label null, so the row shows
                // unchecked, empty and in ManageBatchBookingStyle1.
                if (filterStatus != null) {
                    // read filterStatus.isChoose()
                    filterStatusIsChoose = filterStatus.isChoose();
                    // read filterStatus.full
                    filterStatusFull = filterStatus.getFull();
                }
            // 0x10 and 0x8 only record the branch taken; nothing later in this pass reads them.
            if((dirtyFlags & 0x5L) != 0) {
                if(filterStatusIsChoose) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read filterStatus.isChoose() ? @style/ManageBatchBookingStyle2 : @style/ManageBatchBookingStyle1
                androidxDatabindingViewDataBindingSafeUnboxFilterStatusIsStatusAll = ((filterStatusIsChoose) ? (R.style.ManageBatchBookingStyle2) : (R.style.ManageBatchBookingStyle1));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioStatus, filterStatusIsChoose);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNameStatus, filterStatusFull);
            // setTextAppearance(int) exists only from API 23. On older devices the label keeps its
            // layout style, while the check state and text still update.
            if (getBuildSdkInt() >= 23) {
                this.txtNameStatus.setTextAppearance(androidxDatabindingViewDataBindingSafeUnboxFilterStatusIsStatusAll);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds an assign-driver list row layout whose only bound expression hides the header text unless
 * isShowHeader is true. setIsShowHeader stores the Boolean and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings reads and clears the mask under the lock and, if
 * either bit is set, passes the negated flag to setGone on tvHeader. The other views are only
 * looked up and held as fields, and nothing here writes to them.
 */
package com.lanlatix.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ItemAssignDriverRowBindingImpl extends ItemAssignDriverRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no binding expression, and each number is their slot in the
        // bindings array. Slots 2 to 22 come from this table.
        sViewsWithIds.put(R.id.progress_load_more, 2);
        sViewsWithIds.put(R.id.myDeliveryProgressBar, 3);
        sViewsWithIds.put(R.id.ln_main_layout, 4);
        sViewsWithIds.put(R.id.itemDriverContainer, 5);
        sViewsWithIds.put(R.id.imgDriverAvatar, 6);
        sViewsWithIds.put(R.id.txtDriverName, 7);
        sViewsWithIds.put(R.id.txtVehicleName, 8);
        sViewsWithIds.put(R.id.txtPlateNumber, 9);
        sViewsWithIds.put(R.id.buttonContainer, 10);
        sViewsWithIds.put(R.id.btnAssignDriver, 11);
        sViewsWithIds.put(R.id.imgAssigned, 12);
        sViewsWithIds.put(R.id.tvScheduleConflict, 13);
        sViewsWithIds.put(R.id.layout_pickup_slot, 14);
        sViewsWithIds.put(R.id.txtInstruction, 15);
        sViewsWithIds.put(R.id.rlDatePicker, 16);
        sViewsWithIds.put(R.id.imgTimeExpand, 17);
        sViewsWithIds.put(R.id.txtDateTime, 18);
        sViewsWithIds.put(R.id.timeSlotContainer, 19);
        sViewsWithIds.put(R.id.rcvTimeItem, 20);
        sViewsWithIds.put(R.id.txtDriverNotAvailable, 21);
        sViewsWithIds.put(R.id.bottomDivider, 22);
    }

    public ItemAssignDriverRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 23 slots. Slot 0 is the root LinearLayout, slot 1 is tvHeader, and
        // slots 2 to 22 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemAssignDriverRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.lanlatix.coreUI.RoundedImageView) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // The root layout is not passed to the superclass constructor, so it is kept in a field of
        // its own.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHeader.setTag(null);
        setRootTag(root);
        // Ending with a full invalidation ensures the header visibility is applied on the first
        // binding pass, even if setIsShowHeader is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 10 is the id for isShowHeader, and any other id returns false. A non-Boolean value sent
        // with id 10 fails the cast.
        if (10 == variableId) {
            setIsShowHeader((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowHeader(@Nullable java.lang.Boolean IsShowHeader) {
        this.mIsShowHeader = IsShowHeader;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // The new value is applied only by the executeBindings pass that requestRebind schedules,
        // not here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing marks this binding dirty from outside
        // the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowHeader = mIsShowHeader;
        boolean isShowHeaderBooleanTrueIsShowHeaderJavaLangBooleanFalse = false;

        // 0x3 matches either a new isShowHeader value (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


                // read !isShowHeader
                isShowHeaderBooleanTrueIsShowHeaderJavaLangBooleanFalse = !androidx.databinding.ViewDataBinding.safeUnbox(isShowHeader);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanlatix.user.utils.BindingUtilsKt.setGone(this.tvHeader, isShowHeaderBooleanTrueIsShowHeaderJavaLangBooleanFalse);
        }
    }
    /**
     * The mask starts with every bit set until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowHeader
        flag 1 (0x2L): null
    flag mapping end*/
}

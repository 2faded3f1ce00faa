/*
 * Fills the fields of DialogNewBookingDetailBinding from one pass of mapBindings over the booking-
 * detail dialog: bound views by their binding_N tags, views with ids through sViewsWithIds,
 * included layouts through sIncludes. The layout binds no variables, so setVariable takes none and
 * executeBindings only runs the included bindings.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * Unlike the plain dialogs, this binding owns three included bindings and forwards every
 * invalidate, pending check, lifecycle owner and rebind to them.
 */
public class DialogNewBookingDetailBindingImpl extends DialogNewBookingDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Array size 38 matches the binding count; only index 1 is given include data.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        // Index 1 is the container view that holds the includes. Their bindings take slots 2, 3
        // and 4 and are inflated from the listed layouts in that same order, so the three arrays
        // must stay aligned position by position.
        sIncludes.setIncludes(1, 
            new String[] {"layout_details_assigning", "layout_details_driver", "layout_details_devina"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_details_assigning, R.layout.layout_details_driver, R.layout.layout_details_devina});
        // Ids take slots 5 to 37. Slot 0 is the root, slot 1 the include container, and slots 2 to
        // 4 the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 5);
        sViewsWithIds.put(R.id.appBar, 6);
        sViewsWithIds.put(R.id.toolbarLayout, 7);
        sViewsWithIds.put(R.id.llTracking, 8);
        sViewsWithIds.put(R.id.tvTrackingContent, 9);
        sViewsWithIds.put(R.id.tvCountDown, 10);
        sViewsWithIds.put(R.id.llReimbursements, 11);
        sViewsWithIds.put(R.id.tvMessageReimbursement, 12);
        sViewsWithIds.put(R.id.layoutPaymentUnpaid, 13);
        sViewsWithIds.put(R.id.txtBankName, 14);
        sViewsWithIds.put(R.id.txtTimeLeft, 15);
        sViewsWithIds.put(R.id.btnPay, 16);
        sViewsWithIds.put(R.id.layoutAddTip, 17);
        sViewsWithIds.put(R.id.icAddTip, 18);
        sViewsWithIds.put(R.id.txtAddTip, 19);
        sViewsWithIds.put(R.id.layoutTabParent, 20);
        sViewsWithIds.put(R.id.tabLayout, 21);
        sViewsWithIds.put(R.id.viewPager, 22);
        sViewsWithIds.put(R.id.layoutButton, 23);
        sViewsWithIds.put(R.id.dividerBottomBanner, 24);
        sViewsWithIds.put(R.id.btnSave, 25);
        sViewsWithIds.put(R.id.icSave, 26);
        sViewsWithIds.put(R.id.tvSave, 27);
        sViewsWithIds.put(R.id.btnUnsave, 28);
        sViewsWithIds.put(R.id.icUnsave, 29);
        sViewsWithIds.put(R.id.tvUnSave, 30);
        sViewsWithIds.put(R.id.btnDuplicate, 31);
        sViewsWithIds.put(R.id.icDuplicate, 32);
        sViewsWithIds.put(R.id.tvDuplicate, 33);
        sViewsWithIds.put(R.id.btnCopyAndTrack, 34);
        sViewsWithIds.put(R.id.viewTouchToHideTooltips, 35);
        sViewsWithIds.put(R.id.progressView, 36);
        sViewsWithIds.put(R.id.progressBarCenter, 37);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogNewBookingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 slots: the root, the container, three includes and 33 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private DialogNewBookingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves one observed field per included binding, which
        // onFieldChange receives as ids 0 to 2. The casts hand slots over in the superclass's
        // parameter order; for example, slot 2 goes in as LayoutDetailsAssigningBinding and slot 4
        // as LayoutDetailsDevinaBinding.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.Button) bindings[34]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (android.view.View) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (LayoutDetailsAssigningBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[23]
            , (LayoutDetailsDevinaBinding) bindings[4]
            , (LayoutDetailsDriverBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.FrameLayout) bindings[36]
            , (com.google.android.material.tabs.TabLayout) bindings[21]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.viewpager2.widget.ViewPager2) bindings[22]
            , (android.widget.FrameLayout) bindings[35]
            );
        // Clears the tag mapBindings used for this bound view.
        this.llMainContainer.setTag(null);
        // Slot 0 is the FrameLayout root, which only this class keeps.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of each included binding, so their rebind requests go
        // through this one. The super call has already stored these fields, so they are set by
        // this point.
        setContainedBinding(this.layoutAssigning);
        setContainedBinding(this.layoutDriver);
        setContainedBinding(this.layoutDevina);
        setRootTag(root);
        // Runs after the includes are linked, so the invalidation below reaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit above the include flags 0x1, 0x2 and 0x4. Setting it alone makes
                // the flag nonzero without claiming any include changed.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated too, so a full refresh reaches their views.
        layoutAssigning.invalidateAll();
        layoutDriver.invalidateAll();
        layoutDevina.invalidateAll();
        // Requested last, once all four bindings are marked dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flag first, then each include in order; the first true returns at once
        // and the rest are not asked.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutAssigning.hasPendingBindings()) {
            return true;
        }
        if (layoutDriver.hasPendingBindings()) {
            return true;
        }
        if (layoutDevina.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is refused; the includes are reached only through
        // their fields.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Sets this binding's own owner first, then gives each include the same owner so all four
        // share one; a null owner is passed on as it is.
        super.setLifecycleOwner(lifecycleOwner);
        layoutAssigning.setLifecycleOwner(lifecycleOwner);
        layoutDriver.setLifecycleOwner(lifecycleOwner);
        layoutDevina.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 are the three local fields from the constructor count of 3, in the order
        // layoutAssigning, layoutDriver, layoutDevina. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAssigning((LayoutDetailsAssigningBinding) object, fieldId);
            case 1 :
                return onChangeLayoutDriver((LayoutDetailsDriverBinding) object, fieldId);
            case 2 :
                return onChangeLayoutDevina((LayoutDetailsDevinaBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAssigning(LayoutDetailsAssigningBinding LayoutAssigning, int fieldId) {
        // Only a whole-object change, BR._all, marks bit 0x1 and returns true; any other field id
        // of the include is ignored.
        if (fieldId == com.lanlatix.user.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDriver(LayoutDetailsDriverBinding LayoutDriver, int fieldId) {
        if (fieldId == com.lanlatix.user.BR._all) {
            synchronized(this) {
                    // The same rule for the driver include, using bit 0x2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDevina(LayoutDetailsDevinaBinding LayoutDevina, int fieldId) {
        if (fieldId == com.lanlatix.user.BR._all) {
            synchronized(this) {
                    // The same rule for the devina include, using bit 0x4.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All four bits are cleared before the includes run rather than after, so a change
            // raised while they rebind sets a bit again instead of being wiped.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings, in the order assigning, driver,
        // devina.
        executeBindingsOn(layoutAssigning);
        executeBindingsOn(layoutDriver);
        executeBindingsOn(layoutDevina);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding of fragment_payment_page. The layout binds no expressions: mapBindings finds the
 * root by its layout tag and the views by id through sViewsWithIds; the included layouts are
 * contained bindings that are invalidated, given the lifecycle owner and executed along with this
 * one, so executeBindings has nothing of its own to push.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class FragmentPaymentPageBindingImpl extends FragmentPaymentPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One entry per binding slot, 22 in all, matching the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // Slot 1, the contact FrameLayout, hosts a single include, unread_message_layout, whose
        // binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"unread_message_layout"},
            new int[] {2},
            new int[] {R.layout.unread_message_layout});
        // Maps each view id to its slot, 3 to 21; a new view with an id needs a slot here and a
        // larger count in both places that use 22.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_title_large, 3);
        sViewsWithIds.put(R.id.top_bar_title_small, 4);
        sViewsWithIds.put(R.id.icPaymentPaid, 5);
        sViewsWithIds.put(R.id.imgBankLogo, 6);
        sViewsWithIds.put(R.id.txtBankName, 7);
        sViewsWithIds.put(R.id.txtBankNumber, 8);
        sViewsWithIds.put(R.id.imgCopyVA, 9);
        sViewsWithIds.put(R.id.txtAmount, 10);
        sViewsWithIds.put(R.id.imgCopyTotalPayment, 11);
        sViewsWithIds.put(R.id.titleCustomerName, 12);
        sViewsWithIds.put(R.id.txtCustomerName, 13);
        sViewsWithIds.put(R.id.titlePaymentInfo, 14);
        sViewsWithIds.put(R.id.txtPaymentInfo, 15);
        sViewsWithIds.put(R.id.titleTimePaid, 16);
        sViewsWithIds.put(R.id.txtTimePaid, 17);
        sViewsWithIds.put(R.id.txtBookingDetail, 18);
        sViewsWithIds.put(R.id.layoutPaymentIns, 19);
        sViewsWithIds.put(R.id.rcvPaymentIns, 20);
        sViewsWithIds.put(R.id.btnBackToDetail, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPaymentPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 22 slots: 0 is the root, 1 is the bound container of the included
        // layouts, 2 the included binding, 3 to 21 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Slots follow the layout, while the super arguments follow the base class's alphabetical
     * parameters, so each argument indexes the slot of the view it names.
     */
    private FragmentPaymentPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[1]
            , (UnreadMessageLayoutBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            );
        // mapBindings found this container and the root through their binding tags; clearing the
        // tags afterwards leaves them free for app use.
        this.topBarContactLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the include's container, so rebinds the include requests are routed
        // through this one.
        setContainedBinding(this.topBarContactUnreadLayout);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) returns
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) stands for the whole layout; assigning it replaces any pending flag
                // 0 rather than adding to it.
                mDirtyFlags = 0x2L;
        }
        topBarContactUnreadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released: the include counts as pending even when this
        // binding's own flags are clear.
        if (topBarContactUnreadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id belongs to it.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so any LiveData it observes follows this page's
        // lifecycle.
        topBarContactUnreadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding. No other slot is observed, so any other id
        // returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTopBarContactUnreadLayout((UnreadMessageLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBarContactUnreadLayout(UnreadMessageLayoutBinding TopBarContactUnreadLayout, int fieldId) {
        // Field id 0 is the data binding id for the whole object: it sets flag 0, and returning
        // true asks for a rebind. Changes to single properties of the include are ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after the flags are taken and cleared under the lock, so a change arriving during
        // this pass sets fresh flags for the next one.
        executeBindingsOn(topBarContactUnreadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topBarContactUnreadLayout
        flag 1 (0x2L): null
    flag mapping end*/
}

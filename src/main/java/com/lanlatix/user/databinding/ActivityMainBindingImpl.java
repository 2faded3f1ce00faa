/*
 * Fills the fields of ActivityMainBinding from one pass of mapBindings over the main screen with
 * its drawer: bound views by their binding_N tags, views with ids through sViewsWithIds, included
 * layouts through sIncludes. The layout binds no variables, so setVariable takes none and
 * executeBindings only runs the included bindings.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * The 30 bindings slots are fixed at 0 for the DrawerLayout root, 1 for the LinearLayout that
 * holds the include, 2 for the included binding, and 3 to 29 for the views looked up by id.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 30 is the size of the bindings array. setIncludes says the view in slot 1 holds one
        // include tagged unread_message_layout, whose binding mapBindings inflates from
        // R.layout.unread_message_layout into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(1, 
            new String[] {"unread_message_layout"},
            new int[] {2},
            new int[] {R.layout.unread_message_layout});
        // Each view id gets the slot its view takes in the bindings array. The highest, 29 for
        // lbl_version, still fits the array of 30.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.btnDrawer, 4);
        sViewsWithIds.put(R.id.btnBack, 5);
        sViewsWithIds.put(R.id.txtTitle, 6);
        sViewsWithIds.put(R.id.btnPreferenceDriver, 7);
        sViewsWithIds.put(R.id.imgCopy, 8);
        sViewsWithIds.put(R.id.imgMap, 9);
        sViewsWithIds.put(R.id.cbSelectAll, 10);
        sViewsWithIds.put(R.id.phone_call_layout, 11);
        sViewsWithIds.put(R.id.tvCurrentStep, 12);
        sViewsWithIds.put(R.id.llFtlLtlButton, 13);
        sViewsWithIds.put(R.id.tv_full_vehicle, 14);
        sViewsWithIds.put(R.id.tv_partial_load, 15);
        sViewsWithIds.put(R.id.tv_send_cargo, 16);
        sViewsWithIds.put(R.id.container, 17);
        sViewsWithIds.put(R.id.drawerView, 18);
        sViewsWithIds.put(R.id.sme_label_layout, 19);
        sViewsWithIds.put(R.id.imageCustomer, 20);
        sViewsWithIds.put(R.id.txtCustomerName, 21);
        sViewsWithIds.put(R.id.sme_label_textview, 22);
        sViewsWithIds.put(R.id.imgBpApprovedIndicator, 23);
        sViewsWithIds.put(R.id.iv_choose_account_arrow, 24);
        sViewsWithIds.put(R.id.rcv_account, 25);
        sViewsWithIds.put(R.id.btn_signin_up, 26);
        sViewsWithIds.put(R.id.btn_view_profile, 27);
        sViewsWithIds.put(R.id.list_slidemenu, 28);
        sViewsWithIds.put(R.id.lbl_version, 29);
    }
    /**
     * Slot 1 has no field in ActivityMainBinding, so it is kept here for its tag to be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once, filling slots from binding tags, from
        // sViewsWithIds and from sIncludes, and hands the 30-slot array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the included binding, registered as field
        // 0 by setContainedBinding below. Each cast takes the slot that sViewsWithIds gives that
        // view, for example btnBack from slot 5 and the DrawerLayout from slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[18]
            , (com.lanlatix.coreUI.RoundedImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (UnreadMessageLayoutBinding) bindings[2]
            );
        // Clearing the binding tags keeps these views from being read as unbound layout roots
        // later. setRootTag then stores this binding on root, where DataBindingUtil.getBinding
        // finds it.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // From here on, changes inside the included binding reach onFieldChange as local field 0.
        setContainedBinding(this.unreadChatLayout);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x2 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind. Bit 0x1 is set only by onChangeUnreadChatLayout.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so both rebind on the next pass.
        unreadChatLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work while a bit is set here or while the included binding still has work of its
     * own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (unreadChatLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id and value gets false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding, so its observers follow this screen's
        // lifecycle.
        unreadChatLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeUnreadChatLayout((UnreadMessageLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notice from the include sets bit 0x1 and returns true to ask for a rebind. A
     * notice about a single field id returns false and changes no flag.
     */
    private boolean onChangeUnreadChatLayout(UnreadMessageLayoutBinding UnreadChatLayout, int fieldId) {
        if (fieldId == com.lanlatix.user.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the include runs. A change raised during
        // executeBindingsOn then sets a fresh bit and stays pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(unreadChatLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the fields of ItemCallCsLayoutBinding from one pass of mapBindings over a phone-number row
 * of the contact sheet: bound views by their binding_N tags, views with ids through sViewsWithIds,
 * included layouts through sIncludes. The layout binds no variables, so setVariable takes none and
 * executeBindings only runs the included bindings.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ItemCallCsLayoutBindingImpl extends ItemCallCsLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 8 to match the binding array. The include is registered in slot 1 (rlMulti): the
        // view tagged unread_message_layout goes to slot 2 and gets its own binding from
        // R.layout.unread_message_layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"unread_message_layout"},
            new int[] {2},
            new int[] {R.layout.unread_message_layout});
        // Views with no binding tag are found by id, each into its own slot; for example
        // R.id.ivCall goes to slot 5, which the constructor casts to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvUserType, 3);
        sViewsWithIds.put(R.id.tvPhoneNumber, 4);
        sViewsWithIds.put(R.id.ivCall, 5);
        sViewsWithIds.put(R.id.ivMessage, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCallCsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 is the root, 1 is rlMulti, 2 is the included binding, and 3 to 7 are the
        // views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCallCsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the base class one local field, id 0, which onFieldChange routes to the
        // included binding. Arguments follow the parent's parameter order, so slots are reordered:
        // divider comes from slot 7 and tvUserType from slot 3.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (UnreadMessageLayoutBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // rlMulti was found by its binding tag rather than by id, so that tag is cleared like the
        // root's.
        this.rlMulti.setTag(null);
        // Makes this binding the container of the included one, so a rebind that the included
        // binding requests is passed up to this binding.
        setContainedBinding(this.messageUnreadLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit and 0x1 marks a change in the included layout.
                // Assigning rather than OR-ing also drops a pending 0x1, which is covered because
                // executeBindings always runs the included binding.
                mDirtyFlags = 0x2L;
        }
        // The included layout is marked dirty before the pass is scheduled, so that pass rebinds
        // it too.
        messageUnreadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts too: with flags at 0 here but the
        // unread-message binding dirty, this still returns true.
        if (messageUnreadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding gets the same lifecycle owner as this one.
        messageUnreadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, matching the count of 1 in the constructor; any other id
        // falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageUnreadLayout((UnreadMessageLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageUnreadLayout(UnreadMessageLayoutBinding MessageUnreadLayout, int fieldId) {
        // Only BR._all, the id for everything changed, sets 0x1 and asks for a rebind; a
        // single-property change of the included binding returns false.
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
        synchronized(this) {
            // The flags are cleared under the lock before the nested run, so a change flagged
            // during that run is not lost.
            mDirtyFlags = 0;
        }
        // Runs the included layout's pending bindings within this pass; with no variables here,
        // that is all the pass does.
        executeBindingsOn(messageUnreadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

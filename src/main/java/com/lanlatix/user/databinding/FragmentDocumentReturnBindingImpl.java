/*
 * Concrete binding of fragment_document_return. The layout binds no expressions: mapBindings finds
 * the root by its layout tag and the views by id through sViewsWithIds, so executeBindings has
 * nothing of its own to push.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * All lookup happens once, in the public constructor. After that the fields are read directly with
 * no searches.
 */
public class FragmentDocumentReturnBindingImpl extends FragmentDocumentReturnBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts, so every slot holds a plain view.
        sIncludes = null;
        // Maps each view id to its slot. mapBindings walks the tree from the root and drops each
        // view with a listed id into that slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.tvTitleBar, 2);
        sViewsWithIds.put(R.id.nestedScrollView, 3);
        sViewsWithIds.put(R.id.rcvAddress, 4);
        sViewsWithIds.put(R.id.llExpressMail, 5);
        sViewsWithIds.put(R.id.llDocumentReturnInfo, 6);
        sViewsWithIds.put(R.id.tvRecipientName, 7);
        sViewsWithIds.put(R.id.tvRecipientPhone, 8);
        sViewsWithIds.put(R.id.tvAddress, 9);
        sViewsWithIds.put(R.id.tvAddressDetail, 10);
        sViewsWithIds.put(R.id.tvCity, 11);
        sViewsWithIds.put(R.id.tvProvinceRegion, 12);
        sViewsWithIds.put(R.id.tvPostalCode, 13);
        sViewsWithIds.put(R.id.tvEditDescription, 14);
        sViewsWithIds.put(R.id.rlEditButtonContainer, 15);
        sViewsWithIds.put(R.id.btnCallCs, 16);
        sViewsWithIds.put(R.id.btnEditBooking, 17);
        // Slot 18 is the last, which is why the array has 19 slots. A new view needs slot 19 and a
        // larger count.
        sViewsWithIds.put(R.id.btnFake, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The root must be the root view inflated from this layout. Slots are filled only for ids
     * found under it.
     */
    public FragmentDocumentReturnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 19 slots: 0 is the root, 1 to 18 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its field type. A layout change that alters a view's class throws
     * ClassCastException here.
     */
    private FragmentDocumentReturnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed slots. The arguments follow field order, so btnCallCs is the
        // second argument but slot 16.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.lanlatix.user.widgets.PhoneNumberView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root, leaving the view's tag
        // free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding by root view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has, so it stands for "everything".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Pending only while the single flag is set. There are no children to ask.
     */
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
        // The layout declares no variables, so no id belongs to it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag under the lock. A pass clears the pending state without touching any
        // view.
        long dirtyFlags = 0;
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

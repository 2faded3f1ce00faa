/*
 * Binds one sub-account tag row. A tag model supplies the radio button's checked state and the tag
 * name text. It also sets the label style: ManageBatchBookingStyle2 for a chosen tag and
 * ManageBatchBookingStyle1 otherwise. Only setItemTag marks a dirty bit and schedules a rebind,
 * after which executeBindings applies the three values in one step; isChecked is kept but never
 * read.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ItemSubAccountTagBindingImpl extends ItemSubAccountTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // divider_bottom has an id but no expression, so it is mapped to slot 3 and handed to the
        // base class as a plain View with no tag cleared.
        sViewsWithIds.put(R.id.divider_bottom, 3);
    }

    public ItemSubAccountTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 to 2 for the tagged root, radio button and label, and 3 for the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSubAccountTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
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
                // A full invalidate uses bit 0x4 while setItemTag uses 0x1; the executeBindings
                // mask 0x5 accepts either.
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
        // Id 11 sets the tag model and 7 the checked flag; other ids return false.
        if (11 == variableId) {
            setItemTag((com.lanlatix.user.sub_account_tag.model.SubAccountTagModel) variable);
        }
        else if (7 == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemTag(@Nullable com.lanlatix.user.sub_account_tag.model.SubAccountTagModel ItemTag) {
        this.mItemTag = ItemTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
        com.lanlatix.user.sub_account_tag.model.SubAccountTagModel itemTag = mItemTag;
        boolean itemTagIsChoose = false;
        java.lang.String itemTagName = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemTagIsStatusAll = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // Without a model the defaults above stay, so the row is unchecked, nameless and
                // styled with ManageBatchBookingStyle1.
                if (itemTag != null) {
                    // read itemTag.isChoose()
                    itemTagIsChoose = itemTag.isChoose();
                    // read itemTag.name
                    itemTagName = itemTag.getName();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemTagIsChoose) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read itemTag.isChoose() ? @style/ManageBatchBookingStyle2 : @style/ManageBatchBookingStyle1
                androidxDatabindingViewDataBindingSafeUnboxItemTagIsStatusAll = ((itemTagIsChoose) ? (R.style.ManageBatchBookingStyle2) : (R.style.ManageBatchBookingStyle1));
        }
        // Check state, name and style are always applied together, so a changed isChoose restyles
        // the label in the same pass.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioStatus, itemTagIsChoose);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNameStatus, itemTagName);
            // Below API 23 the int overload of setTextAppearance is unavailable and the style step
            // is skipped, while the check and name still update.
            if (getBuildSdkInt() >= 23) {
                this.txtNameStatus.setTextAppearance(androidxDatabindingViewDataBindingSafeUnboxItemTagIsStatusAll);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

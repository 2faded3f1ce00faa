/*
 * Concrete binding of fragment_choose_location_via_text_search_v2. The layout binds no expressions:
 * mapBindings finds the root by its layout tag and the views by id through sViewsWithIds; the
 * included layouts are contained bindings that are invalidated, given the lifecycle owner and
 * executed along with this one, so executeBindings has nothing of its own to push.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * The only concrete type here. All view lookup happens once, in the public constructor, and
 * afterwards the fields are read directly with no further searches.
 */
public class FragmentChooseLocationViaTextSearchV2BindingImpl extends FragmentChooseLocationViaTextSearchV2Binding {

    /**
     * For each parent slot, lists the included layouts that slot holds and the slots their
     * bindings go into.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 30 is the total slot count. It must equal the 30 passed to mapBindings, or slot indices
        // run past the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // Slot 0, the root, holds two includes, which are bound into slots 2 and 3. The three
        // arrays line up by index: tag name, slot, layout id.
        sIncludes.setIncludes(0, 
            new String[] {"layout_additional_top_info", "layout_yellow_bar_edit_mode"},
            new int[] {2, 3},
            new int[] {R.layout.layout_additional_top_info, R.layout.layout_yellow_bar_edit_mode});
        // Slot 1, the inner container, holds the help include in slot 4. The help rows therefore
        // sit inside mboundView1, not directly under the root.
        sIncludes.setIncludes(1, 
            new String[] {"layout_location_search_need_help"},
            new int[] {4},
            new int[] {R.layout.layout_location_search_need_help});
        // Maps each view id to its slot. mapBindings walks the tree from the root and drops each
        // view with a listed id into that slot.
        sViewsWithIds = new android.util.SparseIntArray();
        // flProgress is listed as a plain view, not as an include. That is why the private
        // constructor wraps slot 5 with LayoutProgressBinding.bind itself.
        sViewsWithIds.put(R.id.flProgress, 5);
        sViewsWithIds.put(R.id.llSearch, 6);
        sViewsWithIds.put(R.id.imageSearch, 7);
        sViewsWithIds.put(R.id.ivAddNewLocation, 8);
        sViewsWithIds.put(R.id.etSearch, 9);
        sViewsWithIds.put(R.id.llClear, 10);
        sViewsWithIds.put(R.id.ivClearSearch, 11);
        sViewsWithIds.put(R.id.layoutError, 12);
        sViewsWithIds.put(R.id.ivError, 13);
        sViewsWithIds.put(R.id.txtErr, 14);
        sViewsWithIds.put(R.id.btnMoreInfo, 15);
        sViewsWithIds.put(R.id.layoutHorizontalButton, 16);
        sViewsWithIds.put(R.id.btnCurrentLocation, 17);
        sViewsWithIds.put(R.id.btnMap, 18);
        sViewsWithIds.put(R.id.btnSaveLocation, 19);
        sViewsWithIds.put(R.id.btnPhoneContact, 20);
        sViewsWithIds.put(R.id.scrollView, 21);
        sViewsWithIds.put(R.id.recycleViewPlaces, 22);
        sViewsWithIds.put(R.id.lblRecent, 23);
        sViewsWithIds.put(R.id.listRecent, 24);
        sViewsWithIds.put(R.id.tvShowMore, 25);
        sViewsWithIds.put(R.id.listSearch, 26);
        sViewsWithIds.put(R.id.rcvNearByStore, 27);
        sViewsWithIds.put(R.id.llNoResult, 28);
        // Slot 29 is the last. Adding a view takes slot 30, and the count 30 must rise in both
        // places.
        sViewsWithIds.put(R.id.btnChooseFromMap, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The inner container holding the help include. It is kept so its binding tag can be cleared
     * after mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * The root must be the root view inflated from this layout. Slots are filled only for ids and
     * tags found under it.
     */
    public FragmentChooseLocationViaTextSearchV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 30 slots: 0 is the root, 1 is the bound container of the included
        // layouts, 2 to 4 the included bindings, 5 to 29 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each filled slot to its field type. A layout change that alters a view's class makes
     * that cast throw ClassCastException here.
     */
    private FragmentChooseLocationViaTextSearchV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three cases in onFieldChange. Slots look scattered because the
        // arguments follow field order: for example, btnChooseFromMap is the second argument but
        // slot 29.
        super(bindingComponent, root, 3
            , (LayoutAdditionalTopInfoBinding) bindings[2]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[19]
            , (android.widget.EditText) bindings[9]
            , (bindings[5] != null) ? LayoutProgressBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (LayoutYellowBarEditModeBinding) bindings[3]
            , (LayoutLocationSearchNeedHelpBinding) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tag that mapBindings used to find this view, leaving the view's tag
        // free.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marks each include as contained by this binding, so a rebind request from a child is
        // passed up to this binding instead of being scheduled on its own.
        setContainedBinding(this.additionalTopInfo);
        setContainedBinding(this.layoutModeEdit);
        setContainedBinding(this.layoutNeedHelp);
        // Stores this binding on the root view, so a later lookup of the binding by root view
        // finds it.
        setRootTag(root);
        // Schedules the first pass, so the children run once even though this layout binds nothing
        // itself.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the bit just above the three per-include bits 0x1, 0x2 and 0x4.
                mDirtyFlags = 0x8L;
        }
        additionalTopInfo.invalidateAll();
        layoutModeEdit.invalidateAll();
        layoutNeedHelp.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding's own flags are set, or if any child has pending work. Only its own
     * flags are read under the lock; the children are asked outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (additionalTopInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutModeEdit.hasPendingBindings()) {
            return true;
        }
        if (layoutNeedHelp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * False tells the caller that the id is not a variable of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id belongs to it.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base takes the owner first, then each contained include gets the same owner. This
        // lets LiveData inside the includes follow the fragment's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        additionalTopInfo.setLifecycleOwner(lifecycleOwner);
        layoutModeEdit.setLifecycleOwner(lifecycleOwner);
        layoutNeedHelp.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 follow the same order as flag bits 0x1, 0x2 and 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeAdditionalTopInfo((LayoutAdditionalTopInfoBinding) object, fieldId);
            case 1 :
                return onChangeLayoutModeEdit((LayoutYellowBarEditModeBinding) object, fieldId);
            case 2 :
                return onChangeLayoutNeedHelp((LayoutLocationSearchNeedHelpBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdditionalTopInfo(LayoutAdditionalTopInfoBinding AdditionalTopInfo, int fieldId) {
        // fieldId 0 is the id for the whole object. Any other property change of the include is
        // ignored here, and the method returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting the bit and returning true tells the base to schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutModeEdit(LayoutYellowBarEditModeBinding LayoutModeEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNeedHelp(LayoutLocationSearchNeedHelpBinding LayoutNeedHelp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the flags and resets them to zero under the lock. A change that arrives during this
     * pass sets fresh bits and triggers another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each include's pass inside this one, in order: top info, edit mode, then help.
        executeBindingsOn(additionalTopInfo);
        executeBindingsOn(layoutModeEdit);
        executeBindingsOn(layoutNeedHelp);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): additionalTopInfo
        flag 1 (0x2L): layoutModeEdit
        flag 2 (0x4L): layoutNeedHelp
        flag 3 (0x8L): null
    flag mapping end*/
}

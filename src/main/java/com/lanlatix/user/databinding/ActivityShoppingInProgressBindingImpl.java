/*
 * Fills the fields of ActivityShoppingInProgressBinding from one pass of mapBindings over the
 * shopping-in-progress screen: bound views by their binding_N tags, views with ids through
 * sViewsWithIds, included layouts through sIncludes. The layout binds no variables, so setVariable
 * takes none and executeBindings only runs the included bindings.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ActivityShoppingInProgressBindingImpl extends ActivityShoppingInProgressBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 matches the size of the bindings array. setIncludes(0, …) declares that the view in
        // slot 0, the root, contains an include tagged fragment_new_top_bar, whose binding goes to
        // slot 1 and whose layout is R.layout.fragment_new_top_bar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_new_top_bar"},
            new int[] {1},
            new int[] {R.layout.fragment_new_top_bar});
        // Ids take slots 2 to 11, after the root and the include. For example, R.id.tvTitleFee
        // lands in bindings[9] and is cast to DotsTextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvShoppingStatus, 2);
        sViewsWithIds.put(R.id.tvEditableStatus, 3);
        sViewsWithIds.put(R.id.lnShopperInfo, 4);
        sViewsWithIds.put(R.id.tvShopperInfo, 5);
        sViewsWithIds.put(R.id.rvShopping, 6);
        sViewsWithIds.put(R.id.rlProgressBar, 7);
        sViewsWithIds.put(R.id.tvExceededFundWarning, 8);
        sViewsWithIds.put(R.id.tvTitleFee, 9);
        sViewsWithIds.put(R.id.tvTotalFee, 10);
        sViewsWithIds.put(R.id.tvItemBreakDown, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShoppingInProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root, the included top bar, and ten views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityShoppingInProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0, which onFieldChange maps to the top
        // bar.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (FragmentNewTopBarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.lanlatix.user.widgets.DotsTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes topBar send its rebind requests to this binding, so its updates run inside this
        // binding's passes.
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here bit 0x2 means that everything is invalid, while bit 0x1 is set by
                // onChangeTopBar when the top bar reports a change.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding as well, so both rebind on the next pass.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in topBar counts as pending here, because this binding's executeBindings
        // runs it.
        if (topBar.hasPendingBindings()) {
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
        // Passes the owner on, so the included binding observes the same lifecycle as this one.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the top bar. Any other id was never registered and returns
                // false.
                return onChangeTopBar((FragmentNewTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(FragmentNewTopBarBinding TopBar, int fieldId) {
        // Only a change of all fields (BR._all) sets bit 0x1 and returns true. A change of a
        // single field of topBar sets nothing and returns false.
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
            mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then runs topBar's pending bindings in the same pass.
        executeBindingsOn(topBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the fields of DialogCodPodBinding from one pass of mapBindings over the COD/POD document-
 * return dialog: bound views by their binding_N tags, views with ids through sViewsWithIds. The
 * layout binds no variables, so setVariable takes none and executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class DialogCodPodBindingImpl extends DialogCodPodBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array: mapBindings puts the view whose id is
     * R.id.edtNote into slot 18, and the constructor casts bindings[18] to NoteEditText for the
     * edtNote field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 21 are used once each; slot 0 is left for the root, which is found by its tag
        // rather than by id.
        sViewsWithIds.put(R.id.btnBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.rcvCodPod, 4);
        sViewsWithIds.put(R.id.llDocReturnAdd, 5);
        sViewsWithIds.put(R.id.addLocationInfoLayout, 6);
        sViewsWithIds.put(R.id.btnAddMe, 7);
        sViewsWithIds.put(R.id.ivAddMe, 8);
        sViewsWithIds.put(R.id.tvAddMe, 9);
        sViewsWithIds.put(R.id.btnAddFromMyLocation, 10);
        sViewsWithIds.put(R.id.edtRecipientName, 11);
        sViewsWithIds.put(R.id.phoneNumberView, 12);
        sViewsWithIds.put(R.id.edtAddress1, 13);
        sViewsWithIds.put(R.id.edtCity, 14);
        sViewsWithIds.put(R.id.edtProvinceRegion, 15);
        sViewsWithIds.put(R.id.edtPostalCode, 16);
        sViewsWithIds.put(R.id.layoutNote, 17);
        sViewsWithIds.put(R.id.edtNote, 18);
        sViewsWithIds.put(R.id.progressBar, 19);
        sViewsWithIds.put(R.id.dialogCODPODBackButton, 20);
        sViewsWithIds.put(R.id.dialogCODPODConfirmButton, 21);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogCodPodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length, the root plus 21 views by id, so a slot of 22 or more would not
        // fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DialogCodPodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the parameter type at its position; if the layout's view for an id
        // is of another class, building the binding fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (com.lanlatix.user.widgets.NoteEditText) bindings[18]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (com.lanlatix.user.widgets.PhoneNumberView) bindings[12]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root LinearLayout, found by its layout tag rather than by id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag used for matching; setRootTag then stores this binding on the root
        // for DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first executeBindings pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the one dirty bit and replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; the check runs under the same lock as every
            // write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, since the layout declares no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; the views carry no bound expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

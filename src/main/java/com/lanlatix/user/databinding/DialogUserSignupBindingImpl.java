/*
 * Fills the fields of DialogUserSignupBinding from one pass of mapBindings over the sign-up
 * dialog: bound views by their binding_N tags, views with ids through sViewsWithIds. The layout
 * binds no variables, so setVariable takes none and executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class DialogUserSignupBindingImpl extends DialogUserSignupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // 29 ids take slots 1 to 29 in the order of the put calls below, and slot 0 is kept for
        // the root, which is found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sign_up_btnBack, 1);
        sViewsWithIds.put(R.id.sign_up_txtTitle, 2);
        sViewsWithIds.put(R.id.sign_in_socialView, 3);
        sViewsWithIds.put(R.id.sign_in_btn_facebook_login, 4);
        sViewsWithIds.put(R.id.sign_in_btn_facebook_login_gone, 5);
        sViewsWithIds.put(R.id.sign_in_btn_google_login, 6);
        sViewsWithIds.put(R.id.sign_in_flAnother, 7);
        sViewsWithIds.put(R.id.etInfoLayout, 8);
        sViewsWithIds.put(R.id.sign_up_editFirstName, 9);
        sViewsWithIds.put(R.id.dividerLastName, 10);
        sViewsWithIds.put(R.id.sign_up_editLastName, 11);
        sViewsWithIds.put(R.id.sign_up_flagView, 12);
        sViewsWithIds.put(R.id.sign_up_flag, 13);
        sViewsWithIds.put(R.id.llCountryCode, 14);
        sViewsWithIds.put(R.id.tvCountryCode, 15);
        sViewsWithIds.put(R.id.sign_up_editPhone, 16);
        sViewsWithIds.put(R.id.sign_up_editEmail, 17);
        sViewsWithIds.put(R.id.rlEmailAddress, 18);
        sViewsWithIds.put(R.id.spinnerEmail, 19);
        sViewsWithIds.put(R.id.sign_up_layoutPassword, 20);
        sViewsWithIds.put(R.id.sign_up_editPassword, 21);
        sViewsWithIds.put(R.id.sign_up_eye, 22);
        sViewsWithIds.put(R.id.sign_up_editBusinessName, 23);
        sViewsWithIds.put(R.id.sign_up_editReferCode, 24);
        sViewsWithIds.put(R.id.sign_up_tvInfo, 25);
        sViewsWithIds.put(R.id.sign_up_ckbAgreeTC, 26);
        sViewsWithIds.put(R.id.sign_up_btnTermService, 27);
        sViewsWithIds.put(R.id.sign_up_btnSignUp, 28);
        // The highest slot, 29, sets the array size: it needs 30 entries.
        sViewsWithIds.put(R.id.btnConfirmBooking, 29);
    }
    /**
     * Slot 0, the root LinearLayout; it is the only mapped view that is kept as a private field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogUserSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is 1 root slot plus 29 id slots; with any smaller count, bindings[29] would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private DialogUserSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btnConfirmBooking is
        // bindings[29], dividerLastName is bindings[10], and signUpBtnBack is bindings[1]. Each
        // cast must match the view class at that id in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[29]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Button) bindings[4]
            , (com.facebook.login.widget.LoginButton) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it; setRootTag then stores this
        // binding on the root for DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings reports
        // true until that rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit is enough because no variables need flags of their own; the lock
                // keeps the 64-bit write consistent across threads, and requestRebind runs after
                // the lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start with all 64 bits set, drop to 1 in invalidateAll and to 0 in
            // executeBindings; every nonzero value means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, as the local field count is 0, so no field change is
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound to the 29 views, so a rebind only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

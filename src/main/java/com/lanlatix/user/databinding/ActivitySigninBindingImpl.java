/*
 * Fills the fields of ActivitySigninBinding from one pass of mapBindings over the sign-in screen:
 * bound views by their binding_N tags, views with ids through sViewsWithIds. The layout binds no
 * variables, so setVariable takes none and executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ActivitySigninBindingImpl extends ActivitySigninBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fourteen ids fill slots 1 to 14. For example, R.id.sign_in_editEmail goes to
        // bindings[6], which the constructor casts to AutoCompleteTextView and passes as
        // signInEditEmail. The ids are snake_case here, while the fields are camelCase.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sign_in_topView, 1);
        sViewsWithIds.put(R.id.sign_in_layoutTop, 2);
        sViewsWithIds.put(R.id.sign_in_bookingMsg, 3);
        sViewsWithIds.put(R.id.sign_in_flagView, 4);
        sViewsWithIds.put(R.id.sign_in_flag, 5);
        sViewsWithIds.put(R.id.sign_in_editEmail, 6);
        sViewsWithIds.put(R.id.sign_in_editPassword, 7);
        sViewsWithIds.put(R.id.sign_in_eye, 8);
        sViewsWithIds.put(R.id.sign_in_btnForget, 9);
        sViewsWithIds.put(R.id.sign_in_btnSignIn, 10);
        sViewsWithIds.put(R.id.sign_in_btn_facebook_login, 11);
        sViewsWithIds.put(R.id.sign_in_btn_facebook_login_gone, 12);
        sViewsWithIds.put(R.id.sign_in_btn_google_login, 13);
        sViewsWithIds.put(R.id.sign_in_btnSignUp, 14);
    }
    /**
     * The root LinearLayout, kept privately because the parent class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root plus fourteen ids. mapBindings runs in the this() arguments, so
        // the array is complete before super receives it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: nothing in the sign-in layout is watched for changes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[11]
            , (com.facebook.login.widget.LoginButton) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[14]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, so that view's tag is free
        // again.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root, so DataBindingUtil.getBinding and repeated bind calls
        // return this instance.
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after every
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The sign-in layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags. None of the fourteen views takes a bound value, so a pass changes
        // nothing on screen.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

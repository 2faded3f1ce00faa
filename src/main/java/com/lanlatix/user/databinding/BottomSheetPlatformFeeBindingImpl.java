/*
 * Fills the fields of BottomSheetPlatformFeeBinding from one pass of mapBindings over the
 * platform-fee bottom sheet: bound views by their binding_N tags, views with ids through
 * sViewsWithIds. The layout binds the variables title and content; each setter marks its bit dirty
 * and executeBindings sets the views that show it.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * Tracks three dirty bits: 0x1 for title, 0x2 for content and 0x4 for a full invalidate.
 * executeBindings writes a text view only when that view's bit or the full bit is set.
 */
public class BottomSheetPlatformFeeBindingImpl extends BottomSheetPlatformFeeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no expression get slots after the bound ones: textContainer
        // at 3 and btnBack at 4. Slot 0 is the root, and slots 1 and 2 are the tagged text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textContainer, 3);
        sViewsWithIds.put(R.id.btnBack, 4);
    }
    /**
     * Shows title; it is reached only through its binding tag at slot 1 and is not exposed.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows content and is found the same way at slot 2.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public BottomSheetPlatformFeeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 5 covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BottomSheetPlatformFeeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local-field count is 0 because title and content are plain strings with nothing to
        // observe. The views follow the superclass's parameter order: btnBack from slot 4, the
        // root from 0, and textContainer from 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Each tagged view loses its mapping tag once mapBindings has read it.
        this.dialogMainContainer.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first executeBindings writes both texts even if no setter has run, using null for
        // any value still unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks in executeBindings (0x5 and 0x6), so it refreshes
                // both text views.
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
        // Dispatches by BR id and returns false for any other id, which tells the caller that this
        // layout lacks the variable. A value that is not a String throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (com.lanlatix.user.BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (com.lanlatix.user.BR.content == variableId) {
            setContent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x1, notifies observers of BR.title and asks for a rebind. The
     * text view changes only when executeBindings later runs.
     */
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanlatix.user.BR.title);
        super.requestRebind();
    }
    /**
     * Works like setTitle, but with bit 0x2 and BR.content.
     */
    public void setContent(@Nullable java.lang.String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanlatix.user.BR.content);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setter that runs while the views update
        // then sets its bit afresh for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String content = mContent;
        // 0x5 is 0x1 | 0x4. After only setTitle, the flags are 0x1: 0x1 & 0x5 is nonzero, so the
        // title is written, while 0x1 & 0x6 is 0, so the content is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        // 0x6 is 0x2 | 0x4, so only setContent or a full invalidate rewrites this view.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, content);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Fills the fields of ActivityPreviewImagesBinding from one pass of mapBindings over the booking
 * photo preview: bound views by their binding_N tags, views with ids through sViewsWithIds. The
 * layout binds no variables, so setVariable takes none and executeBindings has nothing to set.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ActivityPreviewImagesBindingImpl extends ActivityPreviewImagesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array mapBindings returns, with slot 0
        // kept for the root. For example, R.id.pager lands in bindings[1], and the constructor
        // casts it to ViewPager and passes it on as pager.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.previewIndicator, 3);
    }

    public ActivityPreviewImagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids above. mapBindings walks the tree once, inside
        // the this() arguments, so the private constructor receives a finished array before super
        // runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewImagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (me.relex.circleindicator.CircleIndicator) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the layout tag that mapBindings used to recognise the root, which leaves the
        // view's tag free for other use.
        this.viewMain.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding, or a later bind on the
        // same view, returns this instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with bit 0x1 and schedules the first
        // pass.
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
            // Reads mDirtyFlags under the same lock that invalidateAll and executeBindings write
            // it under, so the answer never comes from a half-done update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returning false tells the caller that this layout declares no variable with that id;
        // nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, since no view takes a bound value.
        // hasPendingBindings then reports false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

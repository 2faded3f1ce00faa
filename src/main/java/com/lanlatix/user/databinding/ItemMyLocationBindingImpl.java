/*
 * Binds one row of a location list to its views. The caller supplies a location model, a first
 * letter, a copy-mode switch and a search switch through the setters or setVariable. Each of these
 * setters records a bit in mDirtyFlags and asks for a rebind, and executeBindings later reads the
 * bits and updates only the views that depend on them. The lock on this guards mDirtyFlags between
 * the setters and the binding pass. Position and row listener are stored without marking anything
 * dirty, so neither causes a rebind on its own.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

public class ItemMyLocationBindingImpl extends ItemMyLocationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots: imgInvi goes to slot 7 and
        // dividerAlphabet to slot 8, and the private constructor casts them into the base fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgInvi, 7);
        sViewsWithIds.put(R.id.dividerAlphabet, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMyLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-slot array, slots 0 to 6 from tagged views and 7 and 8 from
        // sViewsWithIds; its order must match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemMyLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.alphabetGroup.setTag(null);
        this.cbSelect.setTag(null);
        this.containerLocation.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFirstAlphabet.setTag(null);
        this.tvLocationAddress.setTag(null);
        this.tvLocationName.setTag(null);
        setRootTag(root);
        // Setting the full-invalidate bit makes the first executeBindings push every value,
        // including ones whose setters were never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the all-bit: every mask tested in executeBindings (0x42, 0x44, 0x4c,
                // 0x50) contains it, so one pass refreshes every view.
                mDirtyFlags = 0x40L;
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
        // Unlisted ids fall to the else branch and return false; a value of the wrong type for a
        // listed id fails at its cast with ClassCastException.
        boolean variableSet = true;
        if (13 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (9 == variableId) {
            setIsShowCopyLocation((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setMyLocation((com.lanlatix.user.data.my_location.models.MyLocation) variable);
        }
        else if (8 == variableId) {
            setIsSearching((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setFirstLetter((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setRowClickListener((com.lanlatix.user.adapter.MyLocationAdapter.RowClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value only: no dirty bit, no notification and no rebind, and executeBindings
     * never reads mPosition.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }
    public void setIsShowCopyLocation(@Nullable java.lang.Boolean IsShowCopyLocation) {
        this.mIsShowCopyLocation = IsShowCopyLocation;
        synchronized(this) {
            // Bit 0x2 feeds only the 0x42 mask, which shows or hides the checkbox.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setMyLocation(@Nullable com.lanlatix.user.data.my_location.models.MyLocation MyLocation) {
        this.mMyLocation = MyLocation;
        synchronized(this) {
            // Bit 0x4 is part of both 0x44 (checkbox, background, texts) and 0x4c (alphabet
            // group).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setIsSearching(@Nullable java.lang.Boolean IsSearching) {
        this.mIsSearching = IsSearching;
        synchronized(this) {
            // Bit 0x8 touches only the 0x4c mask, so a search-state change re-evaluates the
            // alphabet group and nothing else.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setFirstLetter(@Nullable java.lang.String FirstLetter) {
        this.mFirstLetter = FirstLetter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setRowClickListener(@Nullable com.lanlatix.user.adapter.MyLocationAdapter.RowClickListener RowClickListener) {
        this.mRowClickListener = RowClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter that runs while views are
            // updated sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowCopyLocation = mIsShowCopyLocation;
        com.lanlatix.user.data.my_location.models.MyLocation myLocation = mMyLocation;
        java.lang.Boolean isSearching = mIsSearching;
        java.lang.String firstLetter = mFirstLetter;
        // These defaults stay when the model is null: the box unchecks, both texts clear and the
        // alphabet group is hidden.
        boolean isShowCopyLocationSafeUnbox = false;
        boolean myLocationIsFirstItemAlphabet = false;
        java.lang.String myLocationLocationName = null;
        java.lang.String myLocationAddress = null;
        boolean myLocationSelected = false;
        boolean myLocationIsSelectToCopy = false;

        if ((dirtyFlags & 0x42L) != 0) {
            // read isShowCopyLocation.safeUnbox()
            isShowCopyLocationSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isShowCopyLocation);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

                // The 0x44 test keeps these reads out of a pass caused only by a search change,
                // while the alphabet flag below is read on either cause.
                if ((dirtyFlags & 0x44L) != 0 && myLocation != null) {
                    // read myLocation.isSelected()
                    myLocationSelected = myLocation.isSelected();
                    // read myLocation.locationName
                    myLocationLocationName = myLocation.getLocationName();
                    // read myLocation.address
                    myLocationAddress = myLocation.getAddress();
                    // read myLocation.isSelectToCopy()
                    myLocationIsSelectToCopy = myLocation.isSelectToCopy();
                }


                if (myLocation != null) {
                    // read myLocation.isFirstItemAlphabet()
                    myLocationIsFirstItemAlphabet = myLocation.isFirstItemAlphabet();
                }
            // 0x100 and 0x80 are local bits recording which branch applies; only 0x100 is read, to
            // decide whether the search state must be unboxed.
            if((dirtyFlags & 0x4cL) != 0) {
                if(myLocationIsFirstItemAlphabet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        boolean androidxDatabindingViewDataBindingSafeUnboxIsSearching = false;
        // safeUnbox turns a null isSearching into false, so a missing search state counts as not
        // searching before the negation.
        if ((dirtyFlags & 0x100L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isSearching)
                androidxDatabindingViewDataBindingSafeUnboxIsSearching = androidx.databinding.ViewDataBinding.safeUnbox(isSearching);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(isSearching)
                    androidxDatabindingViewDataBindingSafeUnboxIsSearching = !androidxDatabindingViewDataBindingSafeUnboxIsSearching;
        }

        boolean myLocationIsFirstItemAlphabetBooleanTrueBooleanFalse = false;
        // Worked values: first-of-letter and not searching gives true inside the brackets, so gone
        // is false and the group shows; first-of-letter while searching, or any item not first,
        // gives gone true.
        if ((dirtyFlags & 0x4cL) != 0) {

                    // the alphabet group is gone unless this is the first item of its letter and no search is running
                    myLocationIsFirstItemAlphabetBooleanTrueBooleanFalse = !((myLocationIsFirstItemAlphabet) ? (androidxDatabindingViewDataBindingSafeUnboxIsSearching) : (false));
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            com.lanlatix.user.utils.BindingUtilsKt.setGone(this.alphabetGroup, myLocationIsFirstItemAlphabetBooleanTrueBooleanFalse);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSelect, myLocationIsSelectToCopy);
            com.lanlatix.user.utils.BindingUtilsKt.setBackgroundSelected(this.containerLocation, getColorFromResource(containerLocation, R.color.surf_crest), myLocationSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationAddress, myLocationAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationName, myLocationLocationName);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            com.lanlatix.user.utils.BindingUtilsKt.setVisible(this.cbSelect, isShowCopyLocationSafeUnbox);
        }
        // The letter text is set even when the alphabet group is gone, since this mask does not
        // depend on isFirstItemAlphabet.
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstAlphabet, firstLetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding of fragment_location_detail. setViewModel marks the view-model bit and requests
 * a rebind; executeBindings then reads each LiveData whose bit is dirty, moves its observer there
 * with updateLiveDataRegistration (the slot number is the field's bit) and pushes the value to its
 * view: text for the fields, text and visibility for the error lines. The edits are two-way: each
 * carries an InverseBindingListener, installed on a full invalidation, that writes the typed text
 * back into its LiveData, so the fragment's observer of that field clears the field's error.
 */
package com.lanlatix.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.user.R;

/**
 * The 15 dirty bits live in mDirtyFlags, which is read and written only while holding the lock on
 * this. It starts with every bit set, until the constructor's invalidateAll replaces it.
 */
public class FragmentLocationDetailBindingImpl extends FragmentLocationDetailBinding {

    /**
     * Null because the layout has no include tags that would need nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view that has only an id a slot in the bindings array. Slots 14 to 18 follow the
     * 13 views that carry expressions, so the two numberings never collide.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtErr, 14);
        sViewsWithIds.put(R.id.containerNumber, 15);
        sViewsWithIds.put(R.id.imgCountryCode, 16);
        sViewsWithIds.put(R.id.tvCountryCode, 17);
        sViewsWithIds.put(R.id.btnBottom, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Holds locationName and is edited two-way; the text is written back through
     * mboundView1androidTextAttrChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * Shows locationNameError. Its text and its setGone flag come from the same read of that
     * LiveData.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Shows addressError, with text and setGone flag from one read.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Holds addressDetail, two-way.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Shows picNameError.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Shows picPhoneError.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Holds company, two-way.
     */
    @NonNull
    private final android.widget.EditText mboundView10;
    /**
     * Holds title, two-way.
     */
    @NonNull
    private final android.widget.EditText mboundView11;
    /**
     * Holds email, two-way.
     */
    @NonNull
    private final android.widget.EditText mboundView12;
    /**
     * Shows emailError, with text and setGone flag from one read.
     */
    @NonNull
    private final android.widget.TextView mboundView13;

    public FragmentLocationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 19 slots: 0 is the root, 1 to 13 the views with expressions (by their
        // binding_N tags), 14 to 18 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the layout declares. Slots 3, 6 and 8 hold views that
     * carry expressions and are also exposed as base-class fields.
     */
    private FragmentLocationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 observed LiveData, slots 0 to 12.
        super(bindingComponent, root, 13
            , (android.widget.Button) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[14]
            );
        // The binding_N tags were only needed for mapBindings to find these views. Clearing them
        // leaves each view's tag free.
        this.tvAddress.setTag(null);
        this.tvPICName.setTag(null);
        this.tvPICNumber.setTag(null);
        // Slot 0 is the root itself, kept here because the base class has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.EditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.EditText) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.EditText) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        // Tags the root with this binding, so the root can be mapped back to this binding object
        // instead of a new one being made.
        setRootTag(root);
        // Schedules the first pass. Without it the views would stay empty, and the text watchers,
        // which only bit 14 installs, would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, leaving only bit 14. That is enough because every read
                // mask below includes 0x4000: for example, 0x4000 & 0x6001 is nonzero, so one full
                // pass rereads all 13 LiveData and installs the watchers.
                mDirtyFlags = 0x4000L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations before
        // the next pass are handled once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed, including the all-ones start value before
        // invalidateAll replaces it.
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
        // 16: viewModel
        if (16 == variableId) {
            // A value of another type throws ClassCastException from this cast.
            setViewModel((com.lanlatix.user.view_model.LocationDetailViewModel) variable);
        }
        else {
            // Any id other than 16 falls through and returns false, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanlatix.user.view_model.LocationDetailViewModel ViewModel) {
        // The model is stored before the bit is set, so any pass that sees the bit also reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 13 is in every read mask, from 0x6001 to 0x7000. A new model therefore rereads
            // all 13 LiveData and moves each observer from the old model's LiveData to the new
            // one's.
            mDirtyFlags |= 0x2000L;
        }
        // Notifies observers of this binding's viewModel property, using the same id 16 that
        // setVariable accepts.
        notifyPropertyChanged(16);
        // Schedules the pass without clearing anything. Bits set by earlier LiveData changes are
        // kept alongside bit 13.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave updateLiveDataRegistration, and slot
        // n marks bit 1 << n: slot 3 (addressError) sets 0x8. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocationName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLocationNameError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAddressError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAddressDetail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPicName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPicNameError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPicPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelPicPhoneError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelCompany((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelEmailError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // A slot outside 0 to 12 was never registered, so nothing is marked and no rebind follows.
        return false;
    }
    private boolean onChangeViewModelLocationName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLocationName, int fieldId) {
        // A LiveData change arrives with fieldId 0. Any other id leaves the flags as they are and
        // returns false, so no pass is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 alone runs only the 0x6001 blocks. If the change came from typing in
                    // mboundView1, setText then sees the same text and does nothing.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocationNameError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLocationNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1 rereads locationNameError and refreshes both the text and the setGone
                    // flag of mboundView2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 2 resets tvAddress, the only view driven by address.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddressError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 3 refreshes mboundView4's text and setGone flag.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressDetail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddressDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 4 resets mboundView5, whose own watcher may have caused this change.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPicName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPicName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 5 resets tvPICName.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPicNameError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPicNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 6 refreshes mboundView7's text and setGone flag.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPicPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPicPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 7 resets tvPICNumber.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPicPhoneError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPicPhoneError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 8 refreshes mboundView9's text and setGone flag.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompany(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCompany, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 9 resets mboundView10.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 10 resets mboundView11.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 11 resets mboundView12.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 12 refreshes mboundView13's text and setGone flag.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change that lands while the views
        // are being set marks fresh bits. The next pass handles it, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a setViewModel during this pass cannot mix two models in one
        // pass.
        com.lanlatix.user.view_model.LocationDetailViewModel viewModel = mViewModel;
        // Each value starts null or false. The set phase below uses the same masks as the reads,
        // so a value is only pushed to its view when its read block ran.
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLocationName = null;
        java.lang.String viewModelLocationNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLocationNameError = null;
        java.lang.String viewModelLocationNameErrorGetValue = null;
        boolean textUtilsIsEmptyViewModelLocationNameErrorGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddress = null;
        java.lang.String viewModelAddressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddressError = null;
        java.lang.String viewModelAddressErrorGetValue = null;
        boolean textUtilsIsEmptyViewModelAddressErrorGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddressDetail = null;
        java.lang.String viewModelAddressDetailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPicName = null;
        java.lang.String viewModelPicNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPicNameError = null;
        java.lang.String viewModelPicNameErrorGetValue = null;
        boolean textUtilsIsEmptyViewModelPicNameErrorGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPicPhone = null;
        java.lang.String viewModelPicPhoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPicPhoneError = null;
        java.lang.String viewModelPicPhoneErrorGetValue = null;
        boolean textUtilsIsEmptyViewModelPicPhoneErrorGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCompany = null;
        java.lang.String viewModelCompanyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailError = null;
        java.lang.String viewModelEmailErrorGetValue = null;
        boolean textUtilsIsEmptyViewModelEmailErrorGetValue = false;

        // 0x7fff covers bits 0 to 14. When none of them is set, no LiveData is read.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // 0x6001 is bit 0 plus bits 13 and 14, so the block runs when locationName changed,
            // the model was replaced, or on a full pass. A change to address alone sets 0x4, and
            // 0x4 & 0x6001 is 0, so locationName is skipped.
            if ((dirtyFlags & 0x6001L) != 0) {

                    // With no model the LiveData stays null, which empties slot 0 and leaves the
                    // value null.
                    if (viewModel != null) {
                        // read viewModel.locationName
                        viewModelLocationName = viewModel.getLocationName();
                    }
                    // Puts this LiveData in slot 0, replacing whatever slot 0 observed before.
                    // LiveData is only observed while the binding has a LifecycleOwner, which this
                    // class does not set.
                    updateLiveDataRegistration(0, viewModelLocationName);

                    // A null LiveData gives a null value, which setText shows as empty text.
                    if (viewModelLocationName != null) {
                        // read viewModel.locationName.getValue()
                        viewModelLocationNameGetValue = viewModelLocationName.getValue();
                    }
            }

            // Runs for bit 1 or the model or full-pass bits. The isEmpty flag is computed inside
            // this block, so a null or empty error gives true and any other text gives false,
            // always from the same read.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.locationNameError
                        viewModelLocationNameError = viewModel.getLocationNameError();
                    }
                    // Slot 1, matching bit 0x2 in onChangeViewModelLocationNameError.
                    updateLiveDataRegistration(1, viewModelLocationNameError);

                    if (viewModelLocationNameError != null) {
                        // read viewModel.locationNameError.getValue()
                        viewModelLocationNameErrorGetValue = viewModelLocationNameError.getValue();
                    }

                    // read android.text.TextUtils.isEmpty(viewModel.locationNameError.getValue())
                    textUtilsIsEmptyViewModelLocationNameErrorGetValue = android.text.TextUtils.isEmpty(viewModelLocationNameErrorGetValue);
            }

            // Feeds tvAddress one way: no watcher is installed on it below, so address only
            // changes from code.
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.getAddress();
                    }
                    // Slot 2, matching bit 0x4.
                    updateLiveDataRegistration(2, viewModelAddress);

                    if (viewModelAddress != null) {
                        // read viewModel.address.getValue()
                        viewModelAddressGetValue = viewModelAddress.getValue();
                    }
            }

            // addressError under 0x6008, with the same isEmpty rule as the other error blocks.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressError
                        viewModelAddressError = viewModel.getAddressError();
                    }
                    // Slot 3, matching bit 0x8.
                    updateLiveDataRegistration(3, viewModelAddressError);

                    if (viewModelAddressError != null) {
                        // read viewModel.addressError.getValue()
                        viewModelAddressErrorGetValue = viewModelAddressError.getValue();
                    }

                    // read android.text.TextUtils.isEmpty(viewModel.addressError.getValue())
                    textUtilsIsEmptyViewModelAddressErrorGetValue = android.text.TextUtils.isEmpty(viewModelAddressErrorGetValue);
            }

            // addressDetail under 0x6010.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressDetail
                        viewModelAddressDetail = viewModel.getAddressDetail();
                    }
                    // Slot 4, matching bit 0x10.
                    updateLiveDataRegistration(4, viewModelAddressDetail);

                    if (viewModelAddressDetail != null) {
                        // read viewModel.addressDetail.getValue()
                        viewModelAddressDetailGetValue = viewModelAddressDetail.getValue();
                    }
            }

            // picName under 0x6020.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.picName
                        viewModelPicName = viewModel.getPicName();
                    }
                    // Slot 5, matching bit 0x20.
                    updateLiveDataRegistration(5, viewModelPicName);

                    if (viewModelPicName != null) {
                        // read viewModel.picName.getValue()
                        viewModelPicNameGetValue = viewModelPicName.getValue();
                    }
            }

            // picNameError under 0x6040.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.picNameError
                        viewModelPicNameError = viewModel.getPicNameError();
                    }
                    // Slot 6, matching bit 0x40.
                    updateLiveDataRegistration(6, viewModelPicNameError);

                    if (viewModelPicNameError != null) {
                        // read viewModel.picNameError.getValue()
                        viewModelPicNameErrorGetValue = viewModelPicNameError.getValue();
                    }

                    // read android.text.TextUtils.isEmpty(viewModel.picNameError.getValue())
                    textUtilsIsEmptyViewModelPicNameErrorGetValue = android.text.TextUtils.isEmpty(viewModelPicNameErrorGetValue);
            }

            // picPhone under 0x6080.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.picPhone
                        viewModelPicPhone = viewModel.getPicPhone();
                    }
                    // Slot 7, matching bit 0x80.
                    updateLiveDataRegistration(7, viewModelPicPhone);

                    if (viewModelPicPhone != null) {
                        // read viewModel.picPhone.getValue()
                        viewModelPicPhoneGetValue = viewModelPicPhone.getValue();
                    }
            }

            // picPhoneError under 0x6100.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.picPhoneError
                        viewModelPicPhoneError = viewModel.getPicPhoneError();
                    }
                    // Slot 8, matching bit 0x100.
                    updateLiveDataRegistration(8, viewModelPicPhoneError);

                    if (viewModelPicPhoneError != null) {
                        // read viewModel.picPhoneError.getValue()
                        viewModelPicPhoneErrorGetValue = viewModelPicPhoneError.getValue();
                    }

                    // read android.text.TextUtils.isEmpty(viewModel.picPhoneError.getValue())
                    textUtilsIsEmptyViewModelPicPhoneErrorGetValue = android.text.TextUtils.isEmpty(viewModelPicPhoneErrorGetValue);
            }

            // company under 0x6200.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.company
                        viewModelCompany = viewModel.getCompany();
                    }
                    // Slot 9, matching bit 0x200.
                    updateLiveDataRegistration(9, viewModelCompany);

                    if (viewModelCompany != null) {
                        // read viewModel.company.getValue()
                        viewModelCompanyGetValue = viewModelCompany.getValue();
                    }
            }

            // title under 0x6400.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Slot 10, matching bit 0x400.
                    updateLiveDataRegistration(10, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }

            // email under 0x6800.
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // Slot 11, matching bit 0x800.
                    updateLiveDataRegistration(11, viewModelEmail);

                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }

            // Bit 12 is 0x1000, and adding 0x6000 gives 0x7000, so this mask looks different from
            // the others but follows the same rule.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailError
                        viewModelEmailError = viewModel.getEmailError();
                    }
                    // Slot 12, the last of the 13 registered in the constructor.
                    updateLiveDataRegistration(12, viewModelEmailError);

                    if (viewModelEmailError != null) {
                        // read viewModel.emailError.getValue()
                        viewModelEmailErrorGetValue = viewModelEmailError.getValue();
                    }

                    // read android.text.TextUtils.isEmpty(viewModel.emailError.getValue())
                    textUtilsIsEmptyViewModelEmailErrorGetValue = android.text.TextUtils.isEmpty(viewModelEmailErrorGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6001L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text matches what is
            // shown. Echoing back text the user just typed therefore neither moves the cursor nor
            // fires the watcher again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelLocationNameGetValue);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLocationNameErrorGetValue);
            // The flag comes from the same block as the text, so an error is never shown with one
            // read's text and another read's visibility.
            com.lanlatix.user.utils.BindingUtilsKt.setGone(this.mboundView2, textUtilsIsEmptyViewModelLocationNameErrorGetValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            // tvAddress is slot 3, handed to the base class, so the fragment can reach this view
            // too.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, viewModelAddressGetValue);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelAddressErrorGetValue);
            // Same text-and-flag pairing for addressError.
            com.lanlatix.user.utils.BindingUtilsKt.setGone(this.mboundView4, textUtilsIsEmptyViewModelAddressErrorGetValue);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            // Two-way field; the echo from its own watcher is absorbed by setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelAddressDetailGetValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            // tvPICName is a base-class field, bound here the same way as the private views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPICName, viewModelPicNameGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPicNameErrorGetValue);
            // Same pairing for picNameError.
            com.lanlatix.user.utils.BindingUtilsKt.setGone(this.mboundView7, textUtilsIsEmptyViewModelPicNameErrorGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            // tvPICNumber is a base-class field as well.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPICNumber, viewModelPicPhoneGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelPicPhoneErrorGetValue);
            // Same pairing for picPhoneError.
            com.lanlatix.user.utils.BindingUtilsKt.setGone(this.mboundView9, textUtilsIsEmptyViewModelPicPhoneErrorGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            // company, two-way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelCompanyGetValue);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            // title, two-way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            // email, two-way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelEmailErrorGetValue);
            // Same pairing for emailError.
            com.lanlatix.user.utils.BindingUtilsKt.setGone(this.mboundView13, textUtilsIsEmptyViewModelEmailErrorGetValue);
        }
        // Only a full pass installs the watchers. setViewModel sets 0x2000, and 0x2000 & 0x4000 is
        // 0, so the watchers stay in place and read the current mViewModel when they fire.
        if ((dirtyFlags & 0x4000L) != 0) {

            // The before, on and after callbacks are null, so each of the seven two-way fields
            // gets only its inverse listener. The error views and tvAddress get none.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPICName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPICNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPICNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPICNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView11androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView12, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView12androidTextAttrChanged);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired by the watcher on mboundView1 whenever its text changes.
        @Override
        public void onChange() {
            // Inverse of viewModel.locationName.getValue()
            //         is viewModel.locationName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            com.lanlatix.user.view_model.LocationDetailViewModel viewModel = mViewModel;
            // With no model or a null LiveData the typed text is dropped: the view keeps it, but
            // nothing receives it.
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLocationName = null;

            if ((viewModel) != (null)) {
                viewModelLocationName = viewModel.getLocationName();
                if ((viewModelLocationName) != (null)) {
                    // The text change and this setValue run on the main thread, as
                    // LiveData.setValue requires. The LiveData then notifies slot 0, marking bit 0
                    // for the next pass.
                    viewModelLocationName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * mboundView5 writes into addressDetail, observed in slot 4.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.addressDetail.getValue()
            //         is viewModel.addressDetail.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            com.lanlatix.user.view_model.LocationDetailViewModel viewModel = mViewModel;
            // Nothing is written when the model or its LiveData is null.
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddressDetail = null;

            if ((viewModel) != (null)) {
                viewModelAddressDetail = viewModel.getAddressDetail();
                if ((viewModelAddressDetail) != (null)) {
                    viewModelAddressDetail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * tvPICName writes into picName, observed in slot 5.
     */
    private androidx.databinding.InverseBindingListener tvPICNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.picName.getValue()
            //         is viewModel.picName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvPICName);
            // localize variables for thread safety
            com.lanlatix.user.view_model.LocationDetailViewModel viewModel = mViewModel;
            // Nothing is written when the model or its LiveData is null.
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPicName = null;

            if ((viewModel) != (null)) {
                viewModelPicName = viewModel.getPicName();
                if ((viewModelPicName) != (null)) {
                    viewModelPicName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * tvPICNumber writes into picPhone, observed in slot 7.
     */
    private androidx.databinding.InverseBindingListener tvPICNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.picPhone.getValue()
            //         is viewModel.picPhone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvPICNumber);
            // localize variables for thread safety
            com.lanlatix.user.view_model.LocationDetailViewModel viewModel = mViewModel;
            // Nothing is written when the model or its LiveData is null.
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPicPhone = null;

            if ((viewModel) != (null)) {
                viewModelPicPhone = viewModel.getPicPhone();
                if ((viewModelPicPhone) != (null)) {
                    viewModelPicPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * mboundView10 writes into company, observed in slot 9.
     */
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.company.getValue()
            //         is viewModel.company.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            com.lanlatix.user.view_model.LocationDetailViewModel viewModel = mViewModel;
            // Nothing is written when the model or its LiveData is null.
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCompany = null;

            if ((viewModel) != (null)) {
                viewModelCompany = viewModel.getCompany();
                if ((viewModelCompany) != (null)) {
                    viewModelCompany.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * mboundView11 writes into title, observed in slot 10.
     */
    private androidx.databinding.InverseBindingListener mboundView11androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.title.getValue()
            //         is viewModel.title.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView11);
            // localize variables for thread safety
            com.lanlatix.user.view_model.LocationDetailViewModel viewModel = mViewModel;
            // Nothing is written when the model or its LiveData is null.
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;

            if ((viewModel) != (null)) {
                viewModelTitle = viewModel.getTitle();
                if ((viewModelTitle) != (null)) {
                    viewModelTitle.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * mboundView12 writes into email, observed in slot 11. This is the last of the seven inverse
     * listeners.
     */
    private androidx.databinding.InverseBindingListener mboundView12androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView12);
            // localize variables for thread safety
            com.lanlatix.user.view_model.LocationDetailViewModel viewModel = mViewModel;
            // Nothing is written when the model or its LiveData is null.
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;

            if ((viewModel) != (null)) {
                viewModelEmail = viewModel.getEmail();
                if ((viewModelEmail) != (null)) {
                    viewModelEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.locationName
        flag 1 (0x2L): viewModel.locationNameError
        flag 2 (0x4L): viewModel.address
        flag 3 (0x8L): viewModel.addressError
        flag 4 (0x10L): viewModel.addressDetail
        flag 5 (0x20L): viewModel.picName
        flag 6 (0x40L): viewModel.picNameError
        flag 7 (0x80L): viewModel.picPhone
        flag 8 (0x100L): viewModel.picPhoneError
        flag 9 (0x200L): viewModel.company
        flag 10 (0x400L): viewModel.title
        flag 11 (0x800L): viewModel.email
        flag 12 (0x1000L): viewModel.emailError
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
    flag mapping end*/
}

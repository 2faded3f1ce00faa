package com.lanlatix.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.user.R;
import com.lanlatix.user.activity.AddPreferenceDriverActivity;
import com.lanlatix.user.activity.BookingUpcomingDetailActivity;
import com.lanlatix.user.activity.NewBookingServiceActivity;
import com.lanlatix.user.activity.NewChooseLocationActivity;
import com.lanlatix.user.activity.NewOrderOverviewActivity;
import com.lanlatix.user.activity.ShoppingInProgressActivity;
import com.lanlatix.user.activity.ShoppingStep2Activity;
import com.lanlatix.user.activity.SignInActivity;
import com.lanlatix.user.app.MainApplication;
import com.lanlatix.user.model.Booking;
import com.lanlatix.user.utils.ChatUtils;
import com.lanlatix.user.utils.StaticVariables;
import com.lanlatix.user.widgets.CallListPopupWindow;
import com.freshchat.consumer.sdk.Freshchat;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

public class TopBarFragment extends BaseFragment {
    private static final String TAG = "TopBarFragment";
    private String title;
    private View dividerBottomView;
    private TextView txtTitle, txtCurrentStep;
    private ConstraintLayout rlCall;
    private RelativeLayout rlMap, unreadChatLayout;
    private TextView unreadChatTextview;
    private AppCompatImageView ivCall;
    private ImageView fragmentTopBtnMapImage;
    private ImageButton btnBack;
    private View mToolbar;
    private OnBackListener onBackListener;
    private OnCallListener onCallListener;
    private OnOpenMapListener onOpenMapListener;
    private CallListPopupWindow callListPopupWindow;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_bar, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        changeTitle();
        callListPopupWindow = new CallListPopupWindow(getActivity());
        callListPopupWindow.setAnchorView(rlCall);
        callListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0) {// call driver
                    onCallListener.onCallDriver();
                } else if (position == 1) { // customer service
                    onCallListener.onCallCustomer();
                }
                callListPopupWindow.dismiss();
            }
        });

        Log.d(TAG, "name " + getActivity().getClass().getSimpleName());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.txtTitle.setText(title);
    }

    public void showHideDivider(boolean isShow) {
        dividerBottomView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public void setOnOpenMapListener(OnOpenMapListener onOpenMapListener) {
        this.onOpenMapListener = onOpenMapListener;
    }

    @SuppressLint("CheckResult")
    private void initView() {
        btnBack = getView().findViewById(R.id.fragment_top_back_button);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBackListener != null) {
                    onBackListener.onBack();
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                }
            }
        });

        rlCall = getView().findViewById(R.id.fragment_top_btn_phone_call_layout);
        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCallListener != null) {
                    onCallListener.onCallCustomer();
                }
            }
        });

        rlMap = getView().findViewById(R.id.fragment_top_btn_map_layout);
        RxView.clicks(rlMap)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (onOpenMapListener != null) {
                        onOpenMapListener.onOpenMap();
                    }
                });
        txtTitle = getView().findViewById(R.id.fragment_top_title_textview);
        ivCall = getView().findViewById(R.id.fragment_top_btn_phone_call_image);
        fragmentTopBtnMapImage = getView().findViewById(R.id.fragment_top_btn_map_image);
        txtCurrentStep = getView().findViewById(R.id.fragment_top_step_textview);
        dividerBottomView = getView().findViewById(R.id.divider_bottom);
        mToolbar = getView().findViewById(R.id.fragment_top_toolbar_layout);

        //hotline-unread message
        unreadChatLayout = getView().findViewById(R.id.fragment_top_btn_phone_call_unread_layout);
        unreadChatTextview = unreadChatLayout.findViewById(R.id.unread_texview);
    }

    public TextView getTitleTextVew() {
        return txtTitle;
    }

    public TextView getCurrentStepTextView() {
        return txtCurrentStep;
    }

    public void showCurrentStepTextView(){
        viewVisibility(txtCurrentStep, true);
    }

    public AppCompatImageView getImageCall() {
        return ivCall;
    }

    public View getmToolbar() {
        return mToolbar;
    }

    private void changeTitle() {
        Booking booking = MainApplication.Companion.getInstanceBooking();
        String name = getActivity().getClass().getSimpleName();
        dividerBottomView.setVisibility(View.VISIBLE);
        if (name.equals("ForgetPasswordActivity")) {
            txtTitle.setText(R.string.txt_title_forget_password);
            viewVisibility(rlCall, false);
            dividerBottomView.setBackgroundResource(R.color.cl_bg_route_view);

        } else if (name.equals("NewChooseLocationActivity")) {
            Bundle bundle = getActivity().getIntent().getExtras();
            String timeType = "";
            if (bundle != null)
                timeType = bundle.getString("timetype");
            txtTitle.setText(((NewChooseLocationActivity) (getActivity())).getThisTitle());
            viewVisibility(rlCall, false);
            if (timeType != null && timeType.equals("long_haul")) {
                showGreenMapIcon(true);
            } else {
                showGreenMapIcon(false);
            }

        } else if (name.equals("EditPhoneActivity")) {
            txtTitle.setText(R.string.txt_edit_number);
            viewVisibility(rlCall, false);

        } else if (name.equals("EditProfileActivity")) {
            txtTitle.setText(R.string.txt_edit_profile);
            viewVisibility(rlCall, false);

        } else if (name.equals("HotLineSelectionActivity")) {
            txtTitle.setText(R.string.btn_customer_service);
            viewVisibility(rlCall, false);
        } else if (name.equals("WebViewActivity") || name.equals("WebPaymentViewActivity")) {
            String title = null;
            if(getArguments() != null)
                title = getArguments().getString("TITLE");
            txtTitle.setText(title);
            viewVisibility(rlCall, false);

        } else if (getActivity() instanceof BookingUpcomingDetailActivity) {
            txtTitle.setText(R.string.txt_title_my_delivery);
            viewVisibility(rlCall, true);

        } else if (name.equals("ChangePasswordActivity")) {
            txtTitle.setText(R.string.txt_change_password);
            viewVisibility(rlCall, false);

        } else if (name.equals("PassCodeActivity")) {
            txtTitle.setText(R.string.txt_title_verify_code);
            viewVisibility(rlCall, false);
        } else if (getActivity() instanceof NewBookingServiceActivity){
            if(booking != null && booking.isBookingEdited())
                txtTitle.setText(getString(R.string.txt_title_edit_services));
            else
                txtTitle.setText(getString(R.string.txt_services));
            txtCurrentStep.setText(getString(R.string.txt_current_step, "2/3"));
            viewVisibility(rlCall, StaticVariables.INSTANCE.getEnableCsIcon());
            viewVisibility(txtCurrentStep, true);
            dividerBottomView.setVisibility(View.GONE);
        } else if (getActivity() instanceof NewOrderOverviewActivity){
            if(booking != null && booking.isBookingEdited())
                txtTitle.setText(getString(R.string.txt_title_edit_summary));
            else
                txtTitle.setText(getString(R.string.txt_tab_summary));
            txtCurrentStep.setText(getString(R.string.txt_current_step, "3/3"));
            viewVisibility(rlCall, StaticVariables.INSTANCE.getEnableCsIcon());
            viewVisibility(txtCurrentStep, true);
            dividerBottomView.setVisibility(View.GONE);
        } else if (getActivity() instanceof SignInActivity){
            txtTitle.setText(R.string.btn_sign_in);
            viewVisibility(rlCall, false);
            dividerBottomView.setBackgroundResource(R.color.cl_bg_route_view);
        } else if (getActivity() instanceof AddPreferenceDriverActivity){
            txtTitle.setText(R.string.driver_preferences_add_new_driver_title);
            viewVisibility(rlCall, false);
        } else if (getActivity() instanceof ShoppingStep2Activity){
            txtTitle.setText(getString(R.string.txt_shopping_list));
            txtCurrentStep.setText(getString(R.string.txt_current_step, "2/3"));
            viewVisibility(rlCall, true);
            viewVisibility(txtCurrentStep, true);
            dividerBottomView.setVisibility(View.GONE);
        } else if (getActivity() instanceof ShoppingInProgressActivity){
            txtTitle.setText(getString(R.string.txt_shopping_list));

            txtCurrentStep.setText(getString(R.string.txt_tracking_delivery_in_progress));
            viewVisibility(rlCall, false);
            viewVisibility(txtCurrentStep, true);
            dividerBottomView.setVisibility(View.GONE);
        }
    }

    private void viewVisibility(View v, boolean isShow) {
        if (v == null)
            return;

        if (isShow) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public void updateHotlineUnreadNumber() {
        Freshchat freshchat = Freshchat.getInstance(MainApplication.instance.getApplicationContext());
        ChatUtils.getUnreadMessageCount(freshchat);
    }

    public void updateHotlineUnreadNumber(long unReadMessageCount) {

        if (!isAdded()) {
            return;
        }

        if (unReadMessageCount > 0) {
            unreadChatLayout.setVisibility(View.VISIBLE);
            unreadChatTextview.setVisibility(View.VISIBLE);
            unreadChatTextview.setText(String.valueOf(unReadMessageCount));
        } else {
            unreadChatLayout.setVisibility(View.GONE);
        }

    }

    public void hideViewMapIcon() {
        rlMap.setVisibility(View.INVISIBLE);
    }

    public void showGreenMapIcon(boolean isGreen) {
        if (isGreen) {
            fragmentTopBtnMapImage.setVisibility(View.VISIBLE);
            fragmentTopBtnMapImage.setImageResource(R.drawable.ic_viewmap_green);
        } else {
            fragmentTopBtnMapImage.setVisibility(View.GONE);
            fragmentTopBtnMapImage.setImageResource(R.drawable.ic_viewmap_black);
        }
    }

    public void showViewMapIcon() {
        rlMap.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getViewMapIcon() {
        return rlMap;
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnCallListener {
        void onCallDriver();

        void onCallCustomer();
    }

    public interface OnOpenMapListener {
        void onOpenMap();
    }

}

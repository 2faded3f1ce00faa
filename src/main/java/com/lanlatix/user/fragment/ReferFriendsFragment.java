/*
 * Builds a referral screen from a sharing model stored in DSharedPref. It lets the user expand and
 * collapse a longer description, shows the customer's referral code when logged in, and opens the
 * system share chooser. initView finds the views and wires clicks once the activity is created,
 * then initComponent fills them from stored data. onClick relies on both having run and on the
 * model field that initComponent sets. The short description acts as a toggle: tapping it reveals
 * the long text, and tapping the long text collapses it again.
 */
package com.lanlatix.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanlatix.user.R;
import com.lanlatix.user.model.Customer;
import com.lanlatix.user.model.ReferFriendsModel;
import com.lanlatix.user.storage.DSharedPref;

public class ReferFriendsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ReferFriendsFragment";
    /**
     * Set in onAttach and used afterwards to resolve strings and colors, so it is only valid while
     * the fragment is attached.
     */
    private Context mContext;
    private TextView mShortDescriptionTextView, mLongDescriptionTextView, mReferrakCodeTextView, mDiscountValueTextView;
    private LinearLayout mMoreDescriptionLinearLayout, mReferralCodeLinearLayout;
    /**
     * Null when nothing is stored; onClick then ignores every tap.
     */
    private ReferFriendsModel referFriendsModel;
    private Customer mCustomerModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refer_friends, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initComponent writes into the views that initView looks up, so swapping
        // these calls would leave those fields null.
        initView();
        initComponent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // getView() returns the layout inflated in onCreateView, which already exists by this
        // callback.
        mShortDescriptionTextView = getView().findViewById(R.id.refer_friends_sort_description_textview);
        mLongDescriptionTextView = getView().findViewById(R.id.refer_friends_long_description_textview);
        mReferrakCodeTextView = getView().findViewById(R.id.refer_friends_referral_code_textview);
        mDiscountValueTextView = getView().findViewById(R.id.refer_friends_discount_value_textview);
        mMoreDescriptionLinearLayout = getView().findViewById(R.id.refer_friends_more_description_linearlayout);
        mReferralCodeLinearLayout = getView().findViewById(R.id.refer_friends_referral_code_linearlayout);
        Button referFriendsButton = getView().findViewById(R.id.refer_friends_refer_friends_button);

        // The two text views and the button share this listener, and onClick tells them apart by
        // view id.
        mShortDescriptionTextView.setOnClickListener(this);
        mLongDescriptionTextView.setOnClickListener(this);
        referFriendsButton.setOnClickListener(this);
    }

    private void initComponent() {
        referFriendsModel = DSharedPref.INSTANCE.getSharingModel();
        if(referFriendsModel == null){
            // With no model, the views keep their layout defaults and the referral code row's
            // visibility is left unchanged.
            return;
        }
        mDiscountValueTextView.setText(referFriendsModel.getTitle());
        if (!TextUtils.isEmpty(referFriendsModel.getContent())) {
            String text = mContext.getString(R.string.refer_friends_see_detail);
            // For example, description "Invite" plus link text "See detail" gives "Invite See
            // detail". The span below starts at 6, the space, and ends at 6 + 10 + 1 = 17, so it
            // colors the space and the link text.
            Spannable word = new SpannableStringBuilder(referFriendsModel.getDescription() + " " + text);

            word.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_hyperlink)), referFriendsModel.getDescription().length(), (referFriendsModel.getDescription().length() + text.length() + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mShortDescriptionTextView.setText(word);

            String text1 = mContext.getString(R.string.refer_friends_show_less);
            Spannable word1 = new SpannableStringBuilder(referFriendsModel.getContent() + " " + text1);

            // The same span arithmetic is applied to the long content with the show-less label
            // appended.
            word1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_hyperlink)), referFriendsModel.getContent().length(), (referFriendsModel.getContent().length() + text1.length() + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mLongDescriptionTextView.setText(word1);
        } else {
            // Without long content the description is shown plain, with no link suffix, and
            // tapping it does nothing because onClick checks the content again.
            mShortDescriptionTextView.setText(referFriendsModel.getDescription());
        }

        // The customer is read whether or not the user is logged in, but it is only used inside
        // the logged-in branch.
        mCustomerModel = DSharedPref.UserData.INSTANCE.getCustomer();
        if (DSharedPref.UserData.INSTANCE.isLoggedIn()) {
            mReferrakCodeTextView.setText(mCustomerModel.getReferral_code());
            mReferralCodeLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mReferralCodeLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing to show or share when no sharing model is stored
        if (referFriendsModel == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.refer_friends_sort_description_textview: {
                if (!TextUtils.isEmpty(referFriendsModel.getContent())) {
                    // Replacing the linked text with the plain description removes the "see
                    // detail" suffix while the long text is open.
                    mShortDescriptionTextView.setText(referFriendsModel.getDescription());
                    mMoreDescriptionLinearLayout.setVisibility(View.VISIBLE);
                    mLongDescriptionTextView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.refer_friends_long_description_textview: {
                // Rebuilds the same linked short description as initComponent, restoring the
                // collapsed state. Here the color comes from Resources.getColor instead of
                // ContextCompat.
                String text = mContext.getString(R.string.refer_friends_see_detail);
                Spannable word = new SpannableStringBuilder(referFriendsModel.getDescription() + " " + text);

                word.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cl_hyperlink)), referFriendsModel.getDescription().length(), (referFriendsModel.getDescription().length() + text.length() + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mShortDescriptionTextView.setText(word);

                mMoreDescriptionLinearLayout.setVisibility(View.GONE);
                mLongDescriptionTextView.setVisibility(View.GONE);

                break;
            }
            case R.id.refer_friends_refer_friends_button: {
                // The shared message is the sharing content and the URL joined by a tab character.
                String text1 = referFriendsModel.getSharing_content() + "\t" + referFriendsModel.getUrl();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, referFriendsModel.getSubject());
                sendIntent.putExtra(Intent.EXTRA_TEXT, text1);
                sendIntent.setType("text/plain");
                // createChooser makes the system show an app picker with this title instead of
                // opening a single default app.
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.refer_friends_send_your_code)));
                break;
            }
            default: {
                break;
            }
        }
    }

}

/*
 * Shows a full-screen dialog with help text in a WebView, taken either from an HTML string passed
 * in or from a remote page built from a country code and the app language. Both constructors
 * configure the window, set the layout and then call initComponent. initComponent finds the views,
 * starts the load, installs a WebViewClient that hides the progress bar once loading settles, and
 * preloads the in and out animations. onStart plays the in animation; dismiss plays the out
 * animation, whose end listener performs the real dismissal.
 */
package com.lanlatix.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.lanlatix.user.R;
import com.lanlatix.user.model.CommonErrorModel;
import com.lanlatix.user.utils.Utils;

import java.util.concurrent.Callable;

/**
 * @see Dialog
 */
public class HelpExtraRequirementAlertDialog extends Dialog {

    private static final String TAG = "HelpExtraRequirementAlertDialog";

    private WebView wvExtraRequirementContent;
    private ProgressBar loadingWebview;
    private Animation mAnimationIn;
    private Animation mAnimationOut;
    private View mDialogView;
    private Context context;
    private Button btnClose;
    private String countryCode;
    private String content = "";

    private ICallBackDismiss iCallBackDismiss;

    private boolean loadingFinished = true;
    private boolean redirect = false;

    /**
     * Init dialog with corresponding context
     *
     * @param context Context of current activity
     */
    public HelpExtraRequirementAlertDialog(Context context, String countryCode) {
        super(context, android.R.style.Theme_Holo_Light_DarkActionBar);
        this.context = context;
        this.countryCode = countryCode;
        // requestWindowFeature has to come before setContentView, because window features cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // blur the content behind the dialog
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        setContentView(R.layout.dialog_extra_requirement);

        getWindow().setBackgroundDrawable(
                new ColorDrawable(ContextCompat.getColor(context, R.color.cl_float_transparent)));

        // initComponent looks up views, so it must follow setContentView; false selects the remote
        // page built from countryCode.
        initComponent(false);
        // Touching outside does not close the dialog; the close button, routed through the
        // animated dismiss, does.
        setCanceledOnTouchOutside(false);
    }

    /**
     * This constructor leaves countryCode null, which matters only when isLoadFromContent is
     * false, because that path builds its query from it.
     */
    public HelpExtraRequirementAlertDialog(Context context, String content, boolean isLoadFromContent) {
        super(context, android.R.style.Theme_Holo_Light_DarkActionBar);
        this.context = context;
        this.content = content;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // blur the content behind the dialog
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        setContentView(R.layout.dialog_extra_requirement);

        getWindow().setBackgroundDrawable(
                new ColorDrawable(ContextCompat.getColor(context, R.color.cl_float_transparent)));

        initComponent(isLoadFromContent);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Set dialog to display animation when displayed
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mAnimationIn != null) {
            mDialogView.startAnimation(mAnimationIn);
        }
    }

    /**
     * Set dialog to play outro animation before dismissing.
     */
    @Override
    public void dismiss() {
        // After initComponent the out animation is always loaded, so this path animates and leaves
        // the real dismissal to the animation listener.
        if (mAnimationOut != null) {
            mDialogView.startAnimation(mAnimationOut);
        } else {
            super.dismiss();
        }
    }

    /**
     * Init component for dialog
     */
    private void initComponent(boolean isLoadFromContent) {

        btnClose = (Button) findViewById(R.id.btn_close);
        mDialogView = findViewById(R.id.dialog_complete_view);
        wvExtraRequirementContent = (WebView) findViewById(R.id.webview_extra_content);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        loadingWebview = (ProgressBar) findViewById(R.id.loading_webview);
        loadingWebview.setVisibility(View.VISIBLE);

        if (isLoadFromContent) {
            // The HTML string is loaded with an empty base URL and an empty history URL.
            wvExtraRequirementContent.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        } else {
            //show request try again network
            CommonErrorModel errorModel = new CommonErrorModel();
            errorModel.setStatusCode(4004);
            errorModel.setError(context.getResources().getString(R.string.lost_internet_connection_message));
            // With no network, a network dialog is shown whose retry callback runs initComponent
            // again; the URL below is still requested in this pass.
            if (!Utils.isNetworkAvailable(context)) {
                CommonDialog.checkAndShowDialogNetwork(context, errorModel, new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        HelpExtraRequirementAlertDialog.this.initComponent(isLoadFromContent);
                        return null;
                    }
                });
            }

            String lang = Utils.getLanguage(context);
            String helpLink = "help";
            // The query combines countryCode, the language from Utils.getLanguage and a fixed key.
            String url = "https://core.example/service_explaination?country_code=" + countryCode + "&lang=" + lang + "&key=" + helpLink;
            wvExtraRequirementContent.loadUrl(url);
        }

        // Tracks redirects so that the progress bar hides only after the last page of a redirect
        // chain has finished.
        wvExtraRequirementContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A new URL arriving while a load is still in progress counts as a redirect;
                // returning true keeps the navigation inside this WebView.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Trace: the first page redirects before finishing, so redirect is true; its
                // onPageFinished leaves loadingFinished false and clears redirect; the target
                // page's onPageFinished then sets loadingFinished and hides the bar.
                if (!redirect) {
                    loadingFinished = true;
                }
                if (loadingFinished && !redirect) {
                    //HIDE LOADING IT HAS FINISHED
                    loadingWebview.setVisibility(View.GONE);
                } else {
                    redirect = false;
                }
            }
        });

        isEnableAnimation();
    }

    /**
     * Preloads animations for dialog.
     */
    private void isEnableAnimation() {
        mAnimationIn = AnimationUtils.loadAnimation(context, R.anim.anim_dialog_in);
        mAnimationOut = AnimationUtils.loadAnimation(context, R.anim.anim_dialog_out);
        mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                // Hides the view at once, then posts the real Dialog.dismiss so that it runs after
                // this animation callback has returned.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        HelpExtraRequirementAlertDialog.super.dismiss();
                        if (iCallBackDismiss != null) {
                            iCallBackDismiss.onHelpExtraRequirementDismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface ICallBackDismiss {

        void onHelpExtraRequirementDismiss();
    }

    public void setICallBack(ICallBackDismiss iCallBackDismiss) {
        this.iCallBackDismiss = iCallBackDismiss;
    }
}

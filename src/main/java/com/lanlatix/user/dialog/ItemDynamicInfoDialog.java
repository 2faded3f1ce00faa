/*
 * Builds a full-screen, transparent info popup whose body is assembled at runtime from a
 * PopupEyeModel. Each popup item's type string is matched against the key constants below and
 * becomes a styled TextView or a thin divider, appended in order to one vertical container. The
 * constructors that take a model store the icon source, service name and package flag, then run
 * initDynamicData. That method loads the icon, may add a service heading, and sends every item
 * through handleUIByItemType to the handle*UI builders. The builders read the container's child
 * count, so only the first view added gets the extra top offset. checkURL wires item links to
 * setOnLinkTextClick, and the optional buttons turn off every tap-to-dismiss path.
 */
package com.lanlatix.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;

import com.lanlatix.user.R;
import com.lanlatix.user.activity.WebViewActivity;
import com.lanlatix.user.databinding.DialogItemDynamicInfoBinding;
import com.lanlatix.user.model.PopupEyeItemModel;
import com.lanlatix.user.model.PopupEyeModel;
import com.lanlatix.user.utils.DeviceDimensionsHelper;
import com.lanlatix.user.utils.ImageUtil;
import com.lanlatix.user.utils.Logger;
import com.lanlatix.user.utils.Utils;

import java.util.List;

/**
 * Acts as its own click listener for the background views. Whether those taps dismiss the dialog
 * depends on the cancelable field, not on Dialog's own cancel state.
 */
public class ItemDynamicInfoDialog extends Dialog implements View.OnClickListener {
    @SuppressWarnings("unused")
    public static final String EXTRA_REQUIREMENT_NORMAL_TITLE = "es_pe_title";
    /**
     * Item-type keys are compared with PopupEyeItemModel.getItemType() using case-sensitive
     * equals, so a key's exact spelling decides which builder renders the item.
     */
    public static final String EXTRA_REQUIREMENT_NORMAL_SUB_TITLE = "es_pe_subtitle";
    public static final String EXTRA_REQUIREMENT_NORMAL_CONTENT = "es_pe_content";
    public static final String EXTRA_REQUIREMENT_NORMAL_CONTENT_LAST = "es_pe_content_last";
    public static final String EXTRA_REQUIREMENT_NORMAL_CONTENT_FINAL = "es_pe_content_final";
    /**
     * These keys carry no _title or _content suffix. handleUIByItemType matches none of them, so
     * passing one as an item type renders nothing.
     */
    public static final String EXTRA_REQUIREMENT_PACKAGE = "es_pk_pe";
    public static final String EXTRA_REQUIREMENT_LONGHAUL = "es_lh_pe";
    public static final String EXTRA_REQUIREMENT_FULL_DAY = "es_fd_pe";
    public static final String EXTRA_REQUIREMENT_NORMAL = "es_pe";
    public static final String EXTRA_REQUIREMENT_BY_OPTION = "es_po";
    public static final String FULL_DAY_TITLE = "vt_fd_title";
    public static final String FULL_DAY_STEP_1 = "vt_fd_s1";
    public static final String FULL_DAY_STEP_2 = "vt_fd_s2";
    public static final String FULL_DAY_SUB_TITLE = "vt_fd_subtitle";
    public static final String FULL_DAY_CONTENT = "vt_fd_content";
    public static final String FULL_DAY_CONTENT_LONG = "vt_fd_content_long";
    public static final String FULL_DAY_CONTENT_SMALL = "vt_fd_content_small";
    /**
     * initDynamicData checks popup types against the literals "st_pe" and "vt_vd_pe" rather than
     * these constants, so changing SERVICE_TYPE or VEHICLE_DIMENSION_TYPE does not change that
     * check.
     */
    public static final String SERVICE_TYPE = "st_pe";
    public static final String SERVICE_TYPE_TITLE = "st_pe_title";
    public static final String SERVICE_TYPE_CONTENT = "st_pe_content";
    public static final String SERVICE_TYPE_SIZE_TEXT = "st_pe_size_text";
    public static final String SERVICE_TYPE_WEIGHT_TEXT = "st_pe_weight_text";
    public static final String SERVICE_DIMENSION_TITLE = "st_pe_vt_vd_title";
    //Vehicle Dimension
    public static final String VEHICLE_DIMENSION_TYPE = "vt_vd_pe";
    public static final String VEHICLE_DIMENSION_TITLE = "vt_vd_pe_title";
    public static final String VEHICLE_DIMENSION_SIZE_TEXT = "vt_vd_pe_size_text";
    public static final String VEHICLE_DIMENSION_WEIGHT_TEXT = "vt_vd_pe_weight_text";
    /**
     * Suffixes joined to a prefix to build item keys. For example, OOS + CONTENT gives
     * "vt_oos_content" and OOS + CONTENT_SMALL gives "vt_oos_content_small".
     */
    private static final String TITLE = "_title";
    private static final String CONTENT = "_content";
    private static final String CONTENT_LONG = "_content_long";
    private static final String CONTENT_SMALL = "_content_small";
    /**
     * Concatenating a literal with TITLE gives the same value as OOS + TITLE, "vt_oos_title".
     */
    public static final String OOS_TITLE = "vt_oos" + TITLE;
    public static final String OOS = "vt_oos";
    public static final String OOS_CONTENT = OOS + CONTENT;
    public static final String OOS_CONTENT_LONG = OOS + CONTENT_LONG;
    public static final String OOS_CONTENT_SMALL = OOS + CONTENT_SMALL;

    public static final String AR_OOS_TITLE = "ar_oos" + TITLE;
    public static final String AR_OOS = "ar_oos";
    public static final String AR_OOS_CONTENT = AR_OOS + CONTENT;
    public static final String AR_OOS_CONTENT_LONG = AR_OOS + CONTENT_LONG;
    public static final String AR_OOS_CONTENT_SMALL = "ar_oos" + CONTENT_SMALL;

    public static final String CTS_TITLE = "vt_cts" + TITLE;
    public static final String CTS = "vt_cts";
    public static final String CTS_CONTENT = CTS + CONTENT;
    public static final String CTS_CONTENT_LONG = CTS + CONTENT_LONG;
    public static final String CTS_CONTENT_SMALL = CTS + CONTENT_SMALL;

    public static final String AR_CTS_TITLE = "ar_cts" + TITLE;
    public static final String AR_CTS = "ar_cts";
    public static final String AR_CTS_CONTENT = AR_CTS + CONTENT;
    public static final String AR_CTS_CONTENT_LONG = AR_CTS + CONTENT_LONG;
    public static final String AR_CTS_CONTENT_SMALL = AR_CTS + CONTENT_SMALL;

    public static final String AR_BP_SNB_TITLE = "ar_bp_snb" + TITLE;
    public static final String AR_BP_SNB = "ar_bp_snb";
    public static final String AR_BP_SNB_CONTENT = AR_BP_SNB + CONTENT;
    /**
     * These two values are spelled out as literals, so they do not follow PREFIX + suffix. Any
     * item type must match the literal text exactly.
     */
    public static final String AR_BP_SNB_CONTENT_LONG = "ar_bp_snbcontent_long";
    public static final String AR_BP_SNB_CONTENT_SMALL = "ar_bp_snbcontent_small";

    public static final String COD_TITLE = "ar_cod" + TITLE;
    public static final String COD = "ar_cod";
    public static final String COD_CONTENT = COD + CONTENT;
    public static final String COD_CONTENT_LONG = "ar_codcontent_long";
    public static final String COD_CONTENT_SMALL = "ar_codcontent_small";

    public static final String DR_TITLE = "vt_lh_dr" + TITLE;
    public static final String DR = "vt_lh_dr";
    public static final String DR_CONTENT = DR + CONTENT;
    public static final String DR_CONTENT_LONG = "vt_lh_drcontent_long";
    public static final String DR_CONTENT_SMALL = "vt_lh_drcontent_small";

    public static final String OR_TITLE = "vt_or_pe" + TITLE;
    public static final String OR = "vt_or_pe";
    public static final String OR_CONTENT = OR + CONTENT;
    public static final String OR_CONTENT_SMALL = OR + CONTENT_SMALL;

    public static final String RT_TITLE = "vt_rt_pe" + TITLE;
    public static final String RT = "vt_rt_pe";
    public static final String RT_CONTENT = RT + CONTENT;
    public static final String RT_CONTENT_SMALL = RT + CONTENT_SMALL;

    /**
     * WT_TITLE, WT_CONTENT and WT_CONTENT_SMALL share the prefix "vt_rb_lh_pe", not the value of
     * WT. Editing WT changes none of them.
     */
    public static final String WT_TITLE = "vt_rb_lh_pe" + TITLE;
    public static final String WT = "vt_rb_wt_lh";
    public static final String WT_CONTENT = "vt_rb_lh_pe" + CONTENT;
    public static final String WT_CONTENT_SMALL = "vt_rb_lh_pe" + CONTENT_SMALL;

    public static final String DND_TITLE = "ar_sc_pn_td" + TITLE;
    public static final String DND = "ar_sc_pn_td";
    public static final String DND_CONTENT = DND + CONTENT;

    public static final String ADDP_TITLE = "ar_ad_dp_pe" + TITLE;
    public static final String ADDP = "ar_ad_dp_pe";
    public static final String ADDP_CONTENT = ADDP + CONTENT;

    public static final String ADSC_TITLE = "ar_ad_scht_pe" + TITLE;
    public static final String ADSC = "ar_ad_scht_pe";
    public static final String ADSC_CONTENT = ADSC + CONTENT;

    public static final String ADFA_TITLE = "ar_ad_fa" + TITLE;
    public static final String ADFA = "ar_ad_fa";
    public static final String ADFA_CONTENT = ADFA + CONTENT;

    public static final String ADFS_TITLE = "ar_ad_fs" + TITLE;
    public static final String ADFS = "ar_ad_fs";
    public static final String ADFS_CONTENT = ADFS + CONTENT;

    public static final String TALLY_NON_FD_TITLE = "ar_non_fd_ts_est" + TITLE;
    public static final String AR_NON_FD_TS_EST = "ar_non_fd_ts_est";
    public static final String TALLY_NON_FD_CONTENT = AR_NON_FD_TS_EST + CONTENT;

    public static final String TALLY_FD_TITLE = "ar_fd_ts_est" + TITLE;
    public static final String AR_FD_TS_EST = "ar_fd_ts_est";
    public static final String TALLY_FD_CONTENT = AR_FD_TS_EST + CONTENT;

    public static final String CR_PE_TITLE = "cr_pe_title";
    public static final String CR_PE_SUBTITLE = "cr_pe_subtitle";
    public static final String CR_PE_CONTENT_LAST = "cr_pe_content_last";
    public static final String CR_PE_CONTENT = "cr_pe_content";
    public static final String CR_PE_CONTENT_FINAL = "cr_pe_content_final";
    public static final String POD_TITLE = "vt_sf_pod_title";
    public static final String POD = "vt_sf_pod";
    public static final String POD_CONTENT = POD + CONTENT;

    /**
     * Holds the inflated layout. Every generated view goes into
     * dialogItemDynamicInfoLnContentDynamic, and the icon, size, weight and button views come from
     * the same binding.
     */
    private DialogItemDynamicInfoBinding binding;
    /**
     * Used for resources, view creation and starting activities. The web-link path casts it to
     * Activity for the transition, so link items need an Activity here.
     */
    private Context mContext;
    /**
     * May be null. In that case initDynamicData hides the service panel and adds no item views.
     */
    private PopupEyeModel popup;
    /**
     * loadUrlIcon picks iconUrl when it is non-empty and falls back to iconID otherwise.
     */
    private String iconUrl;
    private int iconID;
    /**
     * Decides whether initDynamicData adds the service-name heading, and whether
     * handleServiceVehicleDimensionTitleUI puts a divider before its title.
     */
    private boolean isPackage;
    /**
     * Shown only as the heading for st_pe or vt_vd_pe popups when isPackage is false. It stays
     * null with the first two model constructors.
     */
    private String serviceName;

    /**
     * Kept here because onClick and setOnLinkTextClick consult it. Both button setters set it to
     * false along with the Dialog's own cancel flags.
     */
    private boolean cancelable = true;

    /**
     * Prepares the window and listeners but adds no content. The model constructors call this
     * first, so binding and mContext exist before initDynamicData runs.
     */
    public ItemDynamicInfoDialog(Context context) {

        super(context, R.style.AppcompatDialogStyle);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_item_dynamic_info, null, false);
        setContentView(binding.getRoot());
        mContext = context;
        Window window = getWindow();
        // The window fills the screen with dimming off, and its background is the
        // cl_float_transparent color. The layout itself draws the backdrop and takes the taps.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color
                .cl_float_transparent)));
        // Outside touches cancel only until a button setter turns this off.
        setCanceledOnTouchOutside(true);
        cancelable = true;

        // Each of the three views routes to onClick, but only the relative layout and the empty
        // view dismiss there. Registering the parent layout makes taps on it be consumed without
        // closing the dialog.
        binding.dialogItemDynamicInfoRelativelayout.setOnClickListener(this);
        binding.dialogItemDynamicInfoRelativelayoutParent.setOnClickListener(this);
        binding.dialogItemDynamicInfoViewEmpty.setOnClickListener(this);
    }

    /**
     * Fields must be assigned before initDynamicData, since it reads them all. Here isPackage
     * stays false, so an st_pe popup gets a heading with no text.
     */
    public ItemDynamicInfoDialog(Context context, PopupEyeModel popup, String url, int icon) {
        this(context);
        this.popup = popup;
        this.iconUrl = url;
        this.iconID = icon;
        initDynamicData();
    }

    /**
     * Same as the previous constructor, except isPackage is set. When it is true, no service
     * heading is added.
     */
    public ItemDynamicInfoDialog(Context context, PopupEyeModel popup, String url, int icon, boolean isPackage) {
        this(context);
        this.popup = popup;
        this.iconUrl = url;
        this.iconID = icon;
        this.isPackage = isPackage;
        initDynamicData();

    }

    /**
     * The only constructor that supplies serviceName, which becomes the heading text for st_pe and
     * vt_vd_pe popups when isPackage is false.
     */
    public ItemDynamicInfoDialog(Context context, PopupEyeModel popup, String url, int icon, String nameService, boolean isPackage) {
        this(context);
        this.popup = popup;
        this.iconUrl = url;
        this.iconID = icon;
        this.serviceName = nameService;
        this.isPackage = isPackage;
        initDynamicData();
    }

    /**
     * Delegates only. All content is already built by the constructors, so nothing is rebuilt when
     * the dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once from a model constructor. Calling it again would append a second copy of every
     * view, because nothing clears the container.
     */
    private void initDynamicData() {
        loadUrlIcon();
        // A 38dp offset converted to pixels. It is added only to the first view placed in the
        // empty container, so the content starts below the icon area.
        int minimumTopMargin = DeviceDimensionsHelper.convertDpToPixel(38.0F, mContext);
        // The service panel stays hidden unless the popup type is "st_pe" (case-sensitive) or
        // "vt_vd_pe" (any case). Size or weight items can make it visible again later, whatever
        // the popup type.
        if (popup == null || popup.getPopupType() == null || !(popup.getPopupType().equals("st_pe") || popup.getPopupType().equalsIgnoreCase("vt_vd_pe"))) {
            binding.dialogItemDynamicInfoRlServiceDynamic.setVisibility(View.GONE);
        } else {
            // The heading is added before any item, so it takes the extra top offset. Every item
            // view after it then uses the smaller spacing, because the container is no longer
            // empty.
            if (!isPackage) {
                TextView tvTitle = new TextView(mContext);
                LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                TextViewCompat.setTextAppearance(tvTitle, R.style.CommonTitleDialogTextStyle);
                titleParam.setMargins(0, minimumTopMargin + mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_medium_1), 0, 0);
                tvTitle.setLayoutParams(titleParam);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setTextColor(Utils.getNotificationColor(mContext, R.color.cl_white));
                tvTitle.setText(serviceName);
                binding.dialogItemDynamicInfoLnContentDynamic.addView(tvTitle);
            }
        }

        // Items are rendered in list order, and each one's index and the list length are passed on
        // so DR items can tell whether they are last.
        if (this.popup != null && this.popup.getPopupItems() != null) {
            List<PopupEyeItemModel> listItem = this.popup.getPopupItems();
            if (listItem != null && listItem.size() > 0) {
                int length = listItem.size();
                for (int index = 0; index < length; index++) {
                    PopupEyeItemModel item = listItem.get(index);
                    // A null item type becomes "", which matches no branch, so that item is
                    // skipped silently.
                    String itemType = (item.getItemType() != null) ? item.getItemType() : "";
                    handleUIByItemType(item, index, length, minimumTopMargin, itemType, item.getContent(), item.getHighlightColor());
                }
            }
        }
    }

    /**
     * An empty or null URL uses the resource-icon overload with iconID. Otherwise the URL is
     * loaded with the no-placeholder variant.
     */
    private void loadUrlIcon() {
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageUtil.loadImageViewNotPlaceHolder(mContext, iconUrl, binding.dialogItemDynamicInfoImvIcon);
        } else {
            ImageUtil.loadImageView(mContext, iconUrl, binding.dialogItemDynamicInfoImvIcon, iconID);
        }
    }

    /**
     * Exact-match dispatch where the first matching branch wins. Types in no list are ignored, so
     * a new key appears only after it is added to the right branch. Callers pass item.getContent()
     * as content, and checkURL later reads that same value from item.
     */
    private void handleUIByItemType(PopupEyeItemModel item, int level, int length, int minimumTopMargin, String itemType, String content, String highlightColor) {

        // Title keys, including the plain "title", go to handleTitleUI.
        if (itemType.equals(EXTRA_REQUIREMENT_NORMAL_TITLE) || itemType.equals(FULL_DAY_TITLE)
                || itemType.equals(OOS_TITLE) || itemType.equals(AR_OOS_TITLE)
                || itemType.equals(CTS_TITLE) || itemType.equals(AR_CTS_TITLE) || itemType.equals(COD_TITLE)
                || itemType.equals(DR_TITLE) || itemType.equals(OR_TITLE) || itemType.equals(RT_TITLE)
                || itemType.equals(WT_TITLE) || itemType.equals(DND_TITLE) || itemType.equals(ADDP_TITLE)
                || itemType.equals(ADSC_TITLE) || itemType.equals(ADFA_TITLE) || itemType.equals(ADFS_TITLE) || itemType.equals(TALLY_NON_FD_TITLE)
                || itemType.equals(TALLY_FD_TITLE) || itemType.equals(CR_PE_TITLE) || itemType.equals(POD_TITLE)
                || itemType.equals("title")) {
            handleTitleUI(itemType, length, minimumTopMargin, content, item, level);
        } else if (itemType.equals(EXTRA_REQUIREMENT_NORMAL_SUB_TITLE) || itemType.equals(FULL_DAY_SUB_TITLE) || itemType.equals(CR_PE_SUBTITLE)) {
            handleSubTitleUI(minimumTopMargin, content, item);
        } else if (itemType.equals(EXTRA_REQUIREMENT_NORMAL_CONTENT) || itemType.equals(EXTRA_REQUIREMENT_NORMAL_CONTENT_LAST) ||
                itemType.equals(FULL_DAY_CONTENT) || itemType.equals(FULL_DAY_CONTENT_LONG)
                || itemType.equals(OOS_CONTENT) || itemType.equals(AR_OOS_CONTENT) ||
                itemType.equals(OOS_CONTENT_LONG) || itemType.equals(AR_OOS_CONTENT_LONG) || itemType.equals(CTS_CONTENT) || itemType.equals(AR_CTS_CONTENT)
                || itemType.equals(CTS_CONTENT_LONG) || itemType.equals(AR_CTS_CONTENT_LONG) || itemType.equals(COD_CONTENT) || itemType.equals(COD_CONTENT_LONG)
                || itemType.equals(DR_CONTENT) || itemType.equals(DR_CONTENT_LONG) || itemType.equals(OR_CONTENT) || itemType.equals(RT_CONTENT)
                || itemType.equals(WT_CONTENT) || itemType.equals(DND_CONTENT) || itemType.equals(ADDP_CONTENT)
                || itemType.equals(ADSC_CONTENT) || itemType.equals(ADFA_CONTENT) || itemType.equals(ADFS_CONTENT) || itemType.equals(TALLY_NON_FD_CONTENT)
                || itemType.equals(TALLY_FD_CONTENT) || itemType.equals(CR_PE_CONTENT) || itemType.equals(CR_PE_CONTENT_LAST)
                || itemType.equals(POD_CONTENT) || itemType.equals("content")) {
            handleContentUI(itemType, length, minimumTopMargin, content, item, level);

        } else if (itemType.equals(EXTRA_REQUIREMENT_NORMAL_CONTENT_FINAL) || itemType.equals(FULL_DAY_CONTENT_SMALL) || itemType.equals(OOS_CONTENT_SMALL)
                || itemType.equals(AR_OOS_CONTENT_SMALL) || itemType.equals(CTS_CONTENT_SMALL) || itemType.equals(AR_CTS_CONTENT_SMALL) || itemType.equals(COD_CONTENT_SMALL)
                || itemType.equals(DR_CONTENT_SMALL) || itemType.equals(OR_CONTENT_SMALL) || itemType.equals(RT_CONTENT_SMALL) || itemType.equals(WT_CONTENT_SMALL)
                 || itemType.equals(CR_PE_CONTENT_FINAL) || itemType.equals("content_small")) {
            handleContentSmallUI(minimumTopMargin, content, item, highlightColor);

        } else if (itemType.equals(SERVICE_TYPE_WEIGHT_TEXT) || itemType.equals(VEHICLE_DIMENSION_WEIGHT_TEXT)) {
            binding.dialogItemDynamicInfoTvWeight.setText(item.getContent());
            binding.dialogItemDynamicInfoRlServiceDynamic.setVisibility(View.VISIBLE);
        } else if (itemType.equals(SERVICE_TYPE_SIZE_TEXT) || itemType.equals(VEHICLE_DIMENSION_SIZE_TEXT)) {
            binding.dialogItemDynamicInfoTvSize.setText(item.getContent());
            binding.dialogItemDynamicInfoRlServiceDynamic.setVisibility(View.VISIBLE);
        } else if (itemType.equals(SERVICE_TYPE_TITLE) || itemType.equals(SERVICE_DIMENSION_TITLE) || itemType.equals(VEHICLE_DIMENSION_TITLE)) {
            handleServiceVehicleDimensionTitleUI(minimumTopMargin, content, item);
        } else if (itemType.equals(SERVICE_TYPE_CONTENT)) {
            handleServiceTypeContent(minimumTopMargin, content, item);
        }
    }

    /**
     * Adds a divider before the title in two cases. One is a full-day title when the container
     * already has views. The other is a DR title that is the last item; for example, with length 3
     * and level 2 it gets one.
     */
    private void handleTitleUI(String itemType, int length, int minimumTopMargin, String content, PopupEyeItemModel item, int level) {
        boolean isShowViewDR = false;
        if (itemType.equals(DR_TITLE)) {
            if (level == (length - 1)) {
                isShowViewDR = true;
            }
        }
        // For items [vt_fd_title, vt_fd_content, vt_fd_title], the first title finds 0 children
        // and gets no divider. The second finds 2 children, so a divider goes above it.
        if (((itemType.equals(FULL_DAY_TITLE) && binding.dialogItemDynamicInfoLnContentDynamic.getChildCount() > 0)) || isShowViewDR) {
            View horizontalView = new View(mContext);
            LinearLayout.LayoutParams paramsHorizontalView = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.border_smail_size));
            paramsHorizontalView.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.padding_component_small), 0, 0);
            horizontalView.setLayoutParams(paramsHorizontalView);
            horizontalView.setBackgroundColor(Utils.getNotificationColor(mContext, R.color.cl_white));
            binding.dialogItemDynamicInfoLnContentDynamic.addView(horizontalView);
        }
        TextView tvTitle = new TextView(mContext);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        TextViewCompat.setTextAppearance(tvTitle, R.style.CommonTitleDialogTextStyle);
        // The child count is read after any divider is added, so a divider counts as prior
        // content. If minimumTopMargin were 76 px and margin_dialog_medium_1 24 px, a first title
        // would sit 100 px down and later titles 24 px.
        int topMargin = binding.dialogItemDynamicInfoLnContentDynamic.getChildCount() == 0 ? (mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_medium_1) + minimumTopMargin) : mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_medium_1);
        titleParam.setMargins(0, topMargin, 0, 0);
        tvTitle.setLayoutParams(titleParam);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(content);
        // Runs after setText because a matching link replaces the plain text with a spanned copy
        // of the item content.
        checkURL(item, tvTitle);
        binding.dialogItemDynamicInfoLnContentDynamic.addView(tvTitle);
    }

    /**
     * Same placement rule as handleTitleUI, with the subtitle style and no dividers.
     */
    private void handleSubTitleUI(int minimumTopMargin, String content, PopupEyeItemModel item) {
        TextView tvTitle = new TextView(mContext);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        TextViewCompat.setTextAppearance(tvTitle, R.style.CommonSubTitleDialogTextStyle);
        int topMargin = binding.dialogItemDynamicInfoLnContentDynamic.getChildCount() == 0 ? (mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_medium_1) + minimumTopMargin) : mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_medium_1);
        titleParam.setMargins(0, topMargin, 0, 0);
        tvTitle.setLayoutParams(titleParam);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(content);
        checkURL(item, tvTitle);
        binding.dialogItemDynamicInfoLnContentDynamic.addView(tvTitle);
    }

    /**
     * A divider goes before a DR content item that is last in the list. A divider goes after the
     * *_last content types to close their section.
     */
    private void handleContentUI(String itemType, int length, int minimumTopMargin, String content, PopupEyeItemModel item, int level) {
        boolean isShowViewDR = false;
        if (itemType.equals(DR_CONTENT) || itemType.equals(DR_CONTENT_LONG)) {
            if (level == (length - 1)) {
                isShowViewDR = true;
            }
        }
        if (isShowViewDR) {
            View horizontalView = new View(mContext);
            LinearLayout.LayoutParams paramsHorizontalView = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.border_smail_size));
            paramsHorizontalView.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.padding_component_small), 0, 0);
            horizontalView.setLayoutParams(paramsHorizontalView);
            horizontalView.setBackgroundColor(Utils.getNotificationColor(mContext, R.color.cl_white));
            binding.dialogItemDynamicInfoLnContentDynamic.addView(horizontalView);
        }
        TextView tvContent = new TextView(mContext);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        TextViewCompat.setTextAppearance(tvContent, R.style.CommonContentDialogTextStyle);
        // Content uses the very-small spacing, so body lines sit tighter under their title than
        // titles sit under each other.
        int topMargin = binding.dialogItemDynamicInfoLnContentDynamic.getChildCount() == 0 ? (mContext.getResources().getDimensionPixelSize(R.dimen.padding_component_very_small) + minimumTopMargin) : mContext.getResources().getDimensionPixelSize(R.dimen.padding_component_very_small);
        contentParam.setMargins(0, topMargin, 0, 0);
        tvContent.setLayoutParams(contentParam);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setText(content);
        checkURL(item, tvContent);
        binding.dialogItemDynamicInfoLnContentDynamic.addView(tvContent);
        // This divider is added after the text, so the next view sees it as a child and uses the
        // non-first margin.
        if (itemType.equals(EXTRA_REQUIREMENT_NORMAL_CONTENT_LAST) || itemType.equals(CR_PE_CONTENT_LAST)) {
            View horizontalView = new View(mContext);
            LinearLayout.LayoutParams paramsHorizontalView = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.border_smail_size));
            paramsHorizontalView.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.padding_component_small), 0, 0);
            horizontalView.setLayoutParams(paramsHorizontalView);
            horizontalView.setBackgroundColor(Utils.getNotificationColor(mContext, R.color.cl_white));
            binding.dialogItemDynamicInfoLnContentDynamic.addView(horizontalView);
        }
    }

    /**
     * Uses the large gap above and colors the whole text. A spanned link color from checkURL still
     * overrides its own range.
     */
    private void handleContentSmallUI(int minimumTopMargin, String content, PopupEyeItemModel item, String highlightColor) {
        TextView tvContentSmall = new TextView(mContext);
        LinearLayout.LayoutParams title2Param = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        TextViewCompat.setTextAppearance(tvContentSmall, R.style.CommonContentDialogTextStyle);
        int topMargin = binding.dialogItemDynamicInfoLnContentDynamic.getChildCount() == 0 ? (mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_large_1) + minimumTopMargin) : mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_large_1);
        title2Param.setMargins(0, topMargin, 0, 0);
        tvContentSmall.setLayoutParams(title2Param);
        tvContentSmall.setGravity(Gravity.CENTER);
        tvContentSmall.setText(content);
        // highlightColor must be in a form Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB". An empty or null value falls back to cl_default_yellow.
        if (!TextUtils.isEmpty(highlightColor)) {
            tvContentSmall.setTextColor(Color.parseColor(highlightColor));
        } else {
            tvContentSmall.setTextColor(Utils.getNotificationColor(mContext, R.color.cl_default_yellow));
        }
        checkURL(item, tvContentSmall);
        binding.dialogItemDynamicInfoLnContentDynamic.addView(tvContentSmall);
    }

    /**
     * For a package popup whose container is still empty, the title stands alone at the top with
     * the full offset. Otherwise a divider comes first, and the title below it uses only
     * margin_dialog_medium_1.
     */
    private void handleServiceVehicleDimensionTitleUI(int minimumTopMargin, String content, PopupEyeItemModel item) {
        if (isPackage && binding.dialogItemDynamicInfoLnContentDynamic.getChildCount() == 0) {
            TextView tvTitle = new TextView(mContext);
            LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextViewCompat.setTextAppearance(tvTitle, R.style.CommonTitleDialogTextStyle);
            titleParam.setMargins(0, minimumTopMargin + mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_medium_1), 0, 0);
            tvTitle.setLayoutParams(titleParam);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(content);
            checkURL(item, tvTitle);
            binding.dialogItemDynamicInfoLnContentDynamic.addView(tvTitle);
        } else {
            View horizontalView = new View(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.border_smail_size));
            int paddingTopView;
            // The container is empty here only when no heading or earlier item was added, for
            // example in a package popup after other views. Then the divider itself carries
            // minimumTopMargin plus border_2_size.
            if (binding.dialogItemDynamicInfoLnContentDynamic.getChildCount() == 0) {
                paddingTopView = minimumTopMargin + mContext.getResources().getDimensionPixelSize(R.dimen.border_2_size);
            } else {
                paddingTopView = mContext.getResources().getDimensionPixelSize(R.dimen.padding_component_small);
            }
            layoutParams.setMargins(0, paddingTopView, 0, 0);
            horizontalView.setLayoutParams(layoutParams);
            horizontalView.setBackgroundColor(Utils.getNotificationColor(mContext, R.color.cl_white));
            binding.dialogItemDynamicInfoLnContentDynamic.addView(horizontalView);

            TextView tvTitle = new TextView(mContext);
            LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextViewCompat.setTextAppearance(tvTitle, R.style.CommonTitleDialogTextStyle);
            titleParam.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.margin_dialog_medium_1), 0, 0);
            tvTitle.setLayoutParams(titleParam);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(content);
            checkURL(item, tvTitle);
            binding.dialogItemDynamicInfoLnContentDynamic.addView(tvTitle);
        }
    }

    /**
     * Same spacing as handleContentUI, without its DR or closing dividers.
     */
    private void handleServiceTypeContent(int minimumTopMargin, String content, PopupEyeItemModel item) {
        TextView tvContent = new TextView(mContext);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextViewCompat.setTextAppearance(tvContent, R.style.CommonContentDialogTextStyle);
        int topMargin = binding.dialogItemDynamicInfoLnContentDynamic.getChildCount() == 0 ? (mContext.getResources().getDimensionPixelSize(R.dimen.padding_component_very_small) + minimumTopMargin) : mContext.getResources().getDimensionPixelSize(R.dimen.padding_component_very_small);
        contentParam.setMargins(0, topMargin, 0, 0);
        tvContent.setLayoutParams(contentParam);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setText(content);
        checkURL(item, tvContent);
        binding.dialogItemDynamicInfoLnContentDynamic.addView(tvContent);
    }

    /**
     * Linear scan that returns the first model whose popup type equals popupType exactly. It
     * returns null for a null or empty list or no match, and the model constructors accept that
     * null.
     */
    public static PopupEyeModel getPopup(List<PopupEyeModel> modelList, String popupType) {
        if (modelList != null && modelList.size() > 0) {
            for (PopupEyeModel model : modelList) {
                if (model.getPopupType().equals(popupType)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Called after the dialog has already been dismissed, so the listener sees a closed dialog.
     */
    @FunctionalInterface
    public interface OnPositiveButtonListener {
        void onPositiveClicked(ItemDynamicInfoDialog dialog);
    }

    @FunctionalInterface
    public interface OnNegativeButtonListener {
        void onNegativeClicked(ItemDynamicInfoDialog dialog);
    }

    /**
     * Reveals the button area and locks the dialog. Back and outside taps no longer cancel, and
     * the cleared cancelable field stops background and link taps from dismissing. Only the
     * buttons close it. The listener must be non-null because the click handler calls it directly.
     * Returns this so both setters can be chained.
     */
    public ItemDynamicInfoDialog setPositiveButtonText(int textResId, OnPositiveButtonListener listener) {
        binding.dialogItemDynamicInfoButton.setVisibility(View.VISIBLE);
        binding.dialogItemDynamicInfoButton1st.setVisibility(View.VISIBLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.cancelable = false;
        binding.dialogItemDynamicInfoBtnPositive.setText(textResId);

        // Dismissing before notifying lets the listener show another dialog without this one still
        // on screen.
        binding.dialogItemDynamicInfoBtnPositive.setOnClickListener(v -> {
            dismiss();
            listener.onPositiveClicked(this);
        });
        binding.dialogItemDynamicInfoBtnPositive.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Mirrors setPositiveButtonText. Calling either setter alone is enough to lock the dialog.
     */
    public ItemDynamicInfoDialog setNegativeButtonText(int textResId, OnNegativeButtonListener listener) {
        binding.dialogItemDynamicInfoButton.setVisibility(View.VISIBLE);
        binding.dialogItemDynamicInfoButton1st.setVisibility(View.VISIBLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.cancelable = false;
        binding.dialogItemDynamicInfoBtnNegative.setText(textResId);

        binding.dialogItemDynamicInfoBtnNegative.setOnClickListener(v -> {
            dismiss();
            listener.onNegativeClicked(this);
        });
        binding.dialogItemDynamicInfoBtnNegative.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Does nothing when the item has no URL. When the link text is non-empty and appears in the
     * content, only that span is clickable. Otherwise the whole view opens the link.
     */
    private void checkURL(PopupEyeItemModel item, TextView tv) {
        final String titleLink = item.getLinkText();
        final String url = item.getLinkUrl();
        String content = item.getContent();
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Only the first occurrence is linked, since indexOf is used. For content "Read our terms
        // here" and link text "terms", the span covers indices 9 to 14.
        if (titleLink != null && content != null && !TextUtils.isEmpty(titleLink) && content.contains(titleLink)) {
            // Built from item.getContent(), not from the text already shown, so the two must hold
            // the same string.
            SpannableString ss = new SpannableString(content);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    setOnLinkTextClick(titleLink, url);
                }
            };
            int startIndexOfLink = content.indexOf(titleLink);
            int endIndexOfLink = startIndexOfLink + titleLink.length();
            ss.setSpan(clickableSpan, startIndexOfLink, endIndexOfLink, 0);
            ss.setSpan(new ForegroundColorSpan(Utils.getNotificationColor(mContext, R.color.cl_hyperlink)), startIndexOfLink, endIndexOfLink, 0);
            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(ss);
        } else {
            // titleLink may be null here. It is passed as the web view's title as it stands.
            tv.setOnClickListener(view -> setOnLinkTextClick(titleLink, url));
        }
    }

    /**
     * Opens an email chooser for mailto: URLs and WebViewActivity for anything else. Afterwards it
     * dismisses only while the dialog is cancelable, so a dialog with buttons stays open
     * underneath.
     */
    private void setOnLinkTextClick(String titleLink, String url) {
        if (url.startsWith("mailto:")) {
            // Splitting on ":" takes element 1, the text after the first colon up to any later
            // colon, as the single recipient.
            String[] splitEmail = url.split(":");
            Intent intent = new Intent(Intent.ACTION_SEND);
            String[] recipients = {splitEmail[1]};
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            // The message/rfc822 type limits the chooser to mail-capable apps. If none is found,
            // the exception is only logged.
            intent.setType("message/rfc822");
            try {
                mContext.startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Logger.Companion.e("ExceptionLog", ex);
            }
        } else {
            // The title and URL travel as the "TITLE" and "LINK" extras. The transition call needs
            // mContext to be an Activity.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("TITLE", titleLink);
            intent.putExtra("LINK", url);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
        if (isCancelable()) {
            dismiss();
        }
    }

    /**
     * Dismisses only for the relative layout or the empty view, and only while cancelable. Taps on
     * the parent layout match neither id and are ignored.
     */
    @Override
    public void onClick(View v) {
        if ((v.getId() == binding.dialogItemDynamicInfoRelativelayout.getId() || v.getId() == binding.dialogItemDynamicInfoViewEmpty.getId()) && isCancelable()) {
            dismiss();
        }
    }

    /**
     * Reports this class's own flag, which both button setters clear together with the Dialog's
     * cancel settings.
     */
    public boolean isCancelable() {
        return cancelable;
    }
}

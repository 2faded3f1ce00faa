/*
 * Shows a full-screen dialog on a transparent background whose body is built at runtime from a
 * PopupEyeModel: an icon on top, then one TextView per popup item, styled by the item's type, with
 * thin white separators after titles and after content items that are not last in the list.
 * onViewCreated drives the build: initDynamicData walks popupItems in order, and
 * handleUIByItemType hands each item to a builder that appends views to one LinearLayout, where
 * only the first appended child gets an extra top offset. Every text view passes through checkURL,
 * which turns the item's link into either a clickable span or a whole-view click that opens an
 * email chooser or WebViewActivity. The chainable button setters show a positive or negative
 * button and make the dialog non-cancelable, which also keeps it open after a link is followed.
 */
package com.lanlatix.user.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.lanlatix.user.R
import com.lanlatix.user.activity.WebViewActivity
import com.lanlatix.user.databinding.DialogItemDynamicInfoV3Binding
import com.lanlatix.user.model.PopupEyeItemModel
import com.lanlatix.user.model.PopupEyeModel
import com.lanlatix.user.utils.DeviceDimensionsHelper
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.widgets.CustomDialogFragment

/**
 * The popup supplies the items to render; iconUrl and iconID feed loadUrlIcon only.
 */
class ItemDynamicInfoDialogV3(private var popup: PopupEyeModel?, private var iconUrl: String?, private var iconID: Int) : CustomDialogFragment() {

    /**
     * Nothing shown here sets this to true, so handleServiceVehicleDimensionTitleUI always takes
     * its separator-plus-title branch.
     */
    private var isPackage = false
    private var serviceName: String? = null

    /**
     * Inflated once on first access, so onCreateView returns the same root that the button setters
     * and the builders modify.
     */
    private val binding by lazy { DialogItemDynamicInfoV3Binding.inflate(layoutInflater) }

    // Button setters called before the view exists are queued here and applied in onViewCreated.
    private val pendingButtonSetups = mutableListOf<() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts cancelable; setPositiveButtonText and setNegativeButtonText switch this off, and
        // setOnLinkTextClick reads it to decide whether to dismiss.
        isCancelable = true
        setStyle(STYLE_NORMAL, R.style.LanlatixCustomDialogStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // requestFeature has to run before the dialog's content view is set, which the
        // DialogFragment does after this view is returned, so it belongs here rather than in
        // onViewCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // MATCH_PARENT in both directions with dimming cleared lets the root layout cover the
        // screen, so its click listener can act as the outside-touch area.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.apply {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.cl_float_transparent)))
        }
        return binding.root
    }

    /**
     * The content is built only once the view exists, because every builder appends to the bound
     * LinearLayout and reads its childCount.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init content
        initDynamicData()

        pendingButtonSetups.forEach { it() }
        pendingButtonSetups.clear()

        //Cancel when touch other area
        setIsCancelTouchOutside()
    }

    /**
     * Icon first, then items in list order; the order matters because each builder gives the extra
     * top offset only when the layout is still empty.
     */
    private fun initDynamicData() {
        loadUrlIcon()

        // Extra top offset, 38 dp converted to pixels, added to the first child so it clears the
        // icon area above the list.
        val dialogMarginTop = DeviceDimensionsHelper.convertDpToPixel(38f, requireContext())

        binding.dialogItemDynamicInfoRlServiceDynamic.visibility = View.GONE
        val popupItems = popup?.popupItems
        // A null popup or null item list leaves only the icon; an empty list runs the loop zero
        // times with the same result.
        if (popupItems == null) return
        val popupItemsSize = popupItems.size
        for (i in 0 until popupItemsSize) {
            val popupsItem = popupItems[i]
            // Null itemType and content become empty strings, so an item without a type matches no
            // branch and adds nothing.
            handleUIByItemType(popupsItem, i, popupItemsSize, dialogMarginTop, popupsItem.itemType ?: "", popupsItem.content ?: "", popupsItem.highlightColor)
        }
    }

    /**
     * A non-empty URL loads without a placeholder; a null or empty URL goes through loadImageView
     * with iconID passed along.
     */
    private fun loadUrlIcon() {
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageUtil.loadImageViewNotPlaceHolder(requireContext(), iconUrl, binding.dialogItemDynamicInfoImvIcon)
        } else {
            ImageUtil.loadImageView(requireContext(), iconUrl, binding.dialogItemDynamicInfoImvIcon, iconID)
        }
    }

    private fun handleUIByItemType(popupsItem: PopupEyeItemModel, i: Int, popupItemsSize: Int, dialogMarginTop: Int, itemType: String, itemContent: String, itemColor: String?) {
        // Only four types produce views; any other value, including ST_SBE and ST_SBE_POPUP, is
        // skipped silently.
        when (itemType) {
            ST_SBE_TITLE -> {
                handleTitleUI(itemType, dialogMarginTop, itemContent, popupsItem)
            }
            ST_SBE_LINK -> {
                handleServiceTypeContent(dialogMarginTop, itemContent, popupsItem, itemType)
            }
            ST_SBE_SUBTITLE -> {
                handleSubTitleUI(itemType, popupItemsSize, dialogMarginTop, itemContent, popupsItem, i)
            }
            ST_SBE_CONTENT -> {
                handleContentUI(itemType, popupItemsSize, dialogMarginTop, itemContent, popupsItem, i)
            }
        }
    }

    /**
     * Subtitle: bold subtitle style, centered, with a medium top margin.
     */
    private fun handleSubTitleUI(itemType: String, popupItemsSize: Int, dialogMarginTop: Int, itemContent: String, popupsItem: PopupEyeItemModel, i: Int) {
        val childTextSub = TextView(requireContext())
        val textParamsContent = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        //init textsyle
        TextViewCompat.setTextAppearance(childTextSub, R.style.CommonSubTitleDialogTextStyleBold)
        val marginTop = requireContext().resources.getDimensionPixelSize(R.dimen.margin_dialog_medium_1)
        // For an empty layout the top margin is margin_dialog_medium_1 plus dialogMarginTop;
        // otherwise it is margin_dialog_medium_1 alone.
        textParamsContent.setMargins(
                0, if (binding.dialogItemDynamicInfoLnContentDynamic.childCount == 0) (marginTop + dialogMarginTop) else marginTop, 0, 0)
        childTextSub.layoutParams = textParamsContent
        childTextSub.gravity = Gravity.CENTER
        childTextSub.text = itemContent

        //check if item intent URL and itemType
        checkURL(popupsItem, childTextSub)

        // add text Content into layout
        binding.dialogItemDynamicInfoLnContentDynamic.addView(childTextSub)
    }

    /**
     * Title: bold title style plus a full-width white separator line below it.
     */
    private fun handleTitleUI(itemType: String, dialogMarginTop: Int, itemContent: String, popupsItem: PopupEyeItemModel) {
        val childTextTitle = TextView(requireContext())
        val textParamsTitle = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // init textsyle
        TextViewCompat.setTextAppearance(childTextTitle, R.style.CommonTitleDialogTextStyleBold)
        val marginTop = requireContext().resources.getDimensionPixelSize(R.dimen.margin_dialog_medium_1)
        textParamsTitle.setMargins(0, if (binding.dialogItemDynamicInfoLnContentDynamic.childCount == 0) (marginTop + dialogMarginTop) else marginTop, 0, 0)
        childTextTitle.layoutParams = textParamsTitle
        childTextTitle.gravity = Gravity.CENTER
        childTextTitle.text = itemContent

        //check if item intent URL and itemType
        checkURL(popupsItem, childTextTitle)

        // add text Title into layout
        binding.dialogItemDynamicInfoLnContentDynamic.addView(childTextTitle)

        // is ST_SBE_TITLE type to add separatorLNInfoTitle
        if (itemType == ST_SBE_TITLE) {
            // add separatorLine into layout
            val separatorTitle = View(requireContext())
            val separatorTitleParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    requireContext().resources.getDimensionPixelSize(R.dimen.border_smail_size)
            )
            // init separatorLine style
            separatorTitleParams.setMargins(0, requireContext().resources.getDimensionPixelSize(R.dimen.padding_component_small), 0, 0)
            separatorTitle.layoutParams = separatorTitleParams
            // The separator's height is border_smail_size and its top gap is
            // padding_component_small.
            separatorTitle.setBackgroundColor(Utils.getNotificationColor(requireContext(), R.color.cl_white))
            binding.dialogItemDynamicInfoLnContentDynamic.addView(separatorTitle)
        }
    }

    /**
     * Content: regular style with a very small top gap, plus a separator unless this item is the
     * last entry of the whole popup list.
     */
    private fun handleContentUI(itemType: String, popupItemsSize: Int, dialogMarginTop: Int, itemContent: String, popupsItem: PopupEyeItemModel, i: Int) {
        val childTextContent = TextView(requireContext())
        val textParamsContent = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        //init textstyle
        TextViewCompat.setTextAppearance(childTextContent, R.style.CommonContentDialogTextStyle)
        val marginTop = requireContext().resources.getDimensionPixelSize(R.dimen.padding_component_very_small)
        textParamsContent.setMargins(
                0, if (binding.dialogItemDynamicInfoLnContentDynamic.childCount == 0) (marginTop + dialogMarginTop) else marginTop, 0, 0)
        childTextContent.layoutParams = textParamsContent
        childTextContent.gravity = Gravity.CENTER
        childTextContent.text = itemContent

        //check if item intent URL and itemType
        checkURL(popupsItem, childTextContent)

        // add text Content into layout
        binding.dialogItemDynamicInfoLnContentDynamic.addView(childTextContent)

        var isAddSeparatorLInfoContent = false
        // The test uses the list index, not the position among content items: with three items,
        // content at i = 1 gets a separator (1 < 2), but content at i = 2 does not, even if a
        // later item has another type.
        if (itemType == ST_SBE_CONTENT && i < popupItemsSize - 1) isAddSeparatorLInfoContent = true
        if (isAddSeparatorLInfoContent) {
            // add separatorLine into layout
            val separatorContent = View(requireContext())
            val separatorParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    requireContext().resources.getDimensionPixelSize(R.dimen.border_smail_size)
            )

            // init separatorLine style
            separatorParams.setMargins(0, requireContext().resources.getDimensionPixelSize(R.dimen.padding_component_small), 0, 0)
            separatorContent.layoutParams = separatorParams
            separatorContent.setBackgroundColor(Utils.getNotificationColor(requireContext(), R.color.cl_white))
            binding.dialogItemDynamicInfoLnContentDynamic.addView(separatorContent)
        }
    }

    /**
     * Like handleContentUI but with a larger top margin, a text color taken from itemColor, and no
     * separator.
     */
    private fun handleContentSmallUI(dialogMarginTop: Int, itemContent: String, popupsItem: PopupEyeItemModel, itemColor: String?) {
        val childTextContent = TextView(requireContext())
        val textParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        //init textstyle
        TextViewCompat.setTextAppearance(childTextContent, R.style.CommonContentDialogTextStyle)
        val marginTop = requireContext().resources.getDimensionPixelSize(R.dimen.margin_dialog_large_1)
        textParams.setMargins(
                0, if (binding.dialogItemDynamicInfoLnContentDynamic.childCount == 0) (marginTop + dialogMarginTop) else marginTop, 0, 0)
        childTextContent.layoutParams = textParams
        childTextContent.gravity = Gravity.CENTER
        childTextContent.text = itemContent

        //set color text
        if (!TextUtils.isEmpty(itemColor)) {
            childTextContent.setTextColor(Color.parseColor(itemColor))
        } else {
            childTextContent.setTextColor(Utils.getNotificationColor(requireContext(), R.color.cl_default_yellow))
        }

        //check if item intent URL and itemType
        checkURL(popupsItem, childTextContent)

        // add text Content into layout
        binding.dialogItemDynamicInfoLnContentDynamic.addView(childTextContent)
    }

    /**
     * Adds a separator and then a title; only when isPackage is true and the layout is still empty
     * does it add the title alone, offset by dialogMarginTop.
     */
    private fun handleServiceVehicleDimensionTitleUI(dialogMarginTop: Int, itemContent: String, popupsItem: PopupEyeItemModel) {
        if (!isPackage || binding.dialogItemDynamicInfoLnContentDynamic.childCount != 0) {
            // add separatorLine MVDim into layout
            val separatorMVDim = View(requireContext())
            val separatorMVDimParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    requireContext().resources.getDimensionPixelSize(R.dimen.border_smail_size)
            )

            // init separatorLine style
            separatorMVDimParams.setMargins(
                    0, if (binding.dialogItemDynamicInfoLnContentDynamic.childCount == 0) (requireContext().resources.getDimensionPixelSize(R.dimen.border_2_size) + dialogMarginTop) else requireContext().resources.getDimensionPixelSize(R.dimen.padding_component_small), 0, 0)
            separatorMVDim.layoutParams = separatorMVDimParams
            separatorMVDim.setBackgroundColor(Utils.getNotificationColor(requireContext(), R.color.cl_white))
            binding.dialogItemDynamicInfoLnContentDynamic.addView(separatorMVDim)

            // add text SUBTITLE into layout
            val childTextTitle = TextView(requireContext())
            val textParamsSubTitle = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )

            //init textstyle
            TextViewCompat.setTextAppearance(childTextTitle, R.style.CommonTitleDialogTextStyle)
            val margin = requireContext().resources.getDimensionPixelSize(R.dimen.margin_dialog_medium_1)
            textParamsSubTitle.setMargins(0, margin, 0, 0)
            childTextTitle.layoutParams = textParamsSubTitle
            childTextTitle.gravity = Gravity.CENTER
            childTextTitle.text = itemContent

            //check if item intent URL and itemType
            checkURL(popupsItem, childTextTitle)

            // add childTextSubTitle into layout
            binding.dialogItemDynamicInfoLnContentDynamic.addView(childTextTitle)
        } else {

            // first item of a package: title only, shifted by the dialog top margin
            val childTextTitle = TextView(requireContext())
            val textParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )

            //textstyle
            TextViewCompat.setTextAppearance(childTextTitle, R.style.CommonTitleDialogTextStyle)
            val marginTop = requireContext().resources.getDimensionPixelSize(R.dimen.margin_dialog_medium_1)
            textParams.setMargins(0, marginTop + dialogMarginTop, 0, 0)
            childTextTitle.layoutParams = textParams
            childTextTitle.gravity = Gravity.CENTER
            childTextTitle.text = itemContent

            //check if item intent URL and itemType
            checkURL(popupsItem, childTextTitle)

            // add text Title into layout
            binding.dialogItemDynamicInfoLnContentDynamic.addView(childTextTitle)
        }
    }

    /**
     * Link item: bold content style, with the same first-child margin rule as plain content.
     */
    private fun handleServiceTypeContent(dialogMarginTop: Int, itemContent: String, popupsItem: PopupEyeItemModel, itemType: String) {
        val childTextContent = TextView(requireContext())
        val textParamsContent = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        TextViewCompat.setTextAppearance(childTextContent, R.style.CommonContentDialogTextStyleBold)
        val marginTop = requireContext().resources.getDimensionPixelSize(R.dimen.padding_component_very_small)
        textParamsContent.setMargins(
                0, if (binding.dialogItemDynamicInfoLnContentDynamic.childCount == 0) (marginTop + dialogMarginTop) else marginTop, 0, 0)
        childTextContent.layoutParams = textParamsContent
        childTextContent.gravity = Gravity.CENTER
        childTextContent.text = itemContent

        //check if item intent URL and itemType
        checkURL(popupsItem, childTextContent) {}


        // add text Content into layout
        binding.dialogItemDynamicInfoLnContentDynamic.addView(childTextContent)
    }

    /**
     * Shows the button container, hides nothing, and turns off cancelation, so back or outside
     * cancel no longer closes the dialog through the framework and a link click no longer
     * dismisses it; returns this for chaining.
     */
    fun setPositiveButtonText(resID: Int, onPositiveButtonListener: OnPositiveButtonListener): ItemDynamicInfoDialogV3 {
        if (view == null) {
            pendingButtonSetups.add { setPositiveButtonText(resID, onPositiveButtonListener) }
            return this
        }
        binding.dialogItemDynamicInfoButton.visibility = View.VISIBLE
        binding.dialogItemDynamicInfoButton1st.visibility = View.VISIBLE
        isCancelable = false
        setCancelable(false)
        binding.dialogItemDynamicInfoBtnPositive.setText(resID)
        // dismiss runs before the callback, so the listener gets an already dismissing dialog as
        // its argument.
        binding.dialogItemDynamicInfoBtnPositive.setOnClickListener {
            dismiss()
            onPositiveButtonListener.onPositiveClicked(this)
        }
        binding.dialogItemDynamicInfoBtnPositive.visibility = View.VISIBLE
        return this
    }

    /**
     * Mirror of setPositiveButtonText for the negative button; calling both shows both buttons in
     * the same container.
     */
    fun setNegativeButtonText(resID: Int, onNegativeButtonListener: OnNegativeButtonListener): ItemDynamicInfoDialogV3 {
        if (view == null) {
            pendingButtonSetups.add { setNegativeButtonText(resID, onNegativeButtonListener) }
            return this
        }
        binding.dialogItemDynamicInfoButton.visibility = View.VISIBLE
        binding.dialogItemDynamicInfoButton1st.visibility = View.VISIBLE
        isCancelable = false
        setCancelable(false)
        binding.dialogItemDynamicInfoBtnNegative.setText(resID)
        binding.dialogItemDynamicInfoBtnNegative.setOnClickListener {
            dismiss()
            onNegativeButtonListener.onNegativeClicked(this)
        }
        binding.dialogItemDynamicInfoBtnNegative.visibility = View.VISIBLE
        return this
    }

    /**
     * Callbacks receive the dialog that fired them, after it has been dismissed.
     */
    interface OnPositiveButtonListener {
        fun onPositiveClicked(dialog: ItemDynamicInfoDialogV3?)
    }

    interface OnNegativeButtonListener {
        fun onNegativeClicked(dialog: ItemDynamicInfoDialogV3?)
    }

    /**
     * Three outcomes: no URL means no click handling; a URL whose linkText is missing or not found
     * in content makes the whole TextView clickable; otherwise only the first occurrence of
     * linkText inside content becomes a colored clickable span.
     */
    private fun checkURL(popupsItem: PopupEyeItemModel, tvBodyText: TextView, onClickOnURL: (() -> Unit)? = null) {
        val linkText = popupsItem.linkText
        val linkUrl = popupsItem.linkUrl
        val content = popupsItem.content
        // A null or empty linkUrl leaves the view unchanged, whatever linkText holds.
        if (linkUrl == null || TextUtils.isEmpty(linkUrl)) return
        // In the fallback the click handler still passes linkText, possibly null, on as the
        // WebView title.
        if (linkText == null || content == null || TextUtils.isEmpty(linkText) || !content.contains(linkText)) {
            tvBodyText.setOnClickListener {
                setOnLinkTextClick(linkText, linkUrl)
                onClickOnURL?.invoke()
            }
            return
        }

        // make the link text inside the content clickable
        val spannableString = SpannableString(content)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                setOnLinkTextClick(linkText, linkUrl)
                onClickOnURL?.invoke()
            }
        }
        // Worked example: content "Read our terms here" with linkText "terms" gives start 9 and
        // end 14; only the first match is spanned even if linkText appears again later.
        val start = content.indexOf(linkText)
        val end = start + linkText.length
        // Flags of 0 are passed for both spans; the ForegroundColorSpan colors the same range with
        // cl_hyperlink.
        spannableString.setSpan(clickableSpan, start, end, 0)
        spannableString.setSpan(ForegroundColorSpan(Utils.getNotificationColor(requireContext(), R.color.cl_hyperlink)), start, end, 0)

        // set style
        tvBodyText.movementMethod = LinkMovementMethod.getInstance()
        tvBodyText.text = spannableString
    }

    /**
     * Handles "mailto:" URLs with an email chooser and any other URL with WebViewActivity, then
     * dismisses only if the dialog is still cancelable.
     */
    private fun setOnLinkTextClick(linkText: String?, linkUrl: String) {
        if (linkUrl.startsWith("mailto:")) {
            val values = linkUrl.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val emailIntent = Intent(Intent.ACTION_SEND)
            // The rfc822 MIME type narrows the chooser to apps that handle email messages.
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(values[1]))
            try {
                requireContext().startActivity(Intent.createChooser(emailIntent, "Send mail..."))
            } catch (e: ActivityNotFoundException) {
                Logger.e("ExceptionLog", e)
            }
        } else {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            // The "TITLE" and "LINK" extra keys are what WebViewActivity is given to read the
            // title and URL.
            intent.putExtra("TITLE", linkText)
            intent.putExtra("LINK", linkUrl)
            requireContext().startActivity(intent)
            (requireContext() as Activity).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
        // With a button configured isCancelable is false, so the dialog stays open behind the
        // opened link or chooser.
        if (isCancelable) dismiss()
    }

    private fun setIsCancelTouchOutside() {
        // Taps on the full-screen root layout dismiss the dialog only while it is cancelable.
        binding.dialogItemDynamicInfoRelativelayout.setOnClickListener { v: View? -> if (isCancelable) dialog?.dismiss() }
    }

    companion object {
        private const val CONTENT = "_content"
        private const val TITLE = "_title"
        private const val LINK = "_link"
        private const val SUBTITLE = "_subtitle"
        private const val CONTENT_SMALL = "_content_small"
        private const val CONTENT_LONG = "_content_long"

        /**
         * Public item type values matched in handleUIByItemType; the item types compared there are
         * ST_SBE_TITLE, ST_SBE_LINK, ST_SBE_SUBTITLE and ST_SBE_CONTENT.
         */
        const val ST_SBE = "st_sbe"
        const val ST_SBE_LINK = "st_sbe_link"
        const val ST_SBE_TITLE = "st_sbe_title"
        const val ST_SBE_SUBTITLE = "st_sbe_subtitle"
        const val ST_SBE_CONTENT = "st_sbe_content"
        const val ST_SBE_POPUP = "st_sbe_pop"

        /**
         * Returns the first popup whose popupType equals the given type; a null list, an empty
         * list or no match gives null.
         */
        fun getPopup(popups: List<PopupEyeModel>?, popupType: String): PopupEyeModel? {
            if (popups == null || popups.size <= 0) return null
            for (popup in popups) if (popup.popupType == popupType) return popup
            return null
        }
    }
}

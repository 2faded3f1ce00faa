/*
 * Shows a full-screen, transparent, undimmed dialog with an optional icon, up to two buttons and,
 * for the file-selection type, a vertical list of text options. Callers set the public properties
 * on a new instance before it is shown. onCreateView configures the window and builds the
 * type-specific content, then onViewCreated applies the icon, buttons, dismiss listener and
 * outside-tap handling from those properties. Every button or list tap dismisses the dialog. The
 * only factory, getOptionsSelectFilesDialog, fills the private type, options and item listener
 * that initView relies on.
 */
package com.lanlatix.user.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.adapter.ItemSimpleAdapter
import com.lanlatix.user.databinding.FragmentDynamicDialogFragmentV2Binding
import com.lanlatix.user.enums.DynamicDialogType
import com.lanlatix.user.utils.DeviceDimensionsHelper
import com.lanlatix.user.utils.ItemClickSupport
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.widgets.CustomDialogFragment

class DynamicDialogFragmentV2 : CustomDialogFragment() {
    /**
     * Public settings are read once in onViewCreated, so changes made after the view exists have
     * no effect. A null text hides its button, and a null style value leaves the layout's default.
     */
    var iconResId: Int? = null
    var positiveText: String? = null
    var positiveListener: View.OnClickListener? = null
    var positiveTextSize: Float? = null
    var positiveTextColor: Int? = null
    var positiveBackgroundColor: Int? = null
    var negativeText: String? = null
    var negativeListener: View.OnClickListener? = null
    var negativeTextSize: Float? = null
    var negativeTextColor: Int? = null
    var negativeBackgroundColor: Int? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    var isCancelTouchOutside: Boolean = false

    /**
     * These are set only by getOptionsSelectFilesDialog. initView always reads type, and the list
     * branch reads options and itemClickListener, so an instance made any other way has no type
     * when its view is created.
     */
    private lateinit var options: List<String>
    private lateinit var itemClickListener: ItemClickSupport.OnItemClickListener
    private lateinit var type: DynamicDialogType

    private lateinit var binding: FragmentDynamicDialogFragmentV2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LanlatixCustomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature is only accepted before the dialog's content is set, so window setup
        // happens here, ahead of inflation. The window fills the screen with a transparent
        // background and no dim, which leaves the layout to draw its own backdrop.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context?.let {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(it, R.color.cl_float_transparent)))
        }
        binding = FragmentDynamicDialogFragmentV2Binding.inflate(layoutInflater, container, false)
        val rootView = binding.root
        // initView runs before onViewCreated's setup calls, so the list is added before setupIcon
        // may overwrite the container padding.
        initView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupIcon()
        setupNegativeButton()
        setupPositiveButton()
        setupOnDismissListener()
        setIsCancelTouchOutside()
    }

    private fun initView(rootView: View) {
        // Only OPTIONS_SELECT_FILE adds content; every other type keeps the layout as inflated.
        if (!::type.isInitialized) return
        when (type) {
            DynamicDialogType.OPTIONS_SELECT_FILE -> {
                initViewForOptionsSelectFile(rootView)
            }
            else -> Unit
        }
    }

    private fun initViewForOptionsSelectFile(rootView: View) {
        context?.let { context ->
            val recyclerView = RecyclerView(context)
            val layoutParam = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The list gets 20dp side margins and a 10dp top margin, converted to pixels for
                // this device's density.
                setMargins(
                    Utils.convertDpToPixel(20f, context).toInt(),
                    Utils.convertDpToPixel(10f, context).toInt(),
                    Utils.convertDpToPixel(20f, context).toInt(),
                    0
                )
            }
            recyclerView.layoutParams = layoutParam
            val llm = LinearLayoutManager(context)
            llm.orientation = RecyclerView.VERTICAL
            recyclerView.layoutManager = llm
            val adapter = ItemSimpleAdapter(recyclerView.context, options)
            adapter.setGravity(Gravity.CENTER)
            recyclerView.adapter = adapter
            // The dialog is dismissed before the caller's listener runs. The listener still gets
            // the clicked position and view, but the dialog is already closing.
            ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener { _, position, view ->
                    dismiss()
                    itemClickListener.onItemClicked(recyclerView, position, view)
                }

            val llContentContainer: LinearLayout = rootView.findViewById(R.id.llContentContainer)
            // Removes 16dp from the container's top and bottom padding and zeroes its sides; for
            // example, a 24dp top padding becomes 8dp. When the factory's camera icon is set,
            // setupIcon keeps this padding.
            val defaultPadding = Utils.convertDpToPixel(16f, context).toInt()
            llContentContainer.setPadding(
                0,
                llContentContainer.paddingTop - defaultPadding,
                0,
                llContentContainer.paddingBottom - defaultPadding
            )
            llContentContainer.gravity = Gravity.CENTER
            llContentContainer.addView(recyclerView)
        }
    }

    private fun setupIcon() {
        // With an icon, only the image changes. Without one, the image area is hidden and the
        // content container's padding is replaced by 10dp on top and zero elsewhere, which also
        // discards any adjustment made by initView.
        iconResId?.let { iconResId ->
            binding.ivIcon.setImageResource(iconResId)
        } ?: run {
            binding.imageContainer.visibility = View.GONE
            context?.let {
                binding.llContentContainer.setPadding(
                    0,
                    DeviceDimensionsHelper.convertDpToPixel(10f, it),
                    0,
                    0
                )
            }
        }
    }

    /**
     * A non-null negativeText shows the button in roboto_medium with any given color, size and
     * background. A click calls negativeListener first and then always dismisses, even when no
     * listener is set.
     */
    private fun setupNegativeButton() {
        negativeText?.let {
            binding.btnNegative.text = it
            binding.btnNegative.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
            negativeTextColor?.let { color ->
                binding.btnNegative.setTextColor(color)
            }
            negativeTextSize?.let { textSize ->
                binding.btnNegative.textSize = textSize
            }
            negativeBackgroundColor?.let { backgroundColor ->
                binding.btnNegative.setBackgroundColor(backgroundColor)
            }
            binding.btnNegative.setOnClickListener { view ->
                negativeListener?.onClick(view)
                dismiss()
            }
        } ?: run {
            binding.btnNegative.visibility = View.GONE
        }
    }

    /**
     * Works the same way as setupNegativeButton, using the positive properties and btnPositive; a
     * null positiveText hides the button.
     */
    private fun setupPositiveButton() {
        positiveText?.let {
            binding.btnPositive.text = it
            binding.btnPositive.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
            positiveTextColor?.let { color ->
                binding.btnPositive.setTextColor(color)
            }
            positiveTextSize?.let { textSize ->
                binding.btnPositive.textSize = textSize
            }
            positiveBackgroundColor?.let { backgroundColor ->
                binding.btnPositive.setBackgroundColor(backgroundColor)
            }
            binding.btnPositive.setOnClickListener { view ->
                positiveListener?.onClick(view)
                dismiss()
            }
        } ?: run {
            binding.btnPositive.visibility = View.GONE
        }
    }

    private fun setupOnDismissListener() {
        // The listener is registered on the dialog only when set, so it also fires for dismissals
        // from buttons, list items and outside taps.
        onDismissListener?.let {
            dialog?.setOnDismissListener { d ->
                this@DynamicDialogFragmentV2.onDismiss(d)
                it.onDismiss(d)
            }
        }
    }

    private fun setIsCancelTouchOutside() {
        // Taps on dialogMainContainer count as touches outside the content, since the window
        // itself fills the screen. The listener is always installed, so with isCancelTouchOutside
        // false such taps are absorbed without closing the dialog.
        binding.dialogMainContainer.setOnClickListener {
            if (isCancelTouchOutside) {
                dialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Builds the file-selection variant with the camera icon, the given option labels and
         * outside taps that dismiss. The options list is passed to ItemSimpleAdapter as it is, so
         * positions given to the listener index into it.
         */
        fun getOptionsSelectFilesDialog(
            options: List<String>,
            listener: ItemClickSupport.OnItemClickListener
        ): DynamicDialogFragmentV2 = DynamicDialogFragmentV2().apply {
            this.type = DynamicDialogType.OPTIONS_SELECT_FILE
            this.iconResId = R.drawable.ic_camera
            this.options = options
            this.itemClickListener = listener
            this.isCancelTouchOutside = true
        }
    }
}

package com.lanlatix.user.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.lanlatix.user.R
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.extensions.bindView
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.hide
import com.lanlatix.user.utils.extensions.observe
import com.lanlatix.user.utils.extensions.show

class TopBarNewFragment : BaseFragment() {

    interface TopBarActionCallback {
        fun onTopBarBackPressed() {}

        fun onTopBarClosePressed() {}

        fun onTopBarCopyPressed() {}

        fun onTopBarMapPressed() {}

        fun onTopBarContactPressed() {}

        fun onTopBarAddPrefDriverPressed() {}
    }

    // Receiver of the top bar click actions, set in onAttach or via setTopBarCallback
    private var callback: TopBarActionCallback? = null

    /** Sets the receiver of the top bar click actions */
    fun setTopBarCallback(callback: TopBarActionCallback) {
        this.callback = callback
    }

    // Containers of top_bar component
    private val btnBack: AppCompatImageButton by bindView(R.id.top_bar_button_back)
    private val btnClose: FrameLayout by bindView(R.id.top_bar_button_close)
    private val btnCopy: AppCompatImageButton by bindView(R.id.top_bar_button_copy)
    private val btnMap: AppCompatImageButton by bindView(R.id.top_bar_button_map)
    private val btnPreferenceDriver: AppCompatImageButton by bindView(R.id.top_bar_button_preference_driver)
    private val tvTitleSmall: TextView by bindView(R.id.top_bar_title_small)
    private val tvTitleLarge: TextView by bindView(R.id.top_bar_title_large)
    private val divider: View by bindView(R.id.top_bar_divider_bottom)

    //contact
    private val btnContact: ConstraintLayout by bindView(R.id.top_bar_contact_layout)
    private val unreadLayout: ViewGroup by bindView(R.id.top_bar_contact_unread_layout)
    private val unreadImageView : ImageView by bindView(R.id.unread_message_imageview)

    //Checkbox select all
    private val cbSelectAll: CheckBox by bindView(R.id.cbSelectAll)

    // control views' visibility by view state
    private val _topLeftIcon = MutableLiveData<TopLeftIconViewState>(TopLeftIconViewState.BackState)
    private val _topRightIcon = MutableLiveData<TopRightIconViewState>(TopRightIconViewState.HideState)

    // update top bar title
    private val _titleValue = MutableLiveData<Pair<String?, String?>>(Pair(null, null))

    private val _iconCopy = MutableLiveData<Pair<(() -> Unit)?, Int?>>(Pair(null, null))
    private val _cbSelectAll = MutableLiveData<Pair<(() -> Unit)?, Int?>>(Pair(null, null))

    companion object {

        private const val TAG = "TopBarNewFragment"

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_top_bar_new, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        btnBack.clickWithThrottle {
            callback?.onTopBarBackPressed()
        }
        btnClose.setOnClickListener {
            callback?.onTopBarClosePressed()
        }
        btnCopy.clickWithThrottle {
            callback?.onTopBarCopyPressed()
        }
        btnMap.clickWithThrottle {
            callback?.onTopBarMapPressed()
        }
        btnContact.clickWithThrottle {
            callback?.onTopBarContactPressed()
        }
        btnPreferenceDriver.clickWithThrottle {
            callback?.onTopBarAddPrefDriverPressed()
        }


        observe(_topRightIcon) { onTopRightIconStateChange(it) }
        observe(_titleValue) { onTopTitleChange(it) }
        observe(_topLeftIcon) { onTopLeftIconStateChange(it) }
        observe(_iconCopy) { onIconCopyChange(it) }
        observe(_cbSelectAll) { onCbSelectAllChange(it) }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is TopBarActionCallback) {
            throw RuntimeException("$context must implement TopBarActionCallback")
        } else {
            callback = context
        }

    }

    override fun onDetach() {
        super.onDetach()

        callback = null
    }

    /** Observer Returns */

    private fun onIconCopyChange(pair: Pair<(() -> Unit)?, Int?>) {
        if (pair.first == null) return
        btnCopy.visibility = pair.second ?: View.GONE
        btnCopy.setOnClickListener {
            pair.first?.invoke()
        }
    }

    private fun onCbSelectAllChange(pair: Pair<(() -> Unit)?, Int?>) {
        cbSelectAll.visibility = pair.second ?: View.GONE
        cbSelectAll.setOnClickListener {
            pair.first?.invoke()
        }
    }

    private fun onTopTitleChange(pair: Pair<String?, String?>) {
        val largeText = pair.first
        val smallText = pair.second

        when {
            largeText.isNullOrEmpty() -> Dlog.w("Do not update empty title")
            largeText.isNullOrEmpty().not() && smallText.isNullOrEmpty().not() -> {
                tvTitleLarge.visibility = View.VISIBLE
                tvTitleLarge.text = largeText
                tvTitleSmall.visibility = View.VISIBLE
                tvTitleSmall.text = smallText
            }
            largeText.isNullOrEmpty().not() -> {
                tvTitleLarge.visibility = View.VISIBLE
                tvTitleLarge.text = largeText
                tvTitleSmall.visibility = View.GONE
            }
        }
    }

    private fun onTopLeftIconStateChange(state: TopLeftIconViewState) {
        when(state) {
            TopLeftIconViewState.BackState -> {
                btnBack.show()
                btnClose.hide()
            }

            TopLeftIconViewState.CloseState -> {
                btnBack.hide()
                btnClose.show()
            }

            TopLeftIconViewState.HideBackState -> btnBack.visibility = View.INVISIBLE

        }
    }

    private fun onTopRightIconStateChange(state: TopRightIconViewState) {

        when(state) {

            TopRightIconViewState.CopyState -> {
                btnMap.hide()
                btnCopy.show()
                btnContact.hide()
                btnPreferenceDriver.hide()
            }

            TopRightIconViewState.MapState -> {
                btnMap.show()
                btnCopy.hide()
                btnContact.hide()
                btnPreferenceDriver.hide()
            }

            is TopRightIconViewState.ContactState -> {
                btnMap.hide()
                btnCopy.hide()
                btnContact.show()
                btnPreferenceDriver.hide()
                val unreadNumber = state.unreadNumber
                if (unreadNumber <= 0) {
                    unreadLayout.hide()
                    unreadImageView.hide()
                    return
                }
                unreadLayout.show()
                unreadImageView.show()
            }

            TopRightIconViewState.HideState -> {
                btnMap.hide()
                btnCopy.hide()
                btnContact.hide()
                btnPreferenceDriver.hide()
            }
            TopRightIconViewState.AddPreferenceDriverState ->{
                btnMap.hide()
                btnCopy.hide()
                btnContact.hide()
                btnPreferenceDriver.show()
            }
        }

    }

    /** Exposed APIs */

    fun setTopLeftIcon(state: TopLeftIconViewState) {
        _topLeftIcon.postValue(state)
    }

    fun setTopRightIcon(state: TopRightIconViewState) {
        _topRightIcon.postValue(state)
    }

    /** Update other component */

    /**
     * Update top bar's title with main text of large font and sub text of small font
     * To be seen: largeText required / smallText optional
     */
    fun updateTitle(largeText: String?, smallText: String ? = null) {
        Dlog.d("largeText $largeText smallText $smallText")
        _titleValue.postValue(Pair(largeText, smallText))
    }

    fun updateIconCopy(visibility: Int, callback: () -> Unit) {
        _iconCopy.postValue(Pair(callback, visibility))
    }

    fun updateCbSelectAll(visibility: Int, callback: () -> Unit) {
        _cbSelectAll.postValue(Pair(callback, visibility))
    }
    fun updateHotlineUnreadNumber(numberOfUnreadMessage: Long) {
        if (_topRightIcon.value is TopRightIconViewState.ContactState) {
            _topRightIcon.postValue(TopRightIconViewState.ContactState(numberOfUnreadMessage.toInt()))
        }
    }

    fun showGreenMapIcon(isShowGreenIcon: Boolean) {
        when {
            isShowGreenIcon -> {
                btnMap.setImageResource(R.drawable.ic_viewmap_green)
            }
            else -> {
                btnMap.setImageResource(R.drawable.ic_viewmap_black)
            }
        }
    }

    fun canShowCSUnreadMessageCount(): Boolean {
        return btnContact.visibility == View.VISIBLE
    }

    fun getStateOfCbSelectAll(): Boolean = cbSelectAll.isChecked

    fun getButtonCopy(): AppCompatImageButton? {
        return view?.findViewById(R.id.top_bar_button_copy)
    }

}

/*
 * Shows service phone numbers as rows with call and message buttons and forwards taps to an
 * optional OnContactListSelectedListener. The constructor hands the list to BaseRecyclerAdapter
 * through setItems and counts the customer service numbers once. Binding then combines that count,
 * account-type switches from StaticVariables, a stored Hawk chat flag and a customer service
 * unread count pushed in by setCSMessageUnread, which redraws every row. Taps made before
 * setICallBack is called are dropped.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ItemCallCsLayoutBinding
import com.lanlatix.user.interfaces.OnContactListSelectedListener
import com.lanlatix.user.model.ServicePhoneNumberModel
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.setVisible
import com.lanlatix.user.utils.StaticVariables
import com.orhanobut.hawk.Hawk

class CallCSRecyclerAdapter(
    private val mContext: Context,
    private val servicePhoneNumberModelList: List<ServicePhoneNumberModel>
) : BaseRecyclerAdapter<CallCSRecyclerAdapter.CallCSHolder, ServicePhoneNumberModel>() {
    /**
     * Stays null until setICallBack; every click handler checks it and does nothing while it is
     * null.
     */
    private var iCallBack: OnContactListSelectedListener? = null
    private var mCSMessageUnread = 0
    /**
     * True when more than one entry is a customer service number; set once in init, so later list
     * changes are not re-counted.
     */
    private var isSoManyCSNumber = false
    /**
     * A getter rather than a stored value, so a change of account type or StaticVariables switch
     * shows up at the next bind.
     */
    private val enableChatButton: Boolean
        private get() = if (DSharedPref.UserData.isBpAccount) StaticVariables.enableBusinessChatService else StaticVariables.enableIndividualChatService
    private val enableCallButton: Boolean
        private get() = if (DSharedPref.UserData.isBpAccount) StaticVariables.enableBusinessCallService else StaticVariables.enableIndividualCallService

    fun setICallBack(iCallBack: OnContactListSelectedListener) {
        this.iCallBack = iCallBack
    }

    /**
     * Example: with two entries whose isCSNumber is true, countCSNumber reaches 2 and
     * isSoManyCSNumber becomes true.
     */
    init {
        setItems(servicePhoneNumberModelList)
        // Check how many CS number
        var countCSNumber = 0
        for (servicePhoneNumberModel in servicePhoneNumberModelList) {
            if (servicePhoneNumberModel.isCSNumber) countCSNumber++
        }
        if (countCSNumber > 1) {
            isSoManyCSNumber = true
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): CallCSHolder {
        val binding = ItemCallCsLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return CallCSHolder(binding)
    }

    override fun onBindItemViewHolder(viewHolder: CallCSHolder, position: Int) {
        // Reads the constructor list directly by position, which matches the rows because init
        // passed that same list to setItems.
        val model = servicePhoneNumberModelList[position]
        viewHolder.binding.rlMulti.visibility = View.VISIBLE
        // The divider shows on every row but the last; with three items, positions 0 and 1 get it.
        viewHolder.binding.divider.setVisible(position != itemCount - 1)
        viewHolder.binding.tvUserType.text = model.userType
        viewHolder.binding.tvPhoneNumber.text = model.phone_number
        viewHolder.binding.ivCall.setOnClickListener {
            onCallButtonClicked(model)
        }
        if (model.isHideChatWithDriver) viewHolder.binding.ivMessage.visibility = View.INVISIBLE
        if (model.isHideCallWithDriver) viewHolder.binding.ivCall.visibility = View.INVISIBLE
        // For customer service rows this overrides the per-model hide flags: with several such
        // numbers only chat is offered and call is GONE, and with one the account-type switches
        // decide.
        if (model.isCSNumber) {
            if (isSoManyCSNumber) {
                viewHolder.binding.ivMessage.visibility = View.VISIBLE
                viewHolder.binding.ivCall.visibility = View.GONE
            } else {
                viewHolder.binding.ivMessage.setVisible(enableChatButton)
                viewHolder.binding.ivCall.setVisible(enableCallButton)
            }
            viewHolder.binding.ivMessage.setImageResource(R.drawable.ic_chat_white)
            // Customer service rows show the unread count as text, while driver rows only get an
            // indicator image.
            if (mCSMessageUnread > 0) {
                viewHolder.binding.messageUnreadLayout.root.visibility = View.VISIBLE
                viewHolder.binding.messageUnreadLayout.unreadTexview.visibility = View.VISIBLE
                viewHolder.binding.messageUnreadLayout.unreadTexview.text = mCSMessageUnread.toString()
            } else {
                viewHolder.binding.messageUnreadLayout.root.visibility = View.GONE
            }
        } else {
            val hawkEnabledChat = Hawk.get<Boolean>("HAWK_ENABLED_CHAT")
            // A missing key counts as enabled, so only an explicit false switches a driver row to
            // the SMS icon and hides its badge.
            if (hawkEnabledChat == null || hawkEnabledChat == true) {
                onGetUnConsumeMessagesCount(model.unreadMessage, viewHolder)
            } else {
                viewHolder.binding.ivMessage.setImageResource(R.drawable.ic_sms_white)
                viewHolder.binding.messageUnreadLayout.root.visibility = View.GONE
            }
        }
        viewHolder.binding.ivMessage.setOnClickListener {
            onMessageOrChatClicked(model)
        }
    }

    /**
     * A null count leaves the badge as it was; a positive count shows the indicator image and zero
     * or below hides the badge.
     */
    private fun onGetUnConsumeMessagesCount(unreadMessage: Long?, viewHolder: CallCSHolder) {
        unreadMessage?.let {
            if (unreadMessage.toInt() > 0) {
                viewHolder.binding.messageUnreadLayout.root.visibility = View.VISIBLE
                viewHolder.binding.messageUnreadLayout.unreadMessageImageview.visibility = View.VISIBLE
            } else viewHolder.binding.messageUnreadLayout.root.visibility =
                View.GONE
        }
    }

    private fun onCallButtonClicked(servicePhoneNumberModel: ServicePhoneNumberModel) {
        if (iCallBack != null) {
            iCallBack!!.onCallButtonSelected(servicePhoneNumberModel)
        }
    }

    /**
     * Routing uses the same Hawk rule as binding, so the tap matches the icon shown: customer
     * service goes to CS chat, and driver rows go to chat when the flag is absent or true and to
     * SMS when it is false.
     */
    private fun onMessageOrChatClicked(servicePhoneNumberModel: ServicePhoneNumberModel) {
        if (servicePhoneNumberModel.isCSNumber) {
            if (iCallBack != null) {
                iCallBack!!.onChatWithCSSelected(servicePhoneNumberModel)
            }
        } else {
            if (iCallBack != null) {
                val hawkEnabledChat = Hawk.get<Boolean>("HAWK_ENABLED_CHAT")
                if (hawkEnabledChat == null || hawkEnabledChat == true) {
                    if (iCallBack != null) {
                        iCallBack!!.onChatWithDriverSelected(servicePhoneNumberModel)
                    }
                } else {
                    if (iCallBack != null) {
                        iCallBack!!.onSMSWithDriverSelected(servicePhoneNumberModel)
                    }
                }
            }
        }
    }

    /**
     * Redraws every row because the count appears on each customer service row.
     */
    fun setCSMessageUnread(countUnreadMessage: Int) {
        mCSMessageUnread = countUnreadMessage
        notifyDataSetChanged()
    }

    inner class CallCSHolder(val binding: ItemCallCsLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}

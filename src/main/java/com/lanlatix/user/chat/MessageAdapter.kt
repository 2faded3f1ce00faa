/*
 * Turns a list of MessageItem chat entries into RecyclerView rows, with text, image and file
 * layouts in "me" and "other" variants. For each row the adapter compares the author with the
 * identity from setIdentity and checks the media fields to pick one of six view types.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item to that
 * holder's bind. Each subclass's bind first runs the base holder's bind, which sets the timestamp,
 * bubble grouping, margins and, on the other side, the avatar and author label. Clicks are
 * forwarded to the MessageAdapterListener, and the booking and chat-type flags decide which avatar
 * and name are shown.
 */
package com.lanlatix.user.chat

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.model.ContactChatType
import com.lanlatix.user.model.ServiceArea
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.utils.setGone
import com.orhanobut.hawk.Hawk
import com.squareup.picasso.Picasso
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.ErrorInfo
import com.twilio.conversations.User

/**
 * driverAvatar, isBookingBp and contactChatType are mutable, but only driverAvatar has a setter
 * that redraws. The other two keep their constructor values and steer the avatar and name logic in
 * OtherViewHolder.bind.
 */
class MessageAdapter(
    private val context: Context,
    messageItems: ArrayList<MessageItem>,
    private var driverAvatar: String?,
    private var isBookingBp: Boolean = false,
    private var contactChatType: String? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks from the image and file rows. The download and retry callbacks receive the adapter
     * position that was captured when the row was bound, so the host can update that item and
     * redraw it.
     */
    interface MessageAdapterListener {
        fun onMessageClicked(message: MessageItem)
        fun onDownloadBtnClicked(position: Int, message: MessageItem)
        fun onRetryBtnClicked(position: Int, message: MessageItem)
    }

    /**
     * Only the media holders read the listener, and they read it when a click happens, so setting
     * it after binding still takes effect.
     */
    fun setListener(mListener: MessageAdapterListener) {
        this.mListener = mListener
    }

    /**
     * Every other-side row can show the driver avatar, so the whole list is redrawn rather than
     * one row.
     */
    fun setAvatar(userAvatar: String) {
        driverAvatar = userAvatar
        notifyDataSetChanged()
    }

    /**
     * Triggers no redraw, so rows already on screen keep their old driver label until they are
     * bound again.
     */
    fun setOtherCustomerJoinChat(isOtherCustomerJoinChat: Boolean) {
        this.isOtherCustomerJoinChat = isOtherCustomerJoinChat
    }

    /**
     * The name shown above other-side messages when contactChatType is BOOKER_RECIPIENT or
     * RECIPIENT_BOOKER. A null value hides the label. Setting it does not redraw.
     */
    fun setObjectName(objectName: String?) {
        this.objectName = objectName
    }

    /**
     * Cache from participant identity to display name, filled by showMessageAuthorName. A name is
     * fetched once per identity, and later binds read it without waiting.
     */
    var userNameMap = hashMapOf<String, String>()
    /**
     * Must be set through setIdentity before the first layout pass, because isOtherType and
     * isMsgOfOtherCustomer dereference it with !! and throw while it is null.
     */
    private var identity: String? = null
    private var objectName: String? = null
    /**
     * Shared with the holders, which look at items[position - 1] to group consecutive messages.
     * Replacing the list does not notify the adapter.
     */
    var items: ArrayList<MessageItem>? = messageItems
    private var mListener: MessageAdapterListener? = null
    /**
     * Read once when the adapter is built. Its bp_badge_url is the fallback avatar for other
     * customers' messages when the company has no photo.
     */
    private var serviceAreaLogo: ServiceArea = Hawk.get("HAWK_LOGO_LOCATING")
    private var isOtherCustomerJoinChat = false

    /**
     * Each branch must match a constant returned by getType. Any other value reaches
     * require(false), which throws IllegalArgumentException before viewHolder is used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_MESSAGE_ME -> {
                val viewMsgMe =
                    LayoutInflater.from(context).inflate(R.layout.item_message_me_layout, parent, false)
                viewHolder = MyMessageHolder(viewMsgMe)
            }

            VIEW_TYPE_MESSAGE_OTHER -> {
                val viewMsgOther =
                    LayoutInflater.from(context).inflate(R.layout.item_message_other_layout, parent, false)
                viewHolder = OtherMessageHolder(viewMsgOther)
            }
            VIEW_TYPE_IMAGE_MESSAGE_ME -> {
                val imageMsgMe =
                    LayoutInflater.from(context).inflate(R.layout.item_image_message_me_layout, parent, false)
                viewHolder = MyImageMessageHolder(imageMsgMe)
            }
            VIEW_TYPE_IMAGE_MESSAGE_OTHER -> {
                val imageMsgOther =
                    LayoutInflater.from(context).inflate(R.layout.item_image_message_other_layout, parent, false)
                viewHolder = OtherImageMessageHolder(imageMsgOther)
            }

            VIEW_TYPE_FILE_MESSAGE_ME -> {
                val imageMsgMe =
                    LayoutInflater.from(context).inflate(R.layout.item_file_message_me_layout, parent, false)
                viewHolder =
                    MyFileMessageHolder(imageMsgMe)
            }
            VIEW_TYPE_FILE_MESSAGE_OTHER -> {
                val imageMsgOther =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_file_message_other_layout, parent, false
                    )
                viewHolder =
                    OtherFileMessageHolder(imageMsgOther)
            }
            else -> require(false) { "Wrong item message type" }
        }
        return viewHolder
    }

    /**
     * The view type is derived again from the item every time, so an item whose media fields
     * change gets a different layout on its next bind.
     */
    override fun getItemViewType(position: Int): Int {
        val messageItem = items!![position]
        return getType(messageItem)
    }

    /**
     * Chooses the side first (author versus identity) and then the content kind. Example: author
     * "Driver_1" with identity "customer_9" goes to getOtherType.
     */
    private fun getType(message: MessageItem): Int {
        return if (isOtherType(message))
            getOtherType(message)
        else
            getMyType(message)
    }

    /**
     * Authors are compared without regard to case, so "ABC" and "abc" count as the same sender and
     * the row is drawn on the "me" side.
     */
    private fun isOtherType(message: MessageItem): Boolean {
        return !message.author.equals(identity!!, ignoreCase = true)
    }

    /**
     * The author must differ from identity and contain "Customer" with that exact case. Example:
     * identity "Customer_1" and author "Customer_2" gives true, while author "customer_2" gives
     * false because contains is case-sensitive.
     */
    private fun isMsgOfOtherCustomer(message: MessageItem): Boolean {
        return !message.author.equals(
            identity!!,
            ignoreCase = true
        ) && message.author.contains("Customer")
    }

    /**
     * Own messages fall back to the text layout whenever no media type is known. Examples: a
     * message with no media gives MESSAGE_ME; no message and mediaType "image/png" gives IMAGE_ME;
     * mediaType "application/pdf" gives FILE_ME.
     */
    private fun getMyType(message: MessageItem): Int {
        return when {
            message.message != null && message.message?.hasMedia() == false -> VIEW_TYPE_MESSAGE_ME
            !TextUtils.isEmpty(message.mediaType) -> {
                when {
                    // An item whose mediaType is the AUTO_GENERATE status name is drawn as plain
                    // text even though its media type is set.
                    message.mediaType == MessageItem.MediaStatus.AUTO_GENERATE.toString() -> VIEW_TYPE_MESSAGE_ME
                    message.mediaType?.contains("image/") == true -> VIEW_TYPE_IMAGE_MESSAGE_ME
                    else -> VIEW_TYPE_FILE_MESSAGE_ME
                }
            }
            else -> VIEW_TYPE_MESSAGE_ME
        }
    }

    /**
     * Unlike getMyType, there is no AUTO_GENERATE case and no text fallback. An item with no
     * message and no image type, including an empty mediaType, gets the file layout.
     */
    private fun getOtherType(message: MessageItem): Int {
        return when {
            message.message != null && message.message?.hasMedia() == false -> VIEW_TYPE_MESSAGE_OTHER
            message.mediaType?.contains("image/") == true -> VIEW_TYPE_IMAGE_MESSAGE_OTHER
            else -> VIEW_TYPE_FILE_MESSAGE_OTHER
        }
    }

    /**
     * The casts hold because viewHolder.itemViewType was set by onCreateViewHolder from the same
     * constants.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items!![position]
        when (viewHolder.itemViewType) {
            VIEW_TYPE_MESSAGE_ME -> {
                (viewHolder as MyMessageHolder).bind(position, item)
            }
            VIEW_TYPE_MESSAGE_OTHER -> {
                (viewHolder as OtherMessageHolder).bind(position, item)
            }
            VIEW_TYPE_IMAGE_MESSAGE_ME -> {
                (viewHolder as MyImageMessageHolder).bind(position, item)
            }
            VIEW_TYPE_IMAGE_MESSAGE_OTHER -> {
                (viewHolder as OtherImageMessageHolder).bind(position, item)
            }
            VIEW_TYPE_FILE_MESSAGE_ME -> {
                (viewHolder as MyFileMessageHolder).bind(position, item)
            }
            VIEW_TYPE_FILE_MESSAGE_OTHER -> {
                (viewHolder as OtherFileMessageHolder).bind(position, item)
            }
        }
    }

    /**
     * Throws if items is null. The constructor always supplies a list, and setMessageItems only
     * accepts a non-null one.
     */
    override fun getItemCount(): Int {
        return items!!.size
    }

    /**
     * The caller has to notify the adapter after swapping the list, otherwise the RecyclerView
     * keeps stale counts and positions.
     */
    fun setMessageItems(messageItemsInput: ArrayList<MessageItem>) {
        this.items = messageItemsInput
    }

    fun setIdentity(identity: String) {
        this.identity = identity
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItemAt(position: Int): MessageItem {
        return this.items!![position]
    }

    /**
     * Fills textView with the author's display name. It uses the cache when the identity is known;
     * otherwise it asks the Twilio participant for its User asynchronously. When the message has
     * no member, nothing is changed.
     */
    fun showMessageAuthorName(messageItem: MessageItem?, textView: TextView?) {
        val member = messageItem?.member
        textView?.tag = messageItem

        // A null member gives a lookup with a null key, which finds nothing and falls through to
        // the member check.
        if (userNameMap[member?.identity] != null) {
            textView?.text = userNameMap[member?.identity]
            textView?.visibility = View.VISIBLE
        } else if (member != null) {
            // Fetch the participant's display name once and cache it by identity
            member.getAndSubscribeUser(object : CallbackListener<User> {
                // Runs later than bind. The name is cached, so the next bind of any row by this
                // identity is filled straight away, and shown only if the row still holds this message.
                override fun onSuccess(user: User) {
                    userNameMap[member.identity] = user.friendlyName
                    if (textView?.tag !== messageItem) return
                    textView?.visibility = View.VISIBLE
                    textView?.text = user.friendlyName
                }

                // On failure the label is hidden and nothing is cached, so the next bind tries the
                // fetch again.
                override fun onError(errorInfo: ErrorInfo) {
                    super.onError(errorInfo)
                    if (textView?.tag === messageItem) textView?.visibility = View.GONE
                }
            })
        }
    }

    /**
     * The "driver" label appears only for a BP booking after another customer has joined;
     * otherwise one-to-one chats show no name.
     */
    private fun showDriverName(textView: TextView?) {
        if (isBookingBp && isOtherCustomerJoinChat) {
            textView?.visibility = View.VISIBLE
            textView?.text = context.getString(R.string.lbl_driver)
        } else {
            textView?.visibility = View.GONE
        }
    }

    /**
     * The text body is set after the base bind, which has already styled the bubble and margins.
     */
    private inner class MyMessageHolder(view: View) : MyViewHolder(view) {
        internal var messge: TextView = view.findViewById(R.id.item_messsage_right_message_textview)
        override fun bind(position: Int, messageItem: MessageItem) {
            super.bind(position, messageItem)
            messge.text = messageItem.messageBody
        }
    }

    /**
     * Shared binding for all right-side rows: timestamp, bubble shape, the sending/sent indicator,
     * and margins that depend on where the row sits in items.
     */
    private open inner class MyViewHolder(internal var view: View) : RecyclerView.ViewHolder(view) {
        internal var bubble: View = view.findViewById(R.id.item_messsage_right_bubble_view)
        internal var timestamp: TextView = view.findViewById(R.id.item_messsage_right_timestamp_textview)
        internal var sent: View = view.findViewById(R.id.item_messsage_right_sent_view)
        internal var progressBar: ProgressBar = view.findViewById(R.id.item_messsage_right_progressbar)

        open fun bind(
            position: Int,
            messageItem: MessageItem
        ) {
            // The time is formatted by TimestampUtils with a fixed country code for every row,
            // whoever sent the message.
            timestamp
                .text = TimestampUtils.getDayTimeByCountryCode(
                "vn",
                messageItem.timeStamp, context
            )
            // Changes the row's own RecyclerView layout params in place; no new params object is
            // set.
            val params = view.layoutParams as RecyclerView.LayoutParams
            val margin_side = context.resources.getDimension(R.dimen.dialog_padding_top).toInt()
            val margin_bottom =
                context.resources.getDimension(R.dimen.margin_dialog_medium_1).toInt()
            val margin_top: Int
            // Consecutive messages from the same author are grouped with a smaller gap
            if (position > 0 && items!![position - 1].author.equals(messageItem.author, ignoreCase = true)) {
                margin_top = context.resources.getDimension(R.dimen.margin_dialog_small).toInt()
                bubble.setBackgroundResource(R.drawable.chat_bubble_right_sub)
            } else {
                margin_top = context.resources.getDimension(R.dimen.margin_dialog_medium_1).toInt()
                bubble.setBackgroundResource(R.drawable.chat_bubble_right_main)
            }
            // The progress bar spins until isSend reports true, and then the sent mark replaces
            // it. Media subclasses hide this progress bar again afterwards.
            if (messageItem.isSend) {
                progressBar.visibility = View.GONE
                sent.visibility = View.VISIBLE
            } else {
                sent.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            }
            val margin_end = context.resources.getDimension(R.dimen.padding_component_default).toInt()
            // Only the last row gets a bottom margin. Example: with itemCount 5, position 4 gets
            // margin_bottom and positions 0 to 3 get 0.
            val resultMargin = if (position == itemCount - 1) margin_bottom else 0
            params.setMargins(margin_side, margin_top, margin_end, resultMargin)
        }
    }

    private inner class OtherMessageHolder(view: View) : OtherViewHolder(view) {
        internal var messge: TextView = view.findViewById(R.id.item_messsage_left_message_textview)
        override fun bind(position: Int, messageItem: MessageItem) {
            super.bind(position, messageItem)
            messge.text = messageItem.messageBody
        }
    }

    /**
     * Shared binding for left-side rows: timestamp, grouping, avatar choice, margins, author label
     * and bubble tint, all driven by the adapter's flags and contactChatType.
     */
    private open inner class OtherViewHolder(internal var view: View) : RecyclerView.ViewHolder(view) {
        internal var bubble: View = view.findViewById(R.id.item_messsage_left_bubble_view)
        internal var timestamp: TextView = view.findViewById(R.id.item_messsage_left_timestamp_textview)
        internal var imageView: ImageView = view.findViewById(R.id.item_messsage_left_layout_avatar_imageview)
        internal var authorName: TextView = view.findViewById(R.id.item_message_name)

        open fun bind(position: Int, messageItem: MessageItem) {
            authorName.tag = null
            timestamp
                .text = TimestampUtils.getDayTimeByCountryCode(
                "vn",
                messageItem.timeStamp, context
            )
            val params = view.layoutParams as RecyclerView.LayoutParams
            val margin_start = context.resources.getDimension(R.dimen.padding_component_default).toInt()
            val margin_end = context.resources.getDimension(R.dimen.dialog_padding_top).toInt()
            // Always replaced in one of the two branches below; the 0 is never used.
            var margin_top = 0
            val margin_apply_default_top =
                context.resources.getDimension(R.dimen.margin_dialog_medium_1).toInt()

            // Consecutive messages from the same author are grouped and hide the avatar
            if (position > 0 && items!![position - 1].author.equals(messageItem.author, ignoreCase = true)) {
                margin_top = context.resources.getDimension(R.dimen.margin_dialog_small).toInt()
                bubble.setBackgroundResource(R.drawable.chat_bubble_left_sub)
                // INVISIBLE rather than GONE, so grouped bubbles keep the avatar's space and stay
                // lined up under the first one.
                imageView.visibility = View.INVISIBLE
            } else {
                margin_top = context.resources.getDimension(R.dimen.margin_dialog_medium_1).toInt()
                bubble.setBackgroundResource(R.drawable.chat_bubble_left_main)
                imageView.visibility = View.VISIBLE
                // Another customer's message in a BP booking, outside the booker and recipient
                // chat types, shows the company picture rather than the driver's. This
                // dereferences the stored customer and its account with !!, so both must be
                // present.
                if (isMsgOfOtherCustomer(messageItem) && isBookingBp && contactChatType != ContactChatType.BOOKER_RECIPIENT.value && contactChatType != ContactChatType.RECIPIENT_BOOKER.value) {
                    val currentAccount = DSharedPref.UserData.customer!!.currentAccount
                    val companyModel = currentAccount!!.company
                    val photoUrl = companyModel?.photo_url
                    // A null, empty or "missing.png" photo URL falls back to the service area's
                    // badge image.
                    if (!photoUrl.isNullOrEmpty() && photoUrl != "missing.png") {
                        Picasso.get().load(photoUrl).fit().noFade().into(imageView)
                    } else {
                        Picasso.get().load(serviceAreaLogo.bp_badge_url).fit().noFade()
                            .into(imageView)
                    }
                } else {
                    // The same "missing.png" check applies to the driver avatar, and the bundled
                    // noavatar drawable is shown instead.
                    if (!driverAvatar.isNullOrEmpty() && driverAvatar != "missing.png") {
                        Picasso.get().load(driverAvatar).fit().noFade().into(imageView)
                    } else {
                        imageView.setImageResource(R.drawable.noavatar)
                    }
                }
            }
            // Same rule as MyViewHolder: the bottom gap goes only on the last row, using the
            // medium dimension.
            val resultMargin = if (position == itemCount - 1) margin_apply_default_top else 0
            params.setMargins(margin_start, margin_top, margin_end, resultMargin)
            // In the booker and recipient chat types, every left-side message is labelled with
            // objectName. Otherwise the label depends on whether another customer wrote the
            // message.
            if (contactChatType != ContactChatType.BOOKER_RECIPIENT.value && contactChatType != ContactChatType.RECIPIENT_BOOKER.value) {
                if (isMsgOfOtherCustomer(messageItem)) {
                    authorName.visibility = View.VISIBLE
                    // The label is made visible before the name is known; showMessageAuthorName
                    // hides it again if the fetch fails.
                    showMessageAuthorName(messageItem, authorName)
                    // The filter is set again on every bind, because setBackgroundResource above
                    // has just replaced the drawable, so a reused row never keeps the previous
                    // row's tint.
                    bubble.background.colorFilter =
                        PorterDuffColorFilter(
                            Color.parseColor("#f3fff3"),
                            PorterDuff.Mode.SRC_ATOP
                        )
                } else {
                    showDriverName(authorName)
                    bubble.background.colorFilter = PorterDuffColorFilter(
                        Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP
                    )
                }
            } else {
                // Hidden when objectName is null. The text is still assigned, and null clears it.
                authorName.setGone(objectName == null)
                authorName.text = objectName
                bubble.background.colorFilter =
                    PorterDuffColorFilter(
                        Color.parseColor("#FFFFFF"),
                        PorterDuff.Mode.SRC_ATOP
                    )
            }
        }
    }

    /**
     * Right-side image row whose visible parts follow mediaStatus: the picture, the download
     * button, a spinner or the retry button. Exactly one is shown for each known status.
     */
    private inner class MyImageMessageHolder(view: View) : MyViewHolder(view) {
        internal var ivContent: ImageView = view.findViewById(R.id.iv_content)
        internal var ivDownload: ImageView = view.findViewById(R.id.iv_download)
        internal var ivRetry: ImageView = view.findViewById(R.id.iv_retry)
        internal var pbLoading: ProgressBar = view.findViewById(R.id.pb_loading)

        override fun bind(position: Int, messageItem: MessageItem) {
            super.bind(position, messageItem)
            // Hides the base send indicator set by super.bind; upload and download progress are
            // shown only through pbLoading.
            progressBar.visibility = View.GONE
            // Any status not listed returns here, before the views are changed or the click
            // listeners are set, so the row keeps whatever the recycled holder last showed.
            when (messageItem.mediaStatus) {
                MessageItem.MediaStatus.RECEIVED -> {
                    ivContent.visibility = View.VISIBLE
                    // Loads from the stored mediaUri, fitted and centre-cropped to the view's
                    // size.
                    val uri = Uri.parse(messageItem.mediaUri)
                    Picasso.get()
                        .load(uri)
                        .fit()
                        .centerCrop()
                        .into(ivContent)
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.DOWNLOAD -> {
                    ivContent.visibility = View.GONE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.VISIBLE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.DOWNLOADING -> {
                    ivContent.visibility = View.GONE
                    pbLoading.visibility = View.VISIBLE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.GONE
                }
                // Upload and download failures look the same; the host tells them apart through
                // onRetryBtnClicked.
                MessageItem.MediaStatus.FAILED_UPLOAD, MessageItem.MediaStatus.FAILED_DOWNLOAD -> {
                    ivContent.visibility = View.GONE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.VISIBLE
                }
                else -> return
            }
            // Listeners are set on every bind so that they capture the current item and position
            // of this reused holder.
            ivContent.setOnClickListener {
                mListener?.onMessageClicked(messageItem)
            }
            ivDownload.setOnClickListener {
                mListener?.onDownloadBtnClicked(position, messageItem)
            }
            ivRetry.setOnClickListener {
                mListener?.onRetryBtnClicked(position, messageItem)
            }
        }
    }

    /**
     * Mirror of MyImageMessageHolder for received images. The base progress bar does not exist
     * here, so nothing has to be hidden.
     */
    private inner class OtherImageMessageHolder(view: View) : OtherViewHolder(view) {
        internal var ivContent: ImageView = view.findViewById(R.id.iv_content)
        internal var ivDownload: ImageView = view.findViewById(R.id.iv_download)
        internal var ivRetry: ImageView = view.findViewById(R.id.iv_retry)
        internal var pbLoading: ProgressBar = view.findViewById(R.id.pb_loading)

        override fun bind(position: Int, messageItem: MessageItem) {
            super.bind(position, messageItem)
            when (messageItem.mediaStatus) {
                MessageItem.MediaStatus.RECEIVED -> {
                    ivContent.visibility = View.VISIBLE
                    // A null mediaUri skips the load, leaving ivContent visible with whatever
                    // image it already held.
                    messageItem.mediaUri?.let {
                        val uri = Uri.parse(it)
                        Picasso.get()
                            .load(uri)
                            .fit()
                            .centerCrop()
                            .into(ivContent)
                    }
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.DOWNLOAD -> {
                    ivContent.visibility = View.GONE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.VISIBLE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.DOWNLOADING -> {
                    ivContent.visibility = View.GONE
                    pbLoading.visibility = View.VISIBLE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.FAILED_DOWNLOAD, MessageItem.MediaStatus.FAILED_UPLOAD -> {
                    ivContent.visibility = View.GONE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.VISIBLE
                }
                else -> return
            }
            ivContent.setOnClickListener {
                mListener?.onMessageClicked(messageItem)
            }
            ivDownload.setOnClickListener {
                mListener?.onDownloadBtnClicked(position, messageItem)
            }
            ivRetry.setOnClickListener {
                mListener?.onRetryBtnClicked(position, messageItem)
            }
        }
    }

    /**
     * Right-side file row: a type icon and the file name once the file is received, otherwise the
     * download, spinner or retry control for the current mediaStatus.
     */
    private inner class MyFileMessageHolder(view: View) : MyViewHolder(view) {
        internal var ivHolder: ImageView = view.findViewById(R.id.iv_holder)
        internal var tvFileName: TextView = view.findViewById(R.id.tv_file_name)
        internal var ivDownload: ImageView = view.findViewById(R.id.iv_download)
        internal var ivRetry: ImageView = view.findViewById(R.id.iv_retry)
        internal var pbLoading: ProgressBar = view.findViewById(R.id.pb_loading)

        override fun bind(position: Int, messageItem: MessageItem) {
            super.bind(position, messageItem)
            // As in the image holder, the base send indicator is hidden so that only pbLoading
            // signals transfer.
            progressBar.visibility = View.GONE
            // A case-insensitive "pdf" anywhere in mediaType picks the PDF icon, and every other
            // type gets the Word icon. Example: "application/PDF" gives ic_pdf and
            // "application/zip" gives ic_word.
            val image: Int = if (messageItem.mediaType?.lowercase()
                    ?.contains("pdf") == true
            ) R.drawable.ic_pdf else R.drawable.ic_word
            when (messageItem.mediaStatus) {
                MessageItem.MediaStatus.RECEIVED -> {
                    // The name comes from the message's media when a message exists, and from the
                    // item's own fileName otherwise. A null in either case shows an empty string.
                    val fileName = if (messageItem.message != null)
                        messageItem.message?.mediaFileName ?: ""
                    else messageItem.fileName ?: ""
                    ivHolder.visibility = View.VISIBLE
                    ivHolder.setImageResource(image)
                    tvFileName.text = fileName
                    tvFileName.visibility = View.VISIBLE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.DOWNLOAD -> {
                    ivHolder.visibility = View.GONE
                    tvFileName.visibility = View.GONE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.VISIBLE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.DOWNLOADING -> {
                    ivHolder.visibility = View.GONE
                    tvFileName.visibility = View.GONE
                    pbLoading.visibility = View.VISIBLE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.FAILED_UPLOAD, MessageItem.MediaStatus.FAILED_DOWNLOAD -> {
                    ivHolder.visibility = View.GONE
                    tvFileName.visibility = View.GONE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.VISIBLE
                }
                else -> return
            }

            // The icon, not the file name, receives the open click.
            ivHolder.setOnClickListener {
                mListener?.onMessageClicked(messageItem)
            }
            ivDownload.setOnClickListener {
                mListener?.onDownloadBtnClicked(position, messageItem)
            }
            ivRetry.setOnClickListener {
                mListener?.onRetryBtnClicked(position, messageItem)
            }
        }
    }

    /**
     * Mirror of MyFileMessageHolder on the left side, with the same icon rule, file-name source
     * and status handling.
     */
    private inner class OtherFileMessageHolder(view: View) : OtherViewHolder(view) {
        internal var ivHolder: ImageView = view.findViewById(R.id.iv_holder)
        internal var tvFileName: TextView = view.findViewById(R.id.tv_file_name)
        internal var ivDownload: ImageView = view.findViewById(R.id.iv_download)
        internal var ivRetry: ImageView = view.findViewById(R.id.iv_retry)
        internal var pbLoading: ProgressBar = view.findViewById(R.id.pb_loading)

        override fun bind(position: Int, messageItem: MessageItem) {
            super.bind(position, messageItem)
            // Same rule as the right-side holder: mediaType "application/pdf" gives ic_pdf, while
            // a null mediaType gives ic_word.
            val image: Int = if (messageItem.mediaType?.lowercase()
                    ?.contains("pdf") == true
            ) R.drawable.ic_pdf else R.drawable.ic_word
            when (messageItem.mediaStatus) {
                MessageItem.MediaStatus.RECEIVED -> {
                    val fileName: String = if (messageItem.message != null)
                        messageItem.message?.mediaFileName ?: ""
                    else messageItem.fileName ?: ""
                    ivHolder.visibility = View.VISIBLE
                    ivHolder.setImageResource(image)
                    tvFileName.text = fileName
                    tvFileName.visibility = View.VISIBLE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.DOWNLOAD -> {
                    ivHolder.visibility = View.GONE
                    tvFileName.visibility = View.GONE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.VISIBLE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.DOWNLOADING -> {
                    ivHolder.visibility = View.GONE
                    tvFileName.visibility = View.GONE
                    pbLoading.visibility = View.VISIBLE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.GONE
                }
                MessageItem.MediaStatus.FAILED_UPLOAD, MessageItem.MediaStatus.FAILED_DOWNLOAD -> {
                    ivHolder.visibility = View.GONE
                    tvFileName.visibility = View.GONE
                    pbLoading.visibility = View.GONE
                    ivDownload.visibility = View.GONE
                    ivRetry.visibility = View.VISIBLE
                }
                else -> return
            }

            ivHolder.setOnClickListener {
                mListener?.onMessageClicked(messageItem)
            }
            ivDownload.setOnClickListener {
                mListener?.onDownloadBtnClicked(position, messageItem)
            }
            ivRetry.setOnClickListener {
                mListener?.onRetryBtnClicked(position, messageItem)
            }
        }
    }

    /**
     * View type ids returned by getType and switched on in onCreateViewHolder and
     * onBindViewHolder. They must stay distinct; their order has no meaning.
     */
    companion object {
        private const val VIEW_TYPE_MESSAGE_ME = 2
        private const val VIEW_TYPE_MESSAGE_OTHER = 1
        private const val VIEW_TYPE_IMAGE_MESSAGE_OTHER = 3
        private const val VIEW_TYPE_IMAGE_MESSAGE_ME = 4
        private const val VIEW_TYPE_FILE_MESSAGE_OTHER = 5
        private const val VIEW_TYPE_FILE_MESSAGE_ME = 6
    }

}

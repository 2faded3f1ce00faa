/*
 * Runs the chat screen for one booking. It reads booking and chat options from the saved state or
 * the launch extras, fetches the booking, and logs the shared chat client in if needed. It then
 * builds a conversation unique name and gets that conversation, joining through the backend API
 * first when the user is not yet a joined participant. Once joined, setupInput fills the header
 * and adapter, and loadAndShowMessages polls until the conversation is fully synchronized before
 * it pulls the latest 50 messages. Text messages go straight through the conversation. Media goes
 * through MediaService intents, whose results come back as EventBus MediaResponse events matched
 * to a list item by its temporary id.
 */
package com.lanlatix.user.chat

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlatix.user.R
import com.lanlatix.user.activity.BaseActivity
import com.lanlatix.user.activity.HandleReactNativeModule
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.cargo.CargoRepo
import com.lanlatix.user.data.chat.ChatRepository
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.dialog.DynamicDialogFragmentV2
import com.lanlatix.user.dialog.PreviewImageDialog
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.ContactChatType
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.ShipmentRelationResponse
import com.lanlatix.user.model.eventbus_event.EventConfirmReimbursement
import com.lanlatix.user.networking.LanlatixApiWrapper
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.FileUtils
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.compressor.Compressor
import com.lanlatix.user.utils.extensions.applyAnimationExit
import com.lanlatix.user.utils.extensions.showToast
import com.lanlatix.user.utils.extensions.hide
import com.lanlatix.user.utils.extensions.show
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.isCanceledOrCompleted
import com.lanlatix.user.utils.extensions.checkVisibleChat
import com.lanlatix.user.utils.extensions.isAwaitingReimbursement
import com.lanlatix.user.utils.extensions.getRemainingTimeReviewReimbursement
import com.lanlatix.user.utils.tracking.PermissionUtils
import com.orhanobut.hawk.Hawk
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationListener
import com.twilio.conversations.ErrorInfo
import com.twilio.conversations.Message
import com.twilio.conversations.Participant
import com.twilio.conversations.util.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.Calendar
import java.util.Observable
import java.util.Observer

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions


/**
 * The activity is its own ConversationListener for live message and typing events, and a
 * java.util.Observer for app-wide BaseObservable notifications. It also receives EasyPermissions
 * callbacks for storage and camera requests. messageItemList is the one list shown by the adapter,
 * and every callback below edits it in place before notifying the adapter.
 */
class MessageActivity : BaseActivity(), ConversationListener, Observer,
    EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Twilio conversations logger, used only for debug traces of listener callbacks and login
     * progress.
     */
    private val logger = Logger.getLogger(MessageActivity::class)
    /**
     * Starts as the booking passed in the extras or saved state, but loadBookingDetail replaces it
     * with the freshly fetched booking. Later code uses mBooking!! on the assumption that this
     * fetch has already succeeded.
     */
    var mBooking: Booking? = null
    private var mBookingCode: String? = null
    /**
     * Booking id used for the fetch, for notifications and for error tracking. It comes from
     * BUNDLE_CHAT_CHANNEL_ID, or from BUNDLE_BOOKING_ID on upcoming-booking launches. When it is
     * null the screen closes at once. Several tracking calls use it with !!.
     */
    var mBookingId: String? = null
    /**
     * When non-empty, this string is used verbatim as the conversation unique name, and every name
     * template in initChannel is skipped.
     */
    private var mChannelTwillo: String? = null
    /**
     * Chat identity of the signed-in user, assigned only after the chat client has logged in.
     * setupListView, isMyMessage and the outgoing message builders read it, so they must run after
     * initChannel is reached.
     */
    private lateinit var identity: String
    private var alertDialog: LanlatixCustomDialogV2? = null
    var spilNumber: String? = null
    var mDriver: Driver? = null
    /**
     * Temporary file that the camera app writes into. It is created just before the capture intent
     * is launched, read in onActivityResult, and deleted in onPictureCaptured once a copy or a
     * compressed version exists.
     */
    private var mCurrentImageFile: File? = null
    var isInbound: Boolean = false
    private var navigateOptions: String? = null

    private var recipientId: String? = null

    /**
     * Schedules the delayed retries of loadAndShowMessages while the conversation is still
     * synchronizing. All pending callbacks are cleared before each new attempt, so only one retry
     * chain is ever queued.
     */
    private val mLoadMessageHandler = Handler()
    var mNumberRetry: Int = 0

    /**
     * The same list instance is handed to the adapter's constructor and to setMessageItems. Adding
     * to or clearing this list changes what the adapter shows once it is notified.
     */
    private val messageItemList = ArrayList<MessageItem>()
    var channel: Conversation? = null
    var isChatWithFleet: Boolean = false
    var adapter: MessageAdapter? = null
    /**
     * Remembers which media item and row asked for storage permission, so onPermissionsGranted can
     * resume the download or display after the user grants access.
     */
    var positionOfMediaDownload: Int = -1
    var itemOfMediaDownload: MessageItem? = null
    /**
     * Copied from booking.media_chat_enable in setupInput. While it is false, the attachment
     * button is hidden and incoming media messages are dropped from the list.
     */
    private var isSupportMediaMessage = false
    /**
     * True when the chat was opened from the upcoming-bookings list. Then only a booking id
     * arrives in the extras, the driver is taken from the fetched booking, and back navigation
     * goes to the booking detail screen.
     */
    private var isFromUpComing = false
    private var permissionDialog: CommonDialog? = null
    /**
     * Together with the front-page setting stored in Hawk, this decides whether Back opens the
     * landing page instead of the default back behaviour.
     */
    private var isNeedBackToFrontPage = false

    // region: Fleet fields
    private var mFleetId: String = ""
    /**
     * Resolved lazily from Koin. It is only touched for compound booking ids containing a hyphen.
     */
    private val cargoRepo: Lazy<CargoRepo> = KoinJavaComponent.inject(CargoRepo::class.java)
    // endregion

    private var msgNoteLocation: String = ""

    // Allow user to send message to booking driver, recipient, sender
    private var contactChatType: String = ContactChatType.BOOKER_DRIVER.value

    /**
     * Used for the follow-token and booking-detail coroutine requests of inbound bookings.
     */
    private val bookingRepository: BookingRepository by inject()

    /**
     * The views are looked up lazily on first use, so they must not be read before setContentView
     * has run in onCreate.
     */
    private val progressbar by lazy { findViewById<ProgressBar>(R.id.progressbar) }
    private val btnBack by lazy { findViewById<ImageView>(R.id.btnBack) }
    private val btnCall by lazy { findViewById<ImageView>(R.id.btnCall) }
    private val messageInput by lazy { findViewById<EditText>(R.id.messageInput) }
    private val sendButton by lazy { findViewById<ImageButton>(R.id.sendButton) }
    private val attachmentButton by lazy { findViewById<ImageButton>(R.id.attachmentButton) }
    private val txtBookingId by lazy { findViewById<TextView>(R.id.txtBookingId) }
    private val txtTitle by lazy { findViewById<TextView>(R.id.txtTitle) }
    private val layoutConfirmReimburse by lazy { findViewById<LinearLayout>(R.id.layout_confirm_reimburse) }
    private val messageListView by lazy { findViewById<RecyclerView>(R.id.message_list_view) }
    private val listFooter by lazy { findViewById<LinearLayout>(R.id.listFooter) }
    private val typingIndicator by lazy { findViewById<TextView>(R.id.typingIndicator) }

    /**
     * The picker must be registered while the activity is constructed, which is why it is a field
     * initializer. The picked uri is wrapped in an Intent so it follows the same size check and
     * upload path as the document chooser result. A cancelled pick gives null and does nothing.
     */
    private val pickMultipleMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            getDataAfterUserSelectFile(Intent().setData(uri))
        }
    }

    /**
     * Reads the screen's inputs, wires the views, starts the booking fetch, and registers for
     * EventBus media and reimbursement events. initViewEvent has to run after the inputs are read,
     * because it pre-fills the input from msgNoteLocation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)

        // Restored state takes priority over the launch intent. In this branch every field is read
        // regardless of isFromUpComing, since the values were already resolved on the first
        // launch.
        if (savedInstanceState != null) {
            isFromUpComing = savedInstanceState.getBoolean("IS_FROM_UPCOMING")
            isChatWithFleet = savedInstanceState.getBoolean("BUNDLE_CHAT_WITH_FLEET_PARTNER", false)
            mBooking = savedInstanceState.getParcelable("BUNDLE_BOOKING")
            mBookingCode = savedInstanceState.getString("BUNDLE_BOOKING_CODE")
            mBookingId = savedInstanceState.getString("BUNDLE_CHAT_CHANNEL_ID")
            mChannelTwillo = savedInstanceState.getString("BUNDLE_CHANNEL_TWILLO")
            msgNoteLocation = savedInstanceState.getString("BUNDLE_MESSAGE_NOTE_LOCATION", "")
            isInbound = savedInstanceState.getBoolean("BUNDLE_IS_INBOUND")
            contactChatType = savedInstanceState.getString("BUNDLE_CONTACT_CHAT_TYPE", ContactChatType.BOOKER_DRIVER.value)
            recipientId = savedInstanceState.getString("BUNDLE_RECIPIENT_ID", null)
            spilNumber = savedInstanceState.getString("BUNDLE_SPILL_NUMBER", null)
            isNeedBackToFrontPage = savedInstanceState.getBoolean("BUNDLE_IS_NEED_BACK_TO_FRONT_PAGE")
            navigateOptions = savedInstanceState.getString("BUNDLE_CHAT_OPTIONS")
        } else if (intent.extras != null) {
            isFromUpComing = intent.extras!!.getBoolean("IS_FROM_UPCOMING")
            isChatWithFleet =
                intent.extras!!.getBoolean("BUNDLE_CHAT_WITH_FLEET_PARTNER", false)

            // A normal launch carries the booking, channel name and note text. An upcoming-booking
            // launch carries only the booking id, and the rest is rebuilt from the fetched
            // booking.
            if (!isFromUpComing) {
                mBooking = intent.extras!!.getParcelable("BUNDLE_BOOKING")
                mBookingCode = intent.extras!!.getString("BUNDLE_BOOKING_CODE")
                mBookingId = intent.extras!!.getString("BUNDLE_CHAT_CHANNEL_ID")
                mChannelTwillo = intent.extras!!.getString("BUNDLE_CHANNEL_TWILLO")
                isChatWithFleet =
                    intent.extras!!.getBoolean("BUNDLE_CHAT_WITH_FLEET_PARTNER", false)
                msgNoteLocation =
                    intent.extras!!.getString("BUNDLE_MESSAGE_NOTE_LOCATION", "")

            } else {
                mBookingId = intent.extras!!.getString("BUNDLE_BOOKING_ID")
            }

            isInbound = intent.extras!!.getBoolean("BUNDLE_IS_INBOUND")
            contactChatType = intent.extras!!.getString("BUNDLE_CONTACT_CHAT_TYPE", ContactChatType.BOOKER_DRIVER.value)
            recipientId = intent.extras!!.getString("BUNDLE_RECIPIENT_ID", null)
            spilNumber = intent.extras!!.getString("BUNDLE_SPILL_NUMBER", null)
            isNeedBackToFrontPage = intent.extras!!.getBoolean("BUNDLE_IS_NEED_BACK_TO_FRONT_PAGE")
            navigateOptions = intent.extras!!.getString("BUNDLE_CHAT_OPTIONS")
        }

        // The fetch is asynchronous. EventBus registration happens right after, so media responses
        // and reimbursement events are received for the whole lifetime of the activity until
        // onDestroy.
        initViewEvent()
        loadBookingDetail()
        EventBus.getDefault().register(this)
    }

    /**
     * While the screen is visible, it records the current booking and fleet ids in Hawk under
     * fixed keys, and it writes empty strings when the screen stops. Both save branches store the
     * same booking id and differ only in the fleet id, which is an empty string when mFleetId is
     * unset. Nothing is saved while mBookingId is null.
     */
    private fun saveBookingIdToShowNotification(isSave: Boolean) {
        if (isSave) {
            mBookingId?.let {
                if (mFleetId.isEmpty()) {
                    Hawk.put("HAWK_BOOKING_ID", mBookingId)
                    Hawk.put("HAWK_FLEET_ID", "")
                } else {
                    Hawk.put("HAWK_BOOKING_ID", mBookingId)
                    Hawk.put("HAWK_FLEET_ID", mFleetId)
                }
            }
        } else {
            Hawk.put("HAWK_BOOKING_ID", "")
            Hawk.put("HAWK_FLEET_ID", "")
        }
    }

    /**
     * Fetches the booking, marks whether it is an LTL booking, and either opens the chat or leaves
     * with a toast. A failure disables the footer and shows the retry dialog, whose Try Again
     * button calls this method again.
     */
    private fun loadBookingDetail() {
        if (mBookingId == null) onBackPressed()
        else {
            progressbar.visibility = View.VISIBLE
            getBookingDetail(mBookingId!!, object : ICallBack {
                override fun onSuccess(response: Any?) {
                    if (response != null) {
                        mBooking = response as Booking
                        // is_ltl is derived here rather than trusted from the response. It is true
                        // when either the single LTL id or the LTL id list is non-empty.
                        mBooking!!.is_ltl =
                            !mBooking!!.ltl_booking_id.isNullOrEmpty() || (!mBooking!!.ltl_booking_ids.isNullOrEmpty())
                    }

                    // Chat opens for LTL bookings, for bookings that are not cancelled or
                    // completed, or when checkVisibleChat allows it. For example, a completed
                    // non-LTL booking opens only if checkVisibleChat returns true. A failed cast
                    // leaves the earlier booking in place and goes through the same test.
                    if (mBooking != null && ((mBooking!!.is_ltl || !mBooking!!.isCanceledOrCompleted()) || mBooking!!.checkVisibleChat())) {
                        initChannelAndLoadMessageHistory(mBooking)
                    } else {
                        Dlog.d("onSuccess status = ${mBooking?.status}")
                        showToast("This booking has been canceled or completed")
                        onBackPressed()
                    }
                }

                override fun onCompleted() {}

                override fun onFailure(error: CommonErrorModel?) {
                    // The activity may already be closing when the response arrives, and touching
                    // its views or dialogs then is skipped.
                    if (isFinishing) return
                    disableFooterView(true)
                    progressbar.visibility = View.GONE
                    showErrorDialog { loadBookingDetail() }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with the unregister call in onStop, so booking-completed notices
        // only reach the screen while it is started.
        BaseObservable.getInstance()?.register(this)
        saveBookingIdToShowNotification(true)
        if (timer != null) setupButtonConfirmReimburse()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the reimbursement timer so its onFinish cannot touch the views after the screen
        // has stopped.
        if (timer != null) timer!!.cancel()
        BaseObservable.getInstance()?.unregister(this)
        saveBookingIdToShowNotification(false)
    }

    override fun onDestroy() {
        // Detaches this activity from the conversation before it is destroyed, so message and
        // typing callbacks no longer reach its views.
        if (channel != null) channel!!.removeListener(this)
        mLoadMessageHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        saveBookingIdToShowNotification(false)
    }

    /**
     * Back from an upcoming-booking chat replaces this screen with the booking detail screen.
     * Otherwise it opens the landing page when both the launch flag and the stored setting ask for
     * it, and falls back to the default back behaviour in every other case.
     */
    override fun onBackPressed() {
        if (isFromUpComing && mBookingId != null) {
            // navigate to booking details page
            ScreenUtils.navigateToBookingDetailRN(this@MessageActivity, mBookingId, isInbound)
            finish()
            applyAnimationExit()
        } else {
            // Reads the settings model stored in Hawk under HAWK_SETTING and uses its front-page
            // switch.
            val turnOnFrontPage = Hawk.get<SettingsModel>("HAWK_SETTING").isTurnOnFrontPage
            if (isNeedBackToFrontPage && turnOnFrontPage) {
                // navigate to landing page
                ScreenUtils.openLandingPage(this@MessageActivity, false)
            } else {
                super.onBackPressed()
            }
        }
    }

    // region: Dialog

    private fun getDataAfterUserSelectFile(data: Intent?) {
        // Checks the size of the picked file, then adds a placeholder item and starts the upload
        // service for it. A null intent or a null uri falls through to getMessageItem, which
        // returns null for a missing uri, so nothing is added.
        var uri: Uri? = null
        if (null != data) { // checking empty selection
            uri = data.data
            if (uri != null) {
                // The size is computed with whole-number division, so partial megabytes are
                // dropped. For example, 8,388,608 bytes gives 8 and is rejected, while 8,388,607
                // bytes gives 7 and is accepted.
                val megabyte = FileUtils.from(this, uri).length() / 1024 / 1024
                if (megabyte >= 8) {
                    CommonDialog.showInfoDialog(
                        this, String.format(
                            getString(R.string.sign_lbl_choose_image_smaller_than_x_mb),
                            8
                        )
                    )
                    return
                }
            }
        }

        // The placeholder is shown at once. Its tempId travels with the upload intent, which lets
        // onMediaResponse find the same row when the service reports back. The MIME type checked
        // below is non-null because getMessageItem only builds media items when contentResolver
        // reports a type.
        getMessageItem(true, null, uri)?.let {
            messageItemList.add(it)
            adapter?.notifyDataSetChanged()
            val uploadMedia = getUploadMediaIntent(uri, it.tempId, false)
            if (uploadMedia != null) startService(uploadMedia)

            if (it.mediaType!!.contains("image")) {
                FireBaseTrackerManager.trackMediaUploadSelection("exist_photo")
            } else {
                FireBaseTrackerManager.trackMediaUploadSelection("file")
            }
        }
    }

    /**
     * The first when filters results and the second acts on them. Returning from the app settings
     * screen only refreshes the rows, since permission state may have changed, and that code
     * matches nothing further down. Any other non-OK result returns early.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RC_PERMISSION_SETTING -> adapter?.notifyDataSetChanged()
            RC_SELECT_FILE -> if (resultCode != Activity.RESULT_OK) return // Failed
            else -> if (resultCode != Activity.RESULT_OK) return // Failed
        }

        when (requestCode) {
            RC_SELECT_FILE -> getDataAfterUserSelectFile(data)
            RC_TAKE_PICTURE -> {
                if (mCurrentImageFile == null) return
                // Camera shots are kept under Downloads/<app name>/Images/Sent, the same folder
                // that getFile uses to look up media sent by this user.
                val folderDir = Environment.getExternalStoragePublicDirectory("${Environment.DIRECTORY_DOWNLOADS}/${getString(R.string.app_name)}/Images/Sent".toString())
                // Photos up to 300 KB (307,200 bytes) are copied unchanged. Larger ones are
                // recompressed as JPEG at quality 60 into the same folder, asynchronously. Either
                // path ends in onPictureCaptured with the new file.
                if (mCurrentImageFile!!.length() <= 300 * 1024L) {
                    val imagePath = mCurrentImageFile!!.absolutePath
                    val inputStream = SentryFileInputStream.Factory.create(FileInputStream(imagePath), imagePath)
                    if (!folderDir.exists()) folderDir.mkdirs()
                    val file = File(folderDir.absolutePath + File.separator + mCurrentImageFile!!.name)
                    val outputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
                    try {
                        FileUtils.copy(inputStream, outputStream)
                        onPictureCaptured(file)
                    } catch (e: IOException) {
                        com.lanlatix.user.utils.Logger.e("ExceptionLog", e)
                    }
                } else {
                    Compressor(this).setQuality(60).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(folderDir.absolutePath).compressToFileAsync(mCurrentImageFile!!, mCurrentImageFile!!.name, object : Compressor.CompressorCallback {
                        override fun onSuccess(file: File?) {
                            file?.let {
                                onPictureCaptured(it)
                            }
                        }

                        override fun onFailed(e: Exception?) {
                            e?.let { com.lanlatix.user.utils.Logger.e("ExceptionLog", it) }
                        }
                    })
                }

                // The selection is tracked as soon as the result arrives, before the asynchronous
                // compression has finished.
                FireBaseTrackerManager.trackMediaUploadSelection("select_photo")
            }
        }
    }

    /**
     * Deletes the camera's temporary file, since a copy or compressed version now exists. It then
     * adds that copy to the gallery and uploads it through a FileProvider uri, with the camera
     * flag set.
     */
    private fun onPictureCaptured(picture: File) {
        if (mCurrentImageFile != null) {
            mCurrentImageFile!!.delete()
            mCurrentImageFile = null
        }
        addPicToGallery(picture)
        val uri = FileProvider.getUriForFile(this, getString(R.string.freshchat_file_provider_authority), picture)

        getMessageItem(true, null, uri)?.let {
            messageItemList.add(it)
            adapter?.notifyDataSetChanged()
            val uploadMedia = getUploadMediaIntent(uri, it.tempId, true)
            if (uploadMedia != null) startService(uploadMedia)
        }
    }

    /**
     * Builds the MediaService upload request. The conversation sid is read when the request is
     * built, so it is null if the conversation has not been obtained yet. A null uri yields no
     * intent, and callers then start nothing.
     */
    private fun getUploadMediaIntent(uri: Uri?, tempId: String?, isPictureFromCamera: Boolean): Intent? {
        if (uri == null) return null
        val intent = Intent(this@MessageActivity, MediaService::class.java)
        intent.putExtra("com.lanlatix.user.media_channel_sid", channel?.sid)
        intent.putExtra("com.lanlatix.user.chat.media_uri", uri.toString())
        intent.putExtra("com.lanlatix.user.message_id", tempId)
        intent.putExtra("com.lanlatix.user.media.action", "com.lanlatix.user.media.action_upload")
        intent.putExtra("com.lanlatix.user.is_picture_from_camera", isPictureFromCamera)
        return intent
    }

    /**
     * Builds the MediaService download request. The cast to Serializable selects the putExtra
     * overload that accepts a nullable Long message index. isAuthor lets the service tell sent
     * media from received media.
     */
    internal fun getDownloadMediaIntent(tempId: String?, messageIndex: Long?, isAuthor: Boolean): Intent {
        val intent = Intent(this@MessageActivity, MediaService::class.java)
        intent.putExtra("com.lanlatix.user.media_channel_sid", channel?.sid)
        intent.putExtra("com.lanlatix.user.message_id", tempId)
        intent.putExtra("com.lanlatix.user.message_index", messageIndex as Serializable?)
        intent.putExtra("com.lanlatix.user.media.action", "com.lanlatix.user.media.action_download")
        intent.putExtra("com.lanlatix.user.is_author", isAuthor)
        return intent
    }

    // Add a picture to the user's gallery and informs the MediaScanner that a new picture is available.
    private fun addPicToGallery(file: File) {
        // Announces the file twice: once through the legacy scan broadcast and once through
        // MediaScannerConnection. Scanner failures are only logged.
        var mediaScanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        mediaScanIntent.data = Uri.fromFile(file)
        sendBroadcast(mediaScanIntent)

        try {
            MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null) { _, _ -> }
        } catch (e: Exception) {
            com.lanlatix.user.utils.Logger.e("ExceptionLog", e)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Any denial re-checks storage access. When access is still missing, a dialog leading to the
     * app settings opens. Its request code makes onActivityResult refresh the rows on return.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        PermissionUtils.checkStoragePermission(
            this, 0,
            { showPermissionDialog(true, RC_PERMISSION_SETTING) },
            {}
        )
    }

    /**
     * Resumes whichever action asked for access, using the item and position saved in the fields
     * before the request was made.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            RC_PERMISSION_STORAGE_TO_DISPLAY_MESSAGE_MEDIA -> {
                adapter?.notifyDataSetChanged()
            }
            RC_PERMISSION_STORAGE_TO_DISPLAY_FILE -> {
                adapter?.notifyDataSetChanged()
                displayMediaMessageTask(itemOfMediaDownload)
            }
            RC_PERMISSION_STORAGE_TO_DOWNLOAD_FILE -> {
                adapter?.notifyDataSetChanged()
                downloadTask(positionOfMediaDownload, itemOfMediaDownload)
            }
        }
    }

    override fun onRationaleDenied(requestCode: Int) {
        Log.d(TAG, "onRationaleDenied:$requestCode")
    }

    override fun onRationaleAccepted(requestCode: Int) {
        Log.d(TAG, "onRationaleAccepted:$requestCode")
    }

    // endregion

    // region: EventHandler

    private fun initViewEvent() {
        btnBack.setOnClickListener { onBackPressed() }
        btnCall.setOnClickListener { Utils.showDial(this@MessageActivity, mDriver?.phone) }

        messageInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only the first change after a reset stores the clock, so millis marks the start
                // of the current draft.
                if (millis == 0L) {
                    millis = System.currentTimeMillis()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Clearing the input, which includes the clear done after a message is sent,
                // resets the draft start time.
                if (s.toString().isEmpty()) {
                    millis = 0
                }
                if (channel != null) {
                    channel!!.typing()
                }
            }
        })

        // Sends on a key-down with IME_NULL, which is how the Enter key arrives. The listener
        // returns true for every action, so the keyboard's own handling of editor actions is
        // always consumed.
        messageInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_NULL && event.action == KeyEvent.ACTION_DOWN) {
                sendMessage()
            }
            true
        }
        if (!msgNoteLocation.isEmpty()) {
            messageInput.setText(msgNoteLocation)
        }
        sendButton.setOnClickListener { sendMessage() }

        attachmentButton.setOnClickListener { selectFileTask() }
    }

    /**
     * Only an exactly empty input is ignored, so text made of spaces is still sent. The input
     * keeps focus in both cases.
     */
    private fun sendMessage() {
        val messageBody = messageInput.text.toString()
        if (messageBody != "") {
            sendMessage(messageBody)
        }
        messageInput.requestFocus()
    }

    /**
     * Sends only once the conversation is fully synchronized. Otherwise nothing happens and the
     * typed text stays in the input. The local item is shown before delivery and marked as sent in
     * the success callback.
     */
    private fun sendMessage(messageBody: String) {
        var canSendMessage = (channel != null
                && channel!!.synchronizationStatus != null
                && channel!!.synchronizationStatus!!.isAtLeast(Conversation.SynchronizationStatus.ALL))
        val autoGenerate = false

        if (canSendMessage) {
            var msg: MessageItem? = getMessageItem(autoGenerate, messageBody, null)

            if (msg != null) {
                // Seconds between the first keystroke and sending, truncated. For example, 4,700
                // ms gives 4. It is read before the input is cleared, because clearing the input
                // resets millis to 0.
                var typingSeconds = ((System.currentTimeMillis() - millis) / 1000.0).toInt()
                adapter?.items?.add(msg)
                adapter?.notifyDataSetChanged()

                // The own copy of this message is not added again when the conversation echoes it,
                // because onMessageAdded ignores messages from this identity.
                messageInput.setText("")

                channel!!.sendMessage(
                    Message.options().withBody(messageBody),
                    ChatCallbackListener<Message>(onSuccess = {
                        msg.isSend = true
                        adapter?.notifyDataSetChanged()
                        Dlog.d("message sent, typing seconds: $typingSeconds")
                    })
                )
            }
        }
    }

    /**
     * When access is missing, the user sees either a rationale dialog or the system request. After
     * a grant, EasyPermissions calls this method again through the annotation. With access, the
     * source dialog opens, told whether full storage access is available.
     */
    @AfterPermissionGranted(RC_PERMISSION_STORAGE_TO_SELECT_FILE)
    private fun selectFileTask() {
        PermissionUtils.checkStoragePermission(this, 0,
            {
                if (shouldShowRationaleDialog(*PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA)) {
                    showPermissionDialog(false, RC_PERMISSION_STORAGE_TO_SELECT_FILE)
                } else {
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.lanlatix_request_storage_permission_without_setting),
                        RC_PERMISSION_STORAGE_TO_SELECT_FILE,
                        *PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA
                    )
                }
            },
            { showOptionsSelectFileDialog(it) }
        )
    }

    /**
     * Returns true as soon as any one of the given permissions needs a rationale, and false for an
     * empty list.
     */
    internal fun shouldShowRationaleDialog(vararg perms: String): Boolean {
        for (perm in perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                return true
            }
        }
        return false
    }

    /**
     * Option 0 picks an existing file and option 1 takes a new photo. With full access the system
     * document chooser is used, limited to PDF, Word documents and images. Otherwise the photo
     * picker is used for images and videos.
     */
    private fun showOptionsSelectFileDialog(isFullAccessPermission: Boolean) {
        val options = ArrayList<String>()
        options.add(getString(R.string.txt_choose_image))
        options.add(getString(R.string.txt_take_new_image))

        val dialog = DynamicDialogFragmentV2.getOptionsSelectFilesDialog(
            options
        ) { _, which, _ ->
            when (which) {
                0 -> {
                    if (isFullAccessPermission) {
                        val chooseFile = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        chooseFile.type = "*/*"
                        chooseFile.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf(
                                "application/pdf",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/msword",
                                "image/*"
                            )
                        )
                        chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
                        startActivityForResult(Intent.createChooser(chooseFile, "Choose File"), RC_SELECT_FILE)
                    } else {
                        pickMultipleMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                    }
                }
                1 -> {
                    val captureImg = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    try {
                        // If the file cannot be created the exception is logged and the user is
                        // told, and the capture intent is launched only when mCurrentImageFile is set.
                        mCurrentImageFile = createImageFile()
                    } catch (ex: IOException) {
                        com.lanlatix.user.utils.Logger.e("ExceptionLog", ex)
                        showToast("Unable to create the photo file")
                    }

                    if (mCurrentImageFile != null) {
                        val photoURI = FileProvider.getUriForFile(this@MessageActivity, getString(R.string.freshchat_file_provider_authority), mCurrentImageFile!!)

                        // A FileProvider uri is readable only by apps granted access. Every
                        // activity that can handle the capture intent is therefore given read and
                        // write access before the camera writes the photo into that uri.
                        val resInfoList = packageManager.queryIntentActivities(
                            captureImg, PackageManager.MATCH_DEFAULT_ONLY
                        )
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            grantUriPermission(
                                packageName,
                                photoURI,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }

                        captureImg.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        startActivityForResult(captureImg, RC_TAKE_PICTURE)
                    }
                }
            }
        }
        dialog.show(supportFragmentManager, "options_select_dialog")
    }

    /**
     * Creates the camera output file in the public Pictures folder. createTempFile inserts a
     * unique run of digits between the IMG_<millis> prefix and the .jpg suffix, so two captures in
     * the same millisecond still get different names.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = System.currentTimeMillis()
        val imageFileName = "IMG_$timeStamp"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        storageDir.mkdirs()
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    // endregion

    // region: Handler

    private var millis: Long = 0

    /**
     * Counts the sync-status polls in loadAndShowMessages. It is reset to 0 once the conversation
     * is synchronized, or once MAX_OF_RETRY_TIME polls have passed.
     */
    private var mAttempt: Int = 0

    /**
     * Logs the shared chat client in when it has no chat client yet, then continues in initChannel
     * with the identity set. A login error offers a retry of this whole method. The old-driver-OS
     * check below runs straight away, without waiting for login, and needs mBooking to be loaded.
     */
    private fun initChannelAndLoadMessageHistory(booking: Booking?) {
        progressbar.visibility = View.VISIBLE
        // Take the driver from the intent extras, or from the booking when opened from upcoming bookings.
        if (intent.extras != null) {
            mDriver = if (!isFromUpComing) intent.extras!!.getParcelable("BUNDLE_DRIVER")
            else mBooking!!.driver

            val basicClient = MainApplication.getInstance().basicClient
            if (basicClient.chatClient == null) {
                // The listener's onLoginFinished is the only place on this path where identity is
                // assigned before initChannel runs.
                basicClient.login(object : BasicChatClient.LoginListener {
                    override fun onLoginStarted() {
                        logger.d("Login Stated")
                    }

                    override fun onLoginFinished() {
                        identity = basicClient.chatClient!!.myIdentity
                        initChannel(basicClient, booking)
                    }

                    override fun onLoginError(errorMessage: String) {
                        if (isFinishing) return
                        progressbar.visibility = View.GONE
                        disableFooterView(true)
                        showErrorDialog { initChannelAndLoadMessageHistory(booking) }
                    }

                    override fun onLogoutFinished() {
                        logger.d("Logout Finished")
                    }
                })
            } else {
                identity = basicClient.chatClient!!.myIdentity
                initChannel(basicClient, booking)
            }
        }

        // A driver flagged with an old Android version cannot use this chat, so a dialog that
        // cannot be dismissed by touching outside closes the screen. The tracking call converts
        // the booking id with toInt, so the id must be numeric here.
        if (mBooking!!.driver != null && mBooking!!.driver!!.isSmallerKitKatAndroidOS) {
            LanlatixCustomDialogV2.Builder()
                .setIcon(R.drawable.ic_lanlatix_logo)
                .setMessage(getString(R.string.txt_driver_os_less_than_kitkat))
                .setIsCancelTouchOutside(false)
                .setPositiveText(getString(R.string.btn_ok))
                .setPositiveListener(
                    View.OnClickListener {
                        finish()
                    }
                )
                .build()
                .show(supportFragmentManager, "AndroidOldOSDialog")

            if (mBooking != null) FireBaseTrackerManager.trackTwillioBeLow44(mBooking!!.id!!.toInt())
        }
    }
    // endregion

    // region: Channel
    internal fun initChannel(basicClient: BasicChatClient, booking: Booking?) {
        // Starts from the first LTL id and lets a single ltl_booking_id override it. Any booking
        // that is not a single LTL booking then uses its own id. For example, a booking with LTL
        // ids A and B that is not a single LTL booking ends up with booking.id.
        var bookingId: String? =
            if (!booking?.ltl_booking_ids.isNullOrEmpty()) booking?.ltl_booking_ids?.get(0) else null
        if (!booking?.ltl_booking_id.isNullOrEmpty()) {
            bookingId = booking?.ltl_booking_id
        }
        if (booking?.isLtlSingleBooking != true) {
            bookingId = booking?.id
        }
        // STEP 1: Init channel name

        val mChannelName = if (!mChannelTwillo.isNullOrEmpty()) {
            mChannelTwillo
        } else if (!isInbound && contactChatType != ContactChatType.BOOKER_RECIPIENT.value) {
            // This local value shadows the field. It is true only when the booking has a fleet
            // partner id and the screen was opened for a fleet chat.
            val isChatWithFleet = booking?.fleet_partner?.id != null && this.isChatWithFleet
            if (isChatWithFleet) {
                getString(
                    R.string.unique_name_chat_for_fleet_channel,
                    booking!!.fleet_partner?.id.toString(),
                    bookingId
                )
            } else if (booking?.isLtlSingleBooking == true) {
                getString(R.string.unique_name_chat_ltl_channel, bookingId, booking.driver?.id)
            } else {
                getString(R.string.unique_name_chat_channel, bookingId, booking?.driver?.id)
            }
        } else {
            // Allow user to send message to booking driver, recipient, sender
            val user = DSharedPref.UserData.customer
            // Recipient and sender chats build the name from the booking id, one participant and
            // the booker or driver id. For booker-to-recipient chats the participant is the
            // recipientId extra, and for the other kinds it is the signed-in customer's id.
            if (contactChatType == ContactChatType.RECIPIENT_BOOKER.value) {
                getString(R.string.unique_name_recipient_booker_chat_channel, booking?.id, user?.id.toString(), booking?.customer_id)
            } else if (contactChatType == ContactChatType.BOOKER_RECIPIENT.value) {
                getString(R.string.unique_name_recipient_booker_chat_channel, booking?.id, recipientId, booking?.customer_id)
            } else {
                getString(R.string.unique_name_recipient_driver_chat_channel, booking?.id, user?.id.toString(), booking?.driver_id)
            }
        }

        Dlog.d("channelName = $mChannelName")

        // STEP 2: Create or get channel
        basicClient.chatClient!!.getConversation(
            mChannelName,
            object : ChatCallbackListener<Conversation?>() {
                override fun onSuccess(conversation: Conversation?) {
                    conversation?.let { channel = it }
                    // A joined participant can load the messages right away; otherwise join the chat through the API first.

                    if (conversation == null) {
                        progressbar.visibility = View.GONE
                        showErrorDialog { initChannelAndLoadMessageHistory(booking) }
                        val bookingError = mBooking?.id ?: ""
                        val errorDescription =
                            "Booking: ${bookingId} - Channel is null"
                        FireBaseTrackerManager.trackingTwilloErrorEvent(
                            bookingError,
                            errorDescription,
                            "TwilioCreateOrGetChannel", true
                        )
                    } else {
                        val participant = conversation.getParticipantByIdentity(identity)
                        // The participant must exist in the conversation and the conversation's
                        // status must be JOINED for messages to be read without calling the join
                        // API.
                        if (participant != null && channel!!.status == Conversation.ConversationStatus.JOINED) {
                            setupInput(booking)
                        } else {
                            callApiJoinChat(basicClient, booking)
                        }
                    }
                }

                override fun onError(err: ErrorInfo) {
                    val error: StringBuilder =
                        StringBuilder("Booking: ${bookingId} - " + err.toString())
                    // Errors whose text contains "Invalid parameter: body" return here, with no
                    // dialog and no tracking.
                    if (error.toString()
                            .contains("Invalid parameter: body", true)
                    ) {
                        return
                    }

                    progressbar.visibility = View.GONE
                    showErrorDialog { initChannelAndLoadMessageHistory(booking) }

                    // Send these error to firebase track
                    val errorCode = StringBuilder("Error get or create channel: ")
                        .append(err.code).append("|")
                        .append("channel sid: |").append(channel?.sid).append("|")
                        .append("channel attr type: |")
                        .append(channel?.attributes?.type).append("|")
                        .toString()
                    // Tracking is skipped once the screen is finishing.
                    if (!isFinishing) {
                        FireBaseTrackerManager.trackingTwilloErrorEvent(
                            mBookingId!!,
                            errorCode,
                            error.toString()
                        )
                    }
                }
            }
        )
    }

    /**
     * Takes the media flag and the driver from the booking, chooses the header title and avatar by
     * chat type, and creates the list. It then subscribes to conversation events and evaluates the
     * reimbursement bar. When there is neither a driver nor a fleet chat, the header and the list
     * are not set up.
     */
    internal fun setupInput(booking: Booking?) {
        if (booking == null) {
            return
        }

        isSupportMediaMessage = booking.media_chat_enable

        mDriver = booking.driver
        attachmentButton.visibility = if (isSupportMediaMessage) View.VISIBLE else View.GONE
        if (mDriver != null || isChatWithFleet) {
            if (!isChatWithFleet) {
                // Uses the text before the first space of the driver's name. A name with no space,
                // or one whose first space is at index 0, is used whole.
                val name = if (mDriver?.name != null
                    && mDriver!!.name!!.indexOf(" ") > 0
                ) mDriver!!.name!!.substring(0, mDriver!!.name!!.indexOf(" ")) else mDriver?.name
                var objectName: String
                var objectUrl: String
                when (contactChatType) {
                    ContactChatType.BOOKER_RECIPIENT.value -> {
                        // The recipient is found by matching recipientId against the booking's
                        // locations. When there is no match, the title and avatar are empty
                        // strings.
                        val recipient = mBooking?.locations?.find {
                            it.recipientId == recipientId
                        }
                        objectUrl = recipient?.recipientAvatar ?: ""
                        objectName = recipient?.recipient_name ?: ""
                    }
                    ContactChatType.RECIPIENT_BOOKER.value -> {
                        objectUrl = mBooking?.customerAvatar ?: ""
                        objectName = mBooking?.customerName ?: ""
                    }
                    else -> {
                        objectUrl = mDriver?.driver_image_url ?: ""
                        objectName = name ?: ""
                    }
                }
                txtTitle.text = objectName
                setupListView(objectUrl)
                adapter?.setObjectName(objectName)
            } else {
                txtTitle.text = booking.fleet_partner?.name
                setupListView(booking.fleet_partner?.photoUrl)
            }
        }

        channel?.let {
            // From here on, onMessageAdded and the other listener callbacks keep the list in step
            // with the conversation until onDestroy removes the listener.
            channel!!.addListener(this@MessageActivity)
        }
        setupButtonConfirmReimburse()
    }

    /**
     * Shows the confirm-reimbursement bar only when the footer is visible, the booking awaits
     * reimbursement, review time remains, and no status has been set. Otherwise it hides the bar
     * and removes the list's bottom padding.
     */
    private fun setupButtonConfirmReimburse() {
        mBooking?.let { bk ->
            val remainingTimeOfReviewReimbursement = bk.getRemainingTimeReviewReimbursement()
            if (listFooter.visibility == View.VISIBLE
                    && bk.isAwaitingReimbursement()
                    && remainingTimeOfReviewReimbursement > 0
                    && bk.reimbursement_status == null
            ) {
                layoutConfirmReimburse.show()
                layoutConfirmReimburse.clickWithThrottle { onReimbursementsClicked(bk) }
                // Pads the list by the bar's measured height so the last message is not hidden
                // behind it. The 20 dp value is only used if the bar view reference is null.
                layoutConfirmReimburse.viewTreeObserver.addOnGlobalLayoutListener {
                    val paddingBottom = layoutConfirmReimburse?.height
                        ?: Utils.convertDpToPixel(20f, this).roundToInt()
                    messageListView?.setPadding(0, 0, 0, paddingBottom)
                }

                // Any earlier timer is cancelled and replaced by one spanning the remaining review
                // time. Its onFinish re-runs this check, which hides the bar once the remaining
                // time is no longer above zero.
                timer?.cancel()
                timer = object : CountDownTimer(remainingTimeOfReviewReimbursement, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        setupButtonConfirmReimburse()
                    }
                }.start()
            } else {
                layoutConfirmReimburse.hide()
                messageListView?.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Parses the stored navigateOptions string as JSON and sends it under "options" to the React
     * Native side, then closes the chat.
     */
    fun onReimbursementsClicked(booking: Booking) {
        val params = JSONObject()
        params.put("options", JSONObject(navigateOptions))
        HandleReactNativeModule.sendEventToReactNativeByJsonObject("NATIVE/GO_TO_REIMBURSEMENT_FTL", params)
        finish()
    }

    private var timer: CountDownTimer? = null

    /**
     * A confirmation made elsewhere for this same booking clears need_confirmation and
     * re-evaluates the bar. Events for other bookings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: EventConfirmReimbursement) {
        if (event.bookingId == mBooking?.id) {
            mBooking?.need_confirmation = false
            setupButtonConfirmReimburse()
        }
    }

    /**
     * Chooses the fetch path by the form of the id. An id with a hyphen, for example "123-4",
     * splits into two parts and is first mapped to its FTL booking id through the shipment
     * relation. Inbound bookings need a follow token first. Every other id is fetched directly,
     * and both outcomes are reported through callBack.
     */
    internal fun getBookingDetail(bookingId: String?, callBack: ICallBack) {
        if (bookingId == null) return
        val b = bookingId.split("-")
        if (b.size > 1) {
            // Call get shipment relation to get ftl id
            val cargo = cargoRepo.value.getShipmentRelation(bookingId)
                .subscribeOn(Schedulers.io()) // subscribes on the IO scheduler
                .observeOn(AndroidSchedulers.mainThread())

            // When the relation has no FTL id, the subscriber reports a failure through callBack.
            cargo.doOnError { callBack.onFailure(CommonErrorModel()) }
                .subscribe({ response: ShipmentRelationResponse? ->
                    if (response?.ftlId.isNullOrEmpty()) {
                        callBack.onFailure(CommonErrorModel())
                        return@subscribe
                    }
                    LanlatixApiWrapper.getBookingDetail(
                        this,
                        response!!.ftlId,
                        RequestParamsVolleyTemplate.paramsForGetFullInfoBooking(),
                        callBack
                    )
                }, {})
        } else if (isInbound) {
            getFollowToken(bookingId, callBack)
        } else {
            executeGetBookingDetails(bookingId = bookingId,
                followToken = null,
                onFailure = { callBack.onFailure(CommonErrorModel()) },
                onSuccess = { callBack.onSuccess(it) }
            )
        }
    }

    /**
     * The follow token must be obtained before an inbound booking can be read. A successful token
     * chains into the three-argument overload, a failure is reported as an empty error model, and
     * Loading is ignored.
     */
    private fun getFollowToken(bookingId: String, callBack: ICallBack) {
        lifecycleScope.launch {
            when (val result = bookingRepository.getFollowToken(bookingId)) {
                is ResultWrapper.Success -> {
                    val followToken = result.value.followToken
                    getBookingDetail(bookingId, followToken, callBack)
                }
                is ResultWrapper.Failure -> callBack.onFailure(CommonErrorModel())
                ResultWrapper.Loading -> Unit
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled with the activity, and the callback
     * fires on the scope's main dispatcher.
     */
    private fun getBookingDetail(bookingId: String, followToken: String?, callBack: ICallBack) {
        lifecycleScope.launch {

            when (val result = bookingRepository.getBookingDetail(bookingId, followToken = followToken)) {
                is ResultWrapper.Success -> {
                    val response = result.value
                    callBack.onSuccess(response)
                }
                is ResultWrapper.Failure -> {
                    callBack.onFailure(CommonErrorModel())
                }
                ResultWrapper.Loading -> Unit
            }
        }
    }

    /**
     * Builds the adapter only once, with the avatar chosen in setupInput and the current identity.
     * Later calls skip straight to reloading messages. The list stacks from the end, so the newest
     * message sits at the bottom.
     */
    private fun setupListView(driverAvatar: String?) {
        if (adapter == null) {
            val context = this@MessageActivity
            adapter = MessageAdapter(
                context,
                messageItemList,
                driverAvatar,
                !mBooking?.company_id.isNullOrEmpty(),
                contactChatType
            )

            adapter!!.setIdentity(identity)
            // Each full data change scrolls to the last row. Because two identical observers are
            // registered, every change scrolls twice to the same position.
            adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    messageListView.scrollToPosition(adapter!!.itemCount - 1)
                }
            })
            adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    messageListView.scrollToPosition(adapter!!.itemCount - 1)
                }
            })
            adapter!!.setListener(object : MessageAdapter.MessageAdapterListener {
                override fun onMessageClicked(message: MessageItem) {
                    displayMediaMessageTask(message)
                }

                override fun onDownloadBtnClicked(position: Int, message: MessageItem) {
                    downloadTask(position, message)
                }

                override fun onRetryBtnClicked(position: Int, message: MessageItem) {
                    when {
                        // A row that failed to download retries the download. Any other status is
                        // treated as a failed upload and re-sent from the item's saved mediaUri
                        // with the camera flag cleared.
                        message.mediaStatus === MessageItem.MediaStatus.FAILED_DOWNLOAD -> // Try to download again
                        {
                            downloadTask(position, message)
                        }
                        else -> // Try to upload again
                        {
                            message.mediaStatus = MessageItem.MediaStatus.UPLOADING
                            adapter?.notifyItemChanged(position)
                            val uploadMedia = getUploadMediaIntent(
                                Uri.parse(message.mediaUri),
                                message.tempId,
                                false
                            )
                            if (uploadMedia != null) startService(uploadMedia)
                        }
                    }
                }
            })

            val mLayoutManager = LinearLayoutManager(context)
            mLayoutManager.stackFromEnd = true
            // The scroll listener keeps the conversation as it was when the list was built. A
            // conversation obtained later is not seen by this listener.
            val currentChannel = channel
            messageListView.layoutManager = mLayoutManager
            messageListView.adapter = adapter
            messageListView.viewTreeObserver.addOnScrollChangedListener {
                val lastPosition =
                    (messageListView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Marks the last visible message as read, but only for real conversation messages.
                // It is skipped for local placeholders, which have no message, and while the
                // conversation is not fully synchronized.
                if (lastPosition >= 0 && lastPosition < adapter!!.itemCount) {
                    val item = adapter!!.getItemAt(lastPosition)
                    if (item.message != null && currentChannel != null
                        && currentChannel.synchronizationStatus != null
                        && currentChannel.synchronizationStatus!!.isAtLeast(
                            Conversation.SynchronizationStatus.ALL
                        )) {
                        currentChannel.advanceLastReadMessageIndex(item.message!!.messageIndex) {}
                    }
                }
            }
        }
        loadAndShowMessages()
    }

    /**
     * Without storage access, it remembers the item and asks for access, resuming in
     * onPermissionsGranted. With access, images open in the in-app preview and other types go to
     * an external viewer.
     */
    private fun displayMediaMessageTask(message: MessageItem?) {
        PermissionUtils.checkStoragePermission(this, 0,
            {
                itemOfMediaDownload = message
                if (shouldShowRationaleDialog(*PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA)) {
                    showPermissionDialog(false, RC_PERMISSION_STORAGE_TO_DISPLAY_FILE)
                } else {
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.lanlatix_request_storage_permission_without_setting),
                        RC_PERMISSION_STORAGE_TO_DISPLAY_FILE,
                        *PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA
                    )
                }
            },
            {
                if (message?.mediaType?.contains("image") == true) {
                    displayImageFile(message.mediaUri)
                } else {
                    displayDocFile(message?.mediaUri, message?.mediaType)
                }
            }
        )
    }

    /**
     * Without access, it saves the position and item for the resume after a grant. With access, it
     * marks the row DOWNLOADING, refreshes just that row, and asks MediaService for the file by
     * message index.
     */
    private fun downloadTask(position: Int, message: MessageItem?) {
        PermissionUtils.checkStoragePermission(this, 0,
            {
                positionOfMediaDownload = position
                itemOfMediaDownload = message
                if (shouldShowRationaleDialog(*PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA)) {
                    showPermissionDialog(false, RC_PERMISSION_STORAGE_TO_DOWNLOAD_FILE)
                } else {
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.lanlatix_request_storage_permission_without_setting),
                        RC_PERMISSION_STORAGE_TO_DOWNLOAD_FILE,
                        *PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA
                    )
                }
            },
            {
                message?.let { item ->
                    item.mediaStatus = MessageItem.MediaStatus.DOWNLOADING
                    adapter?.notifyItemChanged(position)
                    startService(
                        getDownloadMediaIntent(
                            item.tempId,
                            item.message?.messageIndex,
                            isAuthorCheckFun(identity, item.author)
                        )
                    )
                }
            }
        )
    }

    /**
     * A null uri, meaning the media has not been downloaded yet, shows nothing.
     */
    internal fun displayImageFile(uriStr: String?) {
        if (uriStr == null) return
        val dlg = PreviewImageDialog(
            this,
            Uri.parse(uriStr)
        )
        dlg.show()
    }

    internal fun displayDocFile(uriStr: String?, fileType: String?) {
        if (uriStr == null) return
        val docFileIntent = Intent(Intent.ACTION_VIEW)
        docFileIntent.setDataAndType(Uri.parse(uriStr), fileType)
        // From Android N on, file uris cannot be shared between apps, so the content uri is opened
        // with a read grant for the viewer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            docFileIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        if (docFileIntent.resolveActivity(packageManager) != null) startActivity(docFileIntent) else Toast.makeText(
            this,
            "No Application available to view PDF",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Polls every 1.5 s until the conversation reports ALL synchronization, for at most
     * MAX_OF_RETRY_TIME polls. It then fetches the latest 50 messages, rebuilds the list, and
     * marks the newest one as read. A null synchronization status counts as ready.
     */
    private fun loadAndShowMessages() {
        progressbar.visibility = View.VISIBLE

        mLoadMessageHandler.removeCallbacksAndMessages(null)
        if (channel != null
            && channel!!.synchronizationStatus != null
            && !channel!!.synchronizationStatus!!.isAtLeast(Conversation.SynchronizationStatus.ALL)
        ) {
            // Trace: mAttempt runs 0 to 9, with one poll scheduled each time. When it reaches 10,
            // the counter resets and the method goes on. In that case the later sync check is also
            // false, so the footer is enabled and the error dialog is shown.
            if (mAttempt < MAX_OF_RETRY_TIME) {
                mLoadMessageHandler.postDelayed({
                    mAttempt += 1
                    loadAndShowMessages()
                }, 1500)

                Log.d(TAG_TWILIO, "SynchronizationStatus is not all, retry: $mAttempt")
                return
            } else {
                Log.d(TAG_TWILIO, "Retry failed $mAttempt time")
                mAttempt = 0
            }
        } else {
            mAttempt = 0
        }

        if (channel == null) {
            Log.d(TAG_TWILIO, "Get messages return null -> Show error")

            progressbar.visibility = View.GONE
            disableFooterView(true)
            showErrorDialog { loadAndShowMessages() }

            // Send these error to firebase track
            FireBaseTrackerManager.trackingTwilloErrorEvent(
                mBookingId!!, "Messages is null", "TwilioGetMessages"
            )
        } else {
            disableFooterView(false)

            if (channel!!.synchronizationStatus == null || channel!!.synchronizationStatus!!.isAtLeast(
                    Conversation.SynchronizationStatus.ALL
                )
            ) {
                channel!!.getLastMessages(
                    50,
                    object : ChatCallbackListener<List<Message>>() {
                        override fun onSuccess(messageList: List<Message>) {
                            // The list is rebuilt from scratch on every load, which drops any
                            // local placeholders that have not been sent yet.
                            messageItemList.clear()

                            if (!messageList.isEmpty()) {
                                for (message in messageList) {
                                    // Add new chat messages to show in the list
                                    val newMsg = getMessageItem(message.participant, message)

                                    // The item is built before this check, so media files are
                                    // looked up on disk even for messages that are then skipped.
                                    if (message.hasMedia() && !isSupportMediaMessage) continue

                                    messageItemList.add(newMsg)
                                    // Any identity containing "Customer" that is not this user
                                    // means another customer is in the chat, and the adapter
                                    // switches its title colouring.
                                    if (message.participant?.identity?.contains("Customer") == true
                                        && !isMyMessage(message.participant.identity)) {
                                        // Show the title color of other customers in the message adapter
                                        adapter?.setOtherCustomerJoinChat(true)
                                    }
                                }

                                // Add update last message read
                                if (messageItemList.isNotEmpty()) {
                                    val lastMessage = messageItemList[messageItemList.size - 1]
                                    if (lastMessage.message != null && channel != null
                                        && channel!!.synchronizationStatus != null
                                        && channel!!.synchronizationStatus!!.isAtLeast(
                                            Conversation.SynchronizationStatus.ALL
                                        )
                                    ) {
                                        channel?.let {
                                            it.advanceLastReadMessageIndex(lastMessage.message!!.messageIndex) {}
                                        }
                                    }
                                }
                            }

                            adapter?.setMessageItems(messageItemList)
                            adapter?.notifyDataSetChanged()

                            // Media rows need storage access to show local files, so access is
                            // requested once the list is shown. The grant is handled in
                            // onPermissionsGranted under the display-media code, which refreshes
                            // the rows.
                            if (isSupportMediaMessage) {
                                PermissionUtils.checkStoragePermission(this@MessageActivity, 0,
                                    {
                                        if (shouldShowRationaleDialog(*PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA)) {
                                            showPermissionDialog(false, RC_PERMISSION_STORAGE_TO_DISPLAY_MESSAGE_MEDIA)
                                        } else {
                                            EasyPermissions.requestPermissions(
                                                this@MessageActivity,
                                                getString(R.string.lanlatix_request_storage_permission_without_setting),
                                                RC_PERMISSION_STORAGE_TO_DISPLAY_MESSAGE_MEDIA,
                                                *PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA
                                            )
                                        }
                                    },
                                    {}
                                )
                            }

                            // With null as the first callback, this only refreshes the rows when
                            // access is already granted.
                            PermissionUtils.checkStoragePermission(
                                this@MessageActivity,
                                0,
                                null,
                                { adapter?.notifyDataSetChanged() }
                            )

                            progressbar.visibility = View.GONE

                            // The driver id doubles as the notification id, so the notification
                            // for this driver is cleared once the chat is on screen.
                            clearOldMessageForNotification(mDriver?.id)
                        }

                        override fun onError(err: ErrorInfo) {
                            val errorDescription = "Booking: $mBookingId - $err"

                            FireBaseTrackerManager.trackingTwilloErrorEvent(
                                mBookingId!!, errorDescription, "TwilioGetLastMessage"
                            )

                            if (isFinishing) return
                            progressbar.visibility = View.GONE
                            showErrorDialog { loadAndShowMessages() }
                        }
                    }
                )
            } else {
                progressbar.visibility = View.GONE
                showErrorDialog { loadAndShowMessages() }
            }
        }
    }

    /**
     * Empties the shared lists of received driver and fleet messages and cancels the notification
     * whose id is the numeric driver id. An id that is not numeric is logged, and nothing is
     * cancelled.
     */
    private fun clearOldMessageForNotification(driverId: String?) {
        BasicChatClient.driverMessagesReceivedList?.clear()
        BasicChatClient.fleetMessagesReceivedList?.clear()
        if (driverId != null) try {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                Integer.parseInt(driverId)
            )
        } catch (e: java.lang.NumberFormatException) {
            com.lanlatix.user.utils.Logger.e("ExceptionLog", e)
        }
    }

    /**
     * Builds a local item stamped with the booking's completion time, or 0 when there is none, and
     * flagged with true as its last argument.
     */
    private fun getMessageItemAutoGenerate(messageText: String): MessageItem {
        return MessageItem(identity, messageText, mBooking!!.completed_at ?: 0L, true)
    }

    /**
     * Replaces any open error dialog with a new one. Cancel closes the screen, and Try Again runs
     * the given retry action. Every display is tracked, and this uses mBookingId!!.
     */
    internal fun showErrorDialog(listener: View.OnClickListener?) {
        if (!isFinishing && supportFragmentManager != null) {
            if (alertDialog != null) {
                alertDialog?.dismiss()
            }
        }
        alertDialog = LanlatixCustomDialogV2.Builder()
            .setMessage(getString(R.string.chat_no_channel_message))
            .setIcon(R.drawable.ic_chat_error)
            .setNegativeText(getString(R.string.btn_cancel))
            .setNegativeListener {
                progressbar.visibility = View.GONE
                finish()
                applyAnimationExit()
            }
            .setPositiveText(getString(R.string.txt_assign_driver_dialog_btn_try_again))
            .setPositiveListener { listener?.onClick(it) }
            .build()
        alertDialog?.let {
            alertDialog?.show(supportFragmentManager, "error_dialog")
        }

        // Track showing the error dialog
        FireBaseTrackerManager.trackingTwilloErrorEvent(mBookingId!!, "", "Show popup error", true)
    }

    /**
     * Shows one permission dialog at a time. With isGoToSetting, the button opens the app's system
     * settings, and requestCode returns through onActivityResult. Otherwise, it asks for storage
     * and camera access directly, and requestCode returns through onRequestPermissionsResult to
     * EasyPermissions.
     */
    internal fun showPermissionDialog(isGoToSetting: Boolean, requestCode: Int) {
        if (permissionDialog != null && permissionDialog!!.isShowing)
            permissionDialog!!.dismiss()

        if (isGoToSetting) {
            permissionDialog = CommonDialog.getConfirmationDialog(
                this,
                "",
                getString(R.string.lanlatix_request_storage_permission_with_setting)
            )
            permissionDialog?.setPositiveButtonText(R.string.btn_settings) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, requestCode)
            }
        } else {
            permissionDialog = CommonDialog.getConfirmationDialog(
                this,
                "",
                getString(R.string.lanlatix_request_storage_permission_without_setting)
            )
            permissionDialog?.setPositiveButtonText(R.string.btn_ok) {
                ActivityCompat.requestPermissions(
                    this,
                    PermissionUtils.STORAGE_PERMISSIONS_WITH_CAMERA,
                    requestCode
                )
            }
        }
        permissionDialog!!.setNegativeButtonText(R.string.btn_cancel) { permissionDialog!!.dismiss() }
        if (!isFinishing) permissionDialog!!.show()
    }

    /**
     * Hiding the footer also keeps the reimbursement bar from showing, because
     * setupButtonConfirmReimburse requires a visible footer.
     */
    internal fun disableFooterView(isDisable: Boolean) {
        if (isDisable) {
            messageInput.isEnabled = false
            sendButton.isEnabled = false
            attachmentButton.isEnabled = false
            listFooter.visibility = View.GONE
        } else {
            messageInput.isEnabled = true
            sendButton.isEnabled = true
            attachmentButton.isEnabled = true
            listFooter.visibility = View.VISIBLE
        }
    }

    /**
     * Wraps a conversation message for the list. Media needs a file name, a type and a creation
     * date. Its local path is derived from those, and the row starts as RECEIVED with a
     * FileProvider uri when the file already exists, or DOWNLOAD when it does not. Everything else
     * becomes a text item.
     */
    private fun getMessageItem(members: Participant?, message: Message): MessageItem {
        return if (message.hasMedia()
            && message.mediaFileName != null
            && message.mediaType != null
            && message.dateCreatedAsDate != null) {
            // A message with no participant is compared against an empty string, so it never
            // counts as the user's own.
            val isMyMessage = isMyMessage(if (message.participant != null) message.participant.identity else "")
            val localFileName =
                getLocalFileName(message.mediaFileName, message.mediaType, message.dateCreatedAsDate.time)
            val file = getFile(message.mediaType, localFileName, isMyMessage)
            val status: MessageItem.MediaStatus
            val uri: String?

            if (file.exists()) {
                status = MessageItem.MediaStatus.RECEIVED
                uri = FileProvider.getUriForFile(
                    this,
                    getString(R.string.freshchat_file_provider_authority),
                    file
                ).toString()
            } else {
                status = MessageItem.MediaStatus.DOWNLOAD
                uri = null
            }
            MessageItem(
                message,
                members,
                message.mediaType,
                status,
                uri,
                message.author ?: "",
                message.dateCreatedAsDate.time,
                true,
                message.participant
            )
        } else MessageItem(
            message,
            members,
            message.author ?: "",
            message.messageBody,
            message.dateCreatedAsDate.time,
            true,
            message.participant
        )
    }

    /**
     * Makes the local name unique per message by adding the creation time. With prefix P, suffix S
     * and time T, the result is P_T.S, or P_T when there is no suffix.
     */
    private fun getLocalFileName(
        fileName: String,
        type: String,
        time: Long
    ): String {
        val prefix = FileUtils.getPrefix(fileName)
        val suffix = FileUtils.getSuffix(fileName, type)
        return if (suffix != null) prefix.toString() + "_" + time + "." + suffix
        else prefix.toString() + "_" + time
    }

    /**
     * Builds outgoing placeholders. A media item needs a uri whose MIME type contentResolver can
     * resolve, and otherwise null is returned. It starts as DOWNLOADING, which onMediaResponse
     * treats as in progress. A text item is stamped with the current time.
     */
    private fun getMessageItem(hasMedia: Boolean, messageText: String?, uri: Uri?): MessageItem? {
        return if (hasMedia) {
            if (uri == null) {
                return null
            }
            val type = contentResolver.getType(uri)
            val status = MessageItem.MediaStatus.DOWNLOADING
            if (type != null) MessageItem(
                identity,
                type,
                status,
                uri.toString(),
                Calendar.getInstance().timeInMillis,
                false
            )
            else null
        } else MessageItem(
            identity,
            messageText,
            Calendar.getInstance().timeInMillis,
            false
        )
    }

    /**
     * Maps a MIME type and file name to Downloads/<app name>/Images or Documents, with a Sent
     * subfolder for the user's own media. For example, "image/png" from the user resolves to
     * Images/Sent/<name>. A null type counts as a document.
     */
    private fun getFile(type: String?, name: String, isAuthor: Boolean): File {
        return if (type?.contains("image") == true) {
            if (isAuthor) {
                Environment.getExternalStoragePublicDirectory(
                    "${Environment.DIRECTORY_DOWNLOADS}/${getString(R.string.app_name)}/Images/Sent/$name".toString()
                )
            } else {
                Environment.getExternalStoragePublicDirectory(
                    "${Environment.DIRECTORY_DOWNLOADS}/${getString(R.string.app_name)}/Images/$name".toString()
                )
            }
        } else {
            if (isAuthor) {
                Environment.getExternalStoragePublicDirectory(
                    "${Environment.DIRECTORY_DOWNLOADS}/${getString(R.string.app_name)}/Documents/Sent/$name".toString()
                )
            } else {
                Environment.getExternalStoragePublicDirectory(
                    "${Environment.DIRECTORY_DOWNLOADS}/${getString(R.string.app_name)}/Documents/$name".toString()
                )
            }
        }
    }

    // endregion

    // region: ConversationListener
    override fun onTypingStarted(channel: Conversation?, member: Participant?) {
        // Shows "<identity> is typing ..." in red. The indicator is cleared when that participant
        // stops typing.
        if (member != null) {
            val typingStatus = member.identity + " is typing ..."
            typingIndicator.text = typingStatus
            typingIndicator.setTextColor(Color.RED)
            logger.d(typingStatus)
        }
    }

    override fun onTypingEnded(channel: Conversation?, member: Participant?) {
        if (member != null) {
            typingIndicator.text = null
            logger.d(member.identity + " finished typing")
        }
    }

    /**
     * Ignores the user's own messages, which sendMessage has already shown, and drops media when
     * it is not supported. It then appends the message and advances the read index to it.
     * message.participant is assumed non-null here.
     */
    override fun onMessageAdded(message: Message?) {
        if (message != null && !isMyMessage(message.participant.identity.toString())) {
            val newMsg = getMessageItem(message.participant, message)

            if (message.hasMedia() && !isSupportMediaMessage) return

            if (message.participant.identity.contains("Customer")) {
                // Show the title color of other customers in the message adapter
                adapter?.setOtherCustomerJoinChat(true)
            }

            messageItemList.add(newMsg)
            adapter?.notifyDataSetChanged()
            // Add update last message read
            val lastMessage = messageItemList[messageItemList.size - 1]
            if (lastMessage.message != null) channel!!.advanceLastReadMessageIndex(lastMessage.message!!.messageIndex) {
            }
        }
    }

    /**
     * Passing null makes updateMessage take the body from the updated message itself.
     */
    override fun onMessageUpdated(message: Message?, reason: Message.UpdateReason) {
        if (message != null) {
            updateMessage(message, null)
            logger.d(
                "onMessageUpdated for " + message.sid
                        + ", changed because of " + reason
            )
        } else {
            logger.d("Received onMessageUpdated")
        }
    }

    override fun onMessageDeleted(message: Message?) {
        if (message != null) {
            deleteMessage(message)
            logger.d("Received onMessageDelete for message sid|${message.sid}|")
        } else {
            logger.d("Received onMessageDelete.")
        }
    }

    /**
     * Finds rows whose conversation message sid matches, ignoring case. It swaps in the updated
     * message and the new body, or the message's own body when updatedMsg is empty.
     */
    private fun updateMessage(message: Message, updatedMsg: String?) {
        for (i in 0 until adapter?.items?.size!!) {
            if (adapter?.items?.get(i)?.message?.sid.equals(message.sid, true)) {
                val item = adapter?.items?.get(i)
                item?.message = message
                if (!TextUtils.isEmpty(updatedMsg))
                    item?.messageBody = updatedMsg
                else
                    item?.messageBody = message.messageBody
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Removes only the first matching row. The loop stops right after, so the shifted indices are
     * never read.
     */
    private fun deleteMessage(message: Message) {
        for (i in 0 until adapter?.items?.size!!) {
            if (adapter?.items?.get(i)?.message?.sid.equals(message.sid, true)) {
                adapter?.items?.removeAt(i)
                adapter?.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * An exact, case-sensitive match with the chat identity. null never matches.
     */
    internal fun isMyMessage(message: String?): Boolean {
        return message.equals(identity, ignoreCase = false)
    }

    override fun onParticipantAdded(participant: Participant?) {
        if (participant != null) logger.d(participant.identity + " joined")
    }

    override fun onParticipantUpdated(participant: Participant?, reason: Participant.UpdateReason?) {
        if (participant != null) logger.d(
            participant.identity
                    + " changed because of " + reason
        )
    }

    override fun onParticipantDeleted(participant: Participant?) {
        if (participant != null) logger.d(participant.identity + " deleted")
    }

    override fun onSynchronizationChanged(conversation: Conversation?) {
        logger.d("Received onSynchronizationChanged callback " + conversation!!.friendlyName)
    }
    // endregion

    // region: Observer
    override fun update(o: Observable?, arg: Any?) {
        if ((o as BaseObservable).key.equals(
                "OBSERVER_NOTIFY_BOOKING_COMPLETED",
                ignoreCase = true
            )
        ) {
            runOnUiThread {
                CommonDialog.showConfirmationDialog(this,
                    getString(R.string.chat_lbl_booking_completed),
                    R.string.btn_ok,
                    0,
                    {
                        val intent = Intent(this, MainActivity::class.java)
                        intent.putExtra("BUNDLE_IS_HISTORY_VIEW", true)
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        startActivity(intent)
                    }, null)
            }
        }
    }
    // endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaResponse(mediaResponse: MediaResponse) {
        // Position of the message in messageItemList
        var index = -1
        //find message in list
        for (message in messageItemList) {
            if (message.tempId != null && message.tempId == mediaResponse.messageId) {
                index = messageItemList.indexOf(message)
                break
            }
        }

        if (index == -1) return

        // update message item data
        val updatedItem = messageItemList[index]
        if (mediaResponse.isSuccess) {
            // Items in DOWNLOADING state get their uri rebuilt from the file name the service
            // reported, in the Sent or received folder chosen by authorship. Outgoing media
            // placeholders also start as DOWNLOADING, so the same rule applies to them.
            if (updatedItem.mediaStatus == MessageItem.MediaStatus.DOWNLOADING) {
                val isAuthor =
                    isAuthorCheckFun(identity, updatedItem.author)

                updatedItem.mediaUri =
                    FileProvider.getUriForFile(
                        this,
                        getString(R.string.freshchat_file_provider_authority),
                        getFile(
                            updatedItem.mediaType,
                            mediaResponse.fileName!!,
                            isAuthor
                        )
                    ).toString()
            }

            updatedItem.mediaStatus = MessageItem.MediaStatus.RECEIVED
            updatedItem.isSend = true
            updatedItem.fileName = mediaResponse.fileName
        } else if (updatedItem.mediaStatus == MessageItem.MediaStatus.DOWNLOADING && updatedItem.message != null)
            updatedItem.mediaStatus = MessageItem.MediaStatus.FAILED_DOWNLOAD
        else
            updatedItem.mediaStatus = MessageItem.MediaStatus.FAILED_UPLOAD

        // update list view
        adapter?.notifyItemChanged(index)
    }

    /**
     * Strips everything from the first colon onward in the author, then checks whether the user's
     * identity contains what remains. For example, author "u42:x" with identity "Customer-u42" is
     * true. Empty or null inputs give false, while an author starting with a colon leaves an empty
     * string, which every identity contains.
     */
    private fun isAuthorCheckFun(myIdentity: String?, author: String?) =
        if (myIdentity.isNullOrEmpty() || author.isNullOrEmpty()) {
            false
        } else {
            val realAuthorContacts =
                if (author.contains(":")) {
                    author.split(":")[0]
                } else {
                    author
                }
            myIdentity.contains(realAuthorContacts)
        }

    companion object {
        private const val TAG = "MessageActivity"
        private const val TAG_TWILIO = "TwilioChat"
        /**
         * With the 1,500 ms delay between polls, this allows about 15 s of waiting for
         * synchronization.
         */
        private const val MAX_OF_RETRY_TIME = 10
        /**
         * These request codes are shared by onActivityResult, EasyPermissions and
         * showPermissionDialog, so each value must stay distinct.
         */
        private const val RC_SELECT_FILE = 1000
        private const val RC_TAKE_PICTURE = 1001
        private const val RC_PERMISSION_SETTING = 1006

        private const val RC_PERMISSION_STORAGE_TO_SELECT_FILE = 1003
        private const val RC_PERMISSION_STORAGE_TO_DOWNLOAD_FILE = 1004
        private const val RC_PERMISSION_STORAGE_TO_DISPLAY_FILE = 1002
        private const val RC_PERMISSION_STORAGE_TO_DISPLAY_MESSAGE_MEDIA = 1005
    }

    /**
     * Asks the backend to add the user to the booking's conversation. On success, it triggers a
     * fresh login and reruns the whole channel setup, which should now find a joined participant.
     * A failure shows a retry dialog for this same call and is tracked. It needs mBooking to have
     * an id.
     */
    internal fun callApiJoinChat(basicClient: BasicChatClient, booking: Booking?) {
        val bookingId = mBooking?.id ?: return

        lifecycleScope.launch {
            // The repository is taken from Koin's root scope on every call rather than held in a
            // field.
            val repository: ChatRepository = getKoin().get()
            when (val result = repository.joinTwillioChat(bookingId)) {
                is ResultWrapper.Success -> {
                    basicClient.login(null)
                    initChannelAndLoadMessageHistory(booking)
                }
                is ResultWrapper.Failure -> {
                    val error = ResponseUtils.getError(this@MessageActivity, result.error)
                    showErrorDialog { callApiJoinChat(basicClient, booking) }
                    val bookingError =
                        "Booking: ${bookingId} - ${error.error}"
                    FireBaseTrackerManager.trackingTwilloErrorEvent(
                        mBookingId!!,
                        bookingError,
                        "Twillo join chat failed"
                    )
                }
                is ResultWrapper.Loading -> Unit
            }
        }
    }

    /**
     * Asks the backend to create the recipient conversation for this booking and chat type, then
     * logs in again and reruns the setup. A failure does nothing.
     */
    internal fun callApiCreateRecipientChatChannel(basicClient: BasicChatClient, booking: Booking?) {
        booking ?: return

        lifecycleScope.launch {
            val repository: ChatRepository = getKoin().get()
            when (val result = repository.createRecipientChannel("${booking.id}", contactChatType)) {
                is ResultWrapper.Success -> {
                    basicClient.login(null)
                    initChannelAndLoadMessageHistory(booking)
                }
                is ResultWrapper.Failure -> {
                }
                is ResultWrapper.Loading -> Unit
            }
        }
    }
}

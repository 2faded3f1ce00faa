/*
 * Shows a shopping booking's list as a live view of two synced data sets: the customer's requested
 * items and the driver's reported items, both kept in ShoppingOrderFirebaseData and merged by
 * ShoppingInProgressAdapter. Customer edits such as quantity, brand, description, added or deleted
 * items and photos are written back through ShoppingOrderFirebaseData. After each write, the
 * totals are recomputed through the adapter's updateShoppingData callback. Driver, lock and
 * allowed-fund listeners are attached in onStart and detached in onStop. Photos come from the
 * camera, the document picker or the visual media picker, are compressed when large, uploaded to
 * S3, and their attachment id and url are stored on the item.
 */
package com.lanlatix.user.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.adapter.ShoppingInProgressAdapter
import com.lanlatix.user.adapter.ShoppingInProgressAdapter.ICallBack
import com.lanlatix.user.adapter.ShoppingInProgressAdapter.UpdateUICallback
import com.lanlatix.user.data.attachment_upload.UploadFileRepository
import com.lanlatix.user.databinding.ActivityShoppingInProgressBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.DynamicDialogFragmentV2
import com.lanlatix.user.enums.DocumentMineType
import com.lanlatix.user.fragment.PriceSummaryFragment
import com.lanlatix.user.fragment.TopBarFragment
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CustomerFirebaseModel
import com.lanlatix.user.model.DriverFirebaseModel
import com.lanlatix.user.model.NotePicture
import com.lanlatix.user.model.Order
import com.lanlatix.user.model.OrderItem
import com.lanlatix.user.model.OrderItemFirebaseModel
import com.lanlatix.user.model.ShoppingFirebaseModel
import com.lanlatix.user.utils.DocumentUtil
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.ShoppingOrderFirebaseData
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.compressor.Compressor
import com.lanlatix.user.utils.tracking.PermissionUtils
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import io.sentry.instrumentation.file.SentryFileOutputStream
import org.koin.android.ext.android.inject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Serves as the top bar's listener and as the adapter's ICallBack, so row actions such as adding
 * photos, editing fields and adding or deleting items come back here.
 */
class ShoppingInProgressActivity : BaseActivity(), TopBarFragment.OnCallListener,
    TopBarFragment.OnBackListener, ICallBack {

    private lateinit var binding: ActivityShoppingInProgressBinding

    private lateinit var bookingModel: Booking

    private var shoppingAdapter: ShoppingInProgressAdapter? = null

    /**
     * Only its locked flag is read, set from the lock listener and used to choose the badge text
     * and background.
     */
    private var shoppingModel: ShoppingFirebaseModel = ShoppingFirebaseModel()
    /**
     * Starts at 0.0, so until the allowed-fund listener delivers a value, any positive total is
     * shown as exceeding the fund.
     */
    private var allowed_funds = 0.0

    /**
     * The row whose photo is being added; its id and photo_id are read when the upload finishes,
     * so it must stay the same until then.
     */
    private var currentCustomerItem: OrderItemFirebaseModel? = null

    /**
     * Camera output file created before ACTION_IMAGE_CAPTURE is launched; getPictureFromCamera
     * reads it back when the result arrives.
     */
    private var mCurrentImageFile: File? = null

    private val uploadFileRepository: UploadFileRepository by inject()

    /**
     * Bag fee, bag quantity and discounts keep their last known values, because the driver
     * listener replaces each one only when the new value is non-null.
     */
    private var shopping_bag_fees = 0.0
    private var shopping_bag_quantity = 0L
    private var discounts: Double = 0.0

    private lateinit var shoppingOrderFirebaseData: ShoppingOrderFirebaseData

    /**
     * Encodes both the request kind and the row position, for example RC_SELECT_FILE + 3 = 10004
     * for row 3, so results can be mapped back to a row.
     */
    var currentRequestCode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_shopping_in_progress)

        // The order matters: initBundle sets the lateinit bookingModel that initView and
        // initFirebaseListener read, and initFirebaseListener creates shoppingOrderFirebaseData
        // before onStart uses it.
        initBundle(savedInstanceState)
        initTopView()
        initView()
        initFirebaseListener()
    }

    /**
     * A saved state takes priority over the launching intent; if neither holds the booking,
     * bookingModel stays uninitialized and the next access throws.
     */
    private fun initBundle(savedInstanceState: Bundle?) {
        val extras = intent.extras
        if (savedInstanceState != null) {
            bookingModel = savedInstanceState.getParcelable("BUNDLE_BOOKING")!!
        } else if (extras != null) {
            bookingModel = extras.getParcelable("BUNDLE_BOOKING")!!
        }
    }

    override fun onStart() {
        super.onStart()
        // These listeners are paired with the removals in onStop, so driver, lock and fund updates
        // reach this screen only while it is visible.
        shoppingOrderFirebaseData.listenDriverChange()
        shoppingOrderFirebaseData.listenLockChange()
        shoppingOrderFirebaseData.listenAllowedFundChange()
    }

    override fun onStop() {
        super.onStop()
        shoppingOrderFirebaseData.removeDriverChange()
        shoppingOrderFirebaseData.removeLockChange()
        // remove the listener for Allowed fund when stop in-shopping activity
        shoppingOrderFirebaseData.removeAllowedFundChange()
    }

    override fun onBack() {
        this.onBackPressed()
    }

    override fun onCallCustomer() {
    }

    override fun onCallDriver() {
    }

    /**
     * Depending on the grant result passed by checkStoragePermission, this either opens the system
     * visual media picker directly or shows the camera, gallery and web option menu for this row.
     */
    override fun onAddPhotoClick(orderItem: OrderItemFirebaseModel, position: Int) {
        this.currentCustomerItem = orderItem
        PermissionUtils.checkStoragePermission(this@ShoppingInProgressActivity, 0) { grant: Boolean ->
            if (!grant) {
                // The picker callback has no request code, so the row is carried in this field and
                // decoded later as currentRequestCode - RC_SELECT_FILE.
                currentRequestCode = RC_SELECT_FILE + position
                pickMultipleMedia.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            } else
                showImageOptionMenuForRequestCode(position)
        }
    }

    /**
     * Writes to the remote data first and then recomputes the totals and status from the adapter's
     * current lists.
     */
    override fun onAddItemClick(itemPushing: OrderItemFirebaseModel) {
        shoppingOrderFirebaseData.writeNewItemData(itemPushing)
        updateShoppingDataFromAdapter()
    }

    override fun onDeleteItemClick(itemDeleting: OrderItemFirebaseModel) {
        shoppingOrderFirebaseData.deleteItemData(itemDeleting)
        updateShoppingDataFromAdapter()
    }

    /**
     * Every quantity change is written, but totals are recomputed only when reCalculate is set, so
     * the caller can skip repeated recalculation while a value is still changing.
     */
    override fun onUpdateQuantity(id: String, quantity: Long, reCalculate: Boolean) {
        shoppingOrderFirebaseData.writeNewData(
            id,
            "quantity",
            quantity
        )
        if (reCalculate) {
            updateShoppingDataFromAdapter()
        }
    }

    /**
     * Text fields do not affect prices, so no recalculation follows this write.
     */
    override fun onUpdateDescription(id: String, text: String) {
        shoppingOrderFirebaseData.writeNewData(
            id,
            "description",
            text
        )
    }

    override fun onUpdateBrand(id: String, text: String) {
        shoppingOrderFirebaseData.writeNewData(
            id,
            "brand",
            text
        )
    }

    /**
     * Registered as a property initializer, which places the registration before the activity
     * starts, as registerForActivityResult needs. The uri is wrapped in an Intent so it can go
     * through the same path as ACTION_OPEN_DOCUMENT results.
     */
    val pickMultipleMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                getDataAfterUserSelectFile(currentRequestCode, Intent().setData(uri))
            }
        }

    /**
     * The take-photo check comes first because RC_TAKE_PHOTO codes (20001 and up) also pass
     * isSelectFileRequest, which accepts any code from 10001 upward.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (isTakePhotoRequest(requestCode))
                getPictureFromCamera(requestCode)
            else if (isSelectFileRequest(requestCode))
                getDataAfterUserSelectFile(requestCode, data)
        }
    }

    /**
     * Stores the booking under the same key that initBundle reads, so a recreated activity
     * restores it without the intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("BUNDLE_BOOKING", bookingModel)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    private fun initTopView() {
        binding.topBar.tvCurrentStep.visibility = View.VISIBLE
        binding.topBar.tvCurrentStep.text =
            getString(R.string.txt_tracking_delivery_in_progress)
        binding.topBar.tvTitleTop.text = getString(R.string.txt_shopping_list)
        binding.topBar.rightContainer.visibility = View.INVISIBLE
        binding.topBar.btnBackTop.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initView() {

        shoppingAdapter = ShoppingInProgressAdapter(this, ArrayList(), ArrayList()).apply {
            setICallBack(this@ShoppingInProgressActivity)
        }
        binding.rvShopping.layoutManager = LinearLayoutManager(this)
        binding.rvShopping.adapter = shoppingAdapter

        binding.rlProgressBar.visibility = View.VISIBLE
        binding.tvTitleFee.text = getString(R.string.lbl_total)
        binding.tvTitleFee.setApplyDots(true)

        // Finished bookings skip the editable badge, shopper info and step label, and their
        // summary button passes a null order instead of building one from the list.
        if (bookingModel.status == "completed" || bookingModel.status == "canceled") {
            // the list is read-only for finished bookings, so its touches are consumed
            binding.rvShopping.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })
            binding.topBar.tvCurrentStep.visibility = View.GONE
            binding.tvEditableStatus.visibility = View.GONE
            binding.lnShopperInfo.visibility = View.GONE

            binding.tvItemBreakDown.text = getString(R.string.txt_price_summary)
            // throttleFirst drops repeat taps within one second, so a double tap does not open two
            // price summary dialogs.
            binding.tvItemBreakDown.clicks()
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe {
                    showPriceSummary(null)
                }
        } else {
            binding.tvItemBreakDown.text = getString(R.string.txt_price_summary)
            binding.tvItemBreakDown.clicks()
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe {
                    handleDataToShowPriceSummary()
                }
        }
    }

    /**
     * Builds an Order from the customer items and driver updates, then opens the summary. With no
     * customer items, no bag charge and no discount, it shows the summary with a null order
     * instead. Example: one item priced 2.5 by the driver with quantity 4 gives 10.0. Adding bags
     * at 0.5 × 2 and a discount of 3 gives a total of 10.0 + 1.0 − 3.0 = 8.0.
     */
    private fun handleDataToShowPriceSummary() {

        val customerData = shoppingAdapter?.customerData
        val driverData = shoppingAdapter?.driverData
        val hasCustomerItems = !customerData.isNullOrEmpty()
        val hasShoppingBag = shopping_bag_fees > 0.0 && shopping_bag_quantity > 0L
        if (!hasCustomerItems && !hasShoppingBag && !(discounts > 0.0)) {
            showPriceSummary(null)
            return
        }

        val order = Order()
        val orderItems = ArrayList<OrderItem>()
        var itemTotal = 0.0
        customerData?.forEach { customerModel ->
            if (customerModel.isShoppingItem) {
                val orderItem = OrderItem()
                orderItem.description = customerModel.description
                orderItem.brand = customerModel.brand
                orderItem.quantity = customerModel.quantity
                orderItem.status = customerModel.status

                // The running item total is passed in and returned, because this helper adds the
                // driver's price for the matching item.
                itemTotal = handleDriverDataList(driverData, customerModel, orderItem, itemTotal)

                // The status may already have been replaced by the driver's status, so items the
                // driver marked not_available are left out of the summary list.
                if (orderItem.status != "not_available") {
                    orderItems.add(orderItem)
                }
            }
        }
        order.orderItems = orderItems
        order.shopping_bag_fees = shopping_bag_fees
        order.shopping_bag_quantity = shopping_bag_quantity
        order.discounts = discounts
        // The same formula as updateShoppingDataFromAdapter: item total plus fee times bag
        // quantity, minus discounts.
        order.total = itemTotal + shopping_bag_fees * shopping_bag_quantity - discounts

        showPriceSummary(order)
    }

    /**
     * Merges the driver's view of one customer item into orderItem. A non-blank driver status
     * replaces the customer's status. Brand and quantity are replaced only when the driver flagged
     * them as different from the request. The price counts only when it is positive. Returns the
     * updated running total, or the input unchanged when there is no matching driver item.
     */
    private fun handleDriverDataList(
        driverDataList: ArrayList<OrderItemFirebaseModel>?,
        customerModel: OrderItemFirebaseModel,
        orderItem: OrderItem,
        itemTotal: Double
    ): Double {
        var newItemTotal = itemTotal
        if (driverDataList.isNullOrEmpty()) {
            return newItemTotal
        }
        // Items are matched by id; a customer item the driver has not reported yet contributes
        // nothing to the total.
        val driverModel = driverDataList.find { it.id == customerModel.id } ?: return newItemTotal
        if (!driverModel.status.isNullOrBlank()) {
            orderItem.status = driverModel.status
        }
        if (!driverModel.same_brand_as_request) {
            if (!driverModel.brand.isNullOrEmpty()) {
                orderItem.brand = driverModel.brand
            }
        }
        if (!driverModel.same_quantity_as_request) {
            orderItem.quantity = driverModel.quantity
        }
        if (driverModel.price > 0.0 && orderItem.status != "not_available") {
            orderItem.price = driverModel.price
            // Uses the quantity that is now on orderItem, which may be the driver's quantity, and
            // relies on it being non-null whenever the price is positive.
            newItemTotal += driverModel.price * orderItem.quantity!!
        }
        return newItemTotal
    }

    /**
     * The three callbacks passed here are the targets of the driver, lock and fund listeners
     * started in onStart. Customer data is requested once here, through its own callback.
     */
    private fun initFirebaseListener() {
        shoppingOrderFirebaseData =
            ShoppingOrderFirebaseData(
                bookingModel.id.toString(), ::onDriverDataChange,
                ::onLockDataChange, ::onAllowedFundChange
            )
        shoppingOrderFirebaseData.getCustomerData {
            val bindingView = binding
            // The spinner shown by initView is hidden on the first customer response, and later
            // responses leave it hidden.
            if (bindingView.rlProgressBar.visibility == View.VISIBLE) {
                bindingView.rlProgressBar.visibility = View.GONE
            }
            onCustomerDataResponse(it)
        }
    }

    /**
     * Converts the customer's item map into adapter rows flagged as shopping items, summing their
     * quantities for setItemSelecting. A null payload or null item map yields no items, with only
     * the trailing empty row added.
     */
    private fun onCustomerDataResponse(customerData: CustomerFirebaseModel?) {
        val customerDataList = ArrayList<OrderItemFirebaseModel>()

        var totalQuantity: Long = 0
        customerData?.items?.values?.forEach {
            val customerItemModel = OrderItemFirebaseModel(
                it.brand,
                it.description,
                it.status,
                it.id,
                it.quantity,
                photo_id = it.photo_id,
                photo_url = it.photo_url
            )

            customerItemModel.isShoppingItem = true
            customerDataList.add(customerItemModel)
            // calculate the total quantity
            totalQuantity += it.quantity
        }
        // Shows a provisional status with zeros and the customer item count; the driver-side
        // recomputation later replaces it with the adapter's status string.
        binding.tvShoppingStatus.text = getString(
            R.string.txt_shopping_in_progress_status,
            0,
            0,
            customerDataList.size
        )
        // empty item appended after the customer items
        val customerItemModel = OrderItemFirebaseModel(same_price_as_request = false)
        customerDataList.add(customerItemModel)
        // Example: two items with quantities 3 and 2 give a total of 5.
        shoppingAdapter?.setItemSelecting(totalQuantity)
        shoppingAdapter?.onCustomerDataResponse(customerDataList)
    }

    /**
     * Rebuilds the driver rows with price and same-as-request flags, hands them to the adapter,
     * and then recomputes totals with the latest bag and discount values.
     */
    fun onDriverDataChange(driverUpdate: DriverFirebaseModel?) {
        val driverDataList = ArrayList<OrderItemFirebaseModel>()

        driverUpdate?.items?.values?.forEach {
            val driverItemModel = OrderItemFirebaseModel(
                it.brand,
                it.description,
                it.status,
                it.id,
                it.quantity,
                it.price,
                it.photo_id,
                it.photo_url,
                it.same_brand_as_request,
                it.same_quantity_as_request
            )

            driverDataList.add(driverItemModel)
        }
        shoppingAdapter?.onDriverUpdatedData(driverDataList)
        // A null update or a null field keeps the previous value, so a partial payload does not
        // reset fees or discounts to zero.
        discounts = driverUpdate?.discounts ?: discounts

        shopping_bag_fees = driverUpdate?.shopping_bag_fees ?: shopping_bag_fees
        shopping_bag_quantity = driverUpdate?.shopping_bag_quantity ?: shopping_bag_quantity

        updateShoppingDataFromAdapter()
    }

    /**
     * The adapter computes the item total and status text from its merged lists, and this callback
     * adds bag fees, subtracts discounts and compares the result with allowed_funds. Example: an
     * item total of 110 with bags at 5 × 2 and a discount of 0 gives 120. Against allowed_funds of
     * 100, the warning shows the 20 excess and the adapter is told the fund is exceeded.
     */
    private fun updateShoppingDataFromAdapter() {
        shoppingAdapter?.updateShoppingData(object : UpdateUICallback {
            override fun onDataResponse(shoppingStatus: String, itemTotal: Double) {
                val total: Double =
                    itemTotal + (shopping_bag_fees * shopping_bag_quantity) - discounts

                binding.tvShoppingStatus.text = shoppingStatus
                binding.tvTotalFee.text =
                    Utils.getFeeAsString(this@ShoppingInProgressActivity, total, bookingModel.currency, true)

                val exceededFundAmount = total - allowed_funds
                if (exceededFundAmount > 0) {
                    binding.tvExceededFundWarning.visibility = View.VISIBLE
                    shoppingAdapter?.setExceededFund(true)

                    val strExceededFund =
                        Utils.getFeeAsString(
                                this@ShoppingInProgressActivity,
                                exceededFundAmount,
                                bookingModel.currency, true
                            )

                    binding.tvExceededFundWarning.text = getString(
                        R.string.txt_exceeded_fund_warning,
                        strExceededFund
                    )
                } else {
                    binding.tvExceededFundWarning.visibility = View.GONE
                    shoppingAdapter?.setExceededFund(false)
                }

                // Refreshes every row, because the exceeded-fund flag given to the adapter can
                // change how all rows look.
                shoppingAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * A null lock value sends the user to MainActivity in history view and clears the task, which
     * ends this screen. Otherwise the badge, the shopper announcement and the adapter's
     * editability follow the lock state.
     */
    fun onLockDataChange(isLocked: Boolean?) {
        if (isLocked == null) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("BUNDLE_IS_HISTORY_VIEW", true)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
        } else {

            shoppingModel.locked = isLocked

            if (shoppingModel.locked) {
                binding.tvEditableStatus.text = getString(R.string.txt_locked)
                binding.tvEditableStatus.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.rectangle_shape_gray_3_radius_with_border
                )
                binding.tvShopperInfo.text =
                    getString(R.string.txt_shopping_step2_announcement_after_locked)
            } else {
                binding.tvEditableStatus.text = getString(R.string.txt_editable)
                binding.tvEditableStatus.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.rectangle_shape_yellow_3_radius_with_border
                )
                binding.tvShopperInfo.text = getString(R.string.txt_shopping_step2_announcement_new)
            }

            shoppingAdapter?.setIsLocked(isLocked)
            shoppingAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A null value returns before anything changes, so the previous allowed amount and warning
     * stay in place.
     */
    fun onAllowedFundChange(allowedFund: Double?) {
        allowed_funds = allowedFund ?: return
        // called updateShoppingDataFromAdapter() to show textview exceeded fund warning when driver change Allowed fund
            updateShoppingDataFromAdapter()
    }

    /**
     * Files over 1 MiB (1048576 bytes) are first recompressed as JPEG at quality 60 into the same
     * directory, and only the compressed copy is uploaded. Smaller files are uploaded as they are.
     * A failed compression is logged and nothing is uploaded.
     */
    private fun compressImageFile(
        mineType: DocumentMineType,
        chosenImageFile: File,
        position: Int
    ) {
        if (chosenImageFile.length() > 1048576L) {
            val customerItem = currentCustomerItem
            Compressor(this)
                .setQuality(60)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(chosenImageFile.parent)
                .compressToFileAsync(
                    chosenImageFile,
                    "Shopping_order_item_" + chosenImageFile.name + ".jpg",
                    object : Compressor.CompressorCallback {
                        override fun onSuccess(file: File?) {
                            file?.let {
                                val latestItem = currentCustomerItem
                                currentCustomerItem = customerItem
                                uploadImageToS3(mineType, it, position)
                                currentCustomerItem = latestItem
                            }
                        }

                        override fun onFailed(e: Exception?) {
                            e?.let {
                                Logger.e("ExceptionLog", it)
                            }
                        }
                    })
        } else {
            uploadImageToS3(mineType, chosenImageFile, position)
        }
    }

    /**
     * Requests an upload target, reusing the row's current photo_id, then uploads the file. On
     * success it writes photo_id and photo_url to the row identified by currentCustomerItem, so
     * that field must still point at the same row. Errors are only logged, and the subscription is
     * disposed when the activity is destroyed.
     */
    private fun uploadImageToS3(mineType: DocumentMineType, file: File, position: Int) {
        val customerItem = currentCustomerItem
        uploadFileRepository.getS3Url(customerItem?.photo_id, file)
            .flatMap { response ->
                val attachment = response.attachment
                // andThen(Single.just(attachment)) carries the attachment metadata past the
                // upload, which produces no value of its own, so the subscriber can read its id
                // and displayUrl.
                uploadFileRepository.uploadImageToS3(attachment.url, file)
                    .andThen(Single.just(attachment))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { attachment ->
                    attachment.id?.let { photo_id ->
                        shoppingOrderFirebaseData.writeNewData(
                            customerItem?.id?: "",
                            "photo_id",
                            photo_id
                        )
                    }

                    attachment.displayUrl?.let { displayUrl ->
                        shoppingOrderFirebaseData.writeNewData(
                            customerItem?.id?: "",
                            "photo_url",
                            displayUrl
                        )
                        // The adapter gets the new id and url directly, so the row shows the photo
                        // without waiting for the remote listener to echo the write.
                        shoppingAdapter?.setCustomerPhotoData(attachment.id, displayUrl, position)
                    }

                    // Runs after any successful upload, including one whose attachment has no id
                    // or url, and attaches the local file to the row.
                    updateUIForPicture(mineType, file, position)


                },
                { throwable ->
                    Logger.e("ExceptionLog", throwable)
                }
            )
            .disposeBy(onDestroy)
    }

    /**
     * Wraps the file and its mime type as a NotePicture for the row; a NullPointerException along
     * the way is logged rather than propagated.
     */
    private fun updateUIForPicture(mineType: DocumentMineType, file: File?, position: Int) {
        try {
            val data = NotePicture()
            data.file = file
            data.document_content_type = mineType.toString()
            notifyAttachmentDataChange(data, position)
        } catch (e: NullPointerException) {
            Logger.e("ExceptionLog", e)
        }
    }

    /**
     * Redraws only the affected row, unlike the totals path, which refreshes the whole list.
     */
    private fun notifyAttachmentDataChange(data: NotePicture, position: Int) {
        shoppingAdapter?.setNotePicture(data, position)
        shoppingAdapter?.notifyItemChanged(position)
    }
    /**
     * The parameter is the row position, not a full code; each option adds its own base constant
     * before starting the request.
     */
    private fun showImageOptionMenuForRequestCode(requestCode: Int) {
        val fileOptions = mutableListOf(
            getString(R.string.txt_take_new_image),
            getString(R.string.txt_select_existing_photo),
            getString(R.string.txt_search_web)
        )
        val optionsSelectFilesDialog = DynamicDialogFragmentV2.getOptionsSelectFilesDialog(
            fileOptions
        ) { _, index, _ ->
            when (index) {
                0 -> try {
                    val takePictureIntent =
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    mCurrentImageFile =
                        ImageUtil.createImageFile(this)
                    // ImageUtil.createImageFile can return null, and in that case the camera is
                    // not started.
                    if (mCurrentImageFile == null) {
                        return@getOptionsSelectFilesDialog
                    }
                    val imageUri = FileProvider.getUriForFile(
                        this@ShoppingInProgressActivity,
                        "com.lanlatix.user.provider",
                        mCurrentImageFile!!
                    )
                    // Every app that can handle the capture intent is granted read and write
                    // access to the FileProvider uri, so whichever camera app the user picks can
                    // write the photo.
                    val resInfoList = packageManager.queryIntentActivities(
                        takePictureIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        grantUriPermission(
                            packageName,
                            imageUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    // Stored as well as passed to startActivityForResult, matching the select-file
                    // encoding: for row 2 the code is 20003, and 20003 − 20001 gives back 2.
                    currentRequestCode = RC_TAKE_PHOTO + requestCode
                    startActivityForResult(takePictureIntent, currentRequestCode)
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                } catch (ignored: IOException) {
                }

                1 -> {
                    val mimeTypes = arrayOf("image/*")
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        type = "*/*"
                        putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        // Filter to only show results that can be "opened", such as a
                        // file (as opposed to a list of contacts or timezones)
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }

                    // Only images are offered by the mime filter, and the row is encoded into the
                    // request code as RC_SELECT_FILE + position.
                    startActivityForResult(Intent.createChooser(intent, "Choose File"), RC_SELECT_FILE + requestCode)
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                }


                2 -> {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
                    startActivity(browserIntent)
                }
                else -> {
                }
            }
        }
        optionsSelectFilesDialog.show(supportFragmentManager, "options_select_dialog")
    }



    /**
     * Reads back the file the camera wrote, starts the compress-and-upload for the decoded row,
     * and saves a full-quality JPEG copy with a timestamp name into the public Pictures directory.
     * The media scanner is then notified so the copy appears in the gallery.
     */
    private fun getPictureFromCamera(requestCode: Int) {
        val imageFile = mCurrentImageFile
        if (imageFile != null) {
            val imgUri = Uri.fromFile(imageFile)
            val bitmap = ImageUtil.readBitmapFromUri(contentResolver, imgUri)
            val filePath = DocumentUtil.getPath(this, imgUri)
            if (bitmap != null) {
                // The bitmap is only checked for null here; the upload works from the file path,
                // and the bitmap is used for the gallery copy below.
                compressImageFile(
                    DocumentMineType.IMAGE,
                    File(filePath),
                    requestCode - RC_TAKE_PHOTO
                )
                val bytes = ByteArrayOutputStream()
                // The upload runs asynchronously, so this gallery copy is written while
                // compression or upload may still be in progress.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                val timeStamp =
                    SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                val root =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val f = File(root, "$timeStamp.jpg")
                try {
                    f.createNewFile()
                    SentryFileOutputStream.Factory.create(FileOutputStream(f), f).use { it.write(bytes.toByteArray()) }

                    // Tell the media scanner about the new file so that it is immediately available to the user.
                    MediaScannerConnection.scanFile(
                        this, arrayOf(f.absolutePath), null
                    ) { path, uri ->
                        Log.i("ExternalStorage", "Scanned $path:")
                        Log.i("ExternalStorage", "-> uri=$uri")
                    }
                } catch (e: IOException) {
                    Logger.e("ExceptionLog", e)
                }
            }
        }
    }
    /**
     * Resolves the chosen uri to a path and returns early if there is none. Files over 6 MiB (6 ×
     * 1024 × 1024) are rejected with a dialog. PDFs are attached to the row directly, without
     * upload. Images go through compression and upload only when the bitmap can be decoded.
     */
    private fun getDataAfterUserSelectFile(requestCode: Int, data: Intent?) {
        if (data == null) return
        val uri = data.data
        val filePath = DocumentUtil.getPath(this, uri) ?: return
        val pdf = filePath.endsWith(".pdf")
        if (uri == null) {
            CommonDialog.showInfoDialog(this, getString(R.string.err_file_not_available))
            return
        }
        val isFileLarger =
            ImageUtil.checkLimitImageSize(this, uri, (6 * 1024 * 1024).toLong())
        if (isFileLarger) {
            val errorMsg = resources.getString(R.string.txt_total_file_larger_than_6MB)
            CommonDialog.showInfoDialog(this, errorMsg)
        } else {
            // Example: a request code of 10004 decodes to row 3.
            val clickIndex = requestCode - RC_SELECT_FILE
            if (pdf) {
                updateUIForPicture(DocumentMineType.PDF, File(filePath), clickIndex)
            } else {
                val imageSize = ImageUtil.getImageSize(this, uri)
                // Images over 3 MiB are decoded with ratio 5 instead of 3. The decode here only
                // confirms that the image is readable before the upload starts.
                val compressRatio = if (imageSize > (3 * 1024 * 1024)) 5 else 3
                val bitmap = ImageUtil.readBitmapFromUri(contentResolver, uri, compressRatio)
                if (bitmap != null) {
                    compressImageFile(DocumentMineType.IMAGE, File(filePath), clickIndex)
                }
            }
        }
    }

    /**
     * A null order lets PriceSummaryFragment build the summary from the booking id alone; a
     * non-null order passes the totals computed from the live list.
     */
    private fun showPriceSummary(order: Order?) {
        PriceSummaryFragment.newInstance(
            bookingModel.id.toString(),
            bookingModel.currency ?: "", order
        ).show(supportFragmentManager, "PriceSummary")
    }

    companion object {
        private const val REQUEST_PERMISSION = 1
        /**
         * Take-photo codes start at 20001 and select-file codes at 10001, and the row position is
         * added to each base.
         */
        private const val RC_TAKE_PHOTO = 20001
        private const val RC_SELECT_FILE = 10001
        private const val MAX_ATTACHMENT_FILE: Int = 1
        private const val TAG: String = "ShoppingInProgressActivity"
    }

    /**
     * This is a lower bound only, so every camera code also matches it; onActivityResult checks
     * isTakePhotoRequest first for that reason.
     */
    private fun isSelectFileRequest(requestCode: Int) = RC_SELECT_FILE <= requestCode

    private fun isTakePhotoRequest(requestCode: Int) = RC_TAKE_PHOTO <= requestCode
}

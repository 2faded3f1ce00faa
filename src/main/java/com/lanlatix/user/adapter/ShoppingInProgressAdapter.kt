/*
 * The rows of ShoppingInProgressActivity: each item the customer asked for (customerData) beside
 * what the shopper reports for it (driverData, matched by id). The customer edits an item's
 * description, brand and quantity, adds a photo or deletes the item, and fills in the last, empty
 * row to add one; every change goes to the ICallBack, which writes it to the shared list. While the
 * shopper has locked the list nothing can be edited and the empty row is hidden. updateShoppingData
 * counts the bought and unavailable items and sums the shopper's prices for the screen's totals,
 * and once the total exceeds the customer's fund the shopper's prices show in red.
 */
package com.lanlatix.user.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ItemShoppingInProgressBinding
import com.lanlatix.user.enums.DocumentMineType
import com.lanlatix.user.model.NotePicture
import com.lanlatix.user.model.OrderItemFirebaseModel
import com.lanlatix.user.utils.extensions.loadUrl
import com.lanlatix.user.utils.gone
import java.util.UUID
import kotlin.reflect.KMutableProperty1

class ShoppingInProgressAdapter(
    private val context: Context,
    var customerData: ArrayList<OrderItemFirebaseModel>,
    var driverData: ArrayList<OrderItemFirebaseModel>
) : RecyclerView.Adapter<ShoppingInProgressAdapter.ViewHolder>() {

    interface ICallBack {
        fun onAddPhotoClick(orderItem: OrderItemFirebaseModel, position: Int)
        fun onAddItemClick(itemPushing: OrderItemFirebaseModel)
        fun onDeleteItemClick(itemDeleting: OrderItemFirebaseModel)
        fun onUpdateQuantity(id: String, quantity: Long, reCalculate: Boolean)
        fun onUpdateDescription(id: String, text: String)
        fun onUpdateBrand(id: String, text: String)
    }

    interface UpdateUICallback {
        fun onDataResponse(shoppingStatus: String, itemTotal: Double)
    }

    private var callBack: ICallBack? = null

    /** The units the customer asked for across the list, as the screen counted them. */
    private var itemSelecting = 0L

    private var isExceededFund = false

    private var isLocked = false

    fun setICallBack(callBack: ICallBack) {
        this.callBack = callBack
    }

    /**
     * The row without an id is the one the customer fills in to add an item: it is not on the list
     * yet, so it is no shopping item for the counts or the price summary.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onCustomerDataResponse(items: ArrayList<OrderItemFirebaseModel>) {
        items.filter { it.id.isNullOrEmpty() }.forEach { it.isShoppingItem = false }
        customerData = items
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onDriverUpdatedData(items: ArrayList<OrderItemFirebaseModel>) {
        driverData = items
        notifyDataSetChanged()
    }

    fun setItemSelecting(totalQuantity: Long) {
        itemSelecting = totalQuantity
    }

    fun setExceededFund(exceeded: Boolean) {
        isExceededFund = exceeded
    }

    fun setIsLocked(locked: Boolean) {
        isLocked = locked
    }

    /** The uploaded photo, so the row shows it before the shared list echoes the write. */
    fun setCustomerPhotoData(photoId: Long?, photoUrl: String, position: Int) {
        customerData.getOrNull(position)?.apply {
            photo_id = photoId
            photo_url = photoUrl
        }
    }

    fun setNotePicture(picture: NotePicture, position: Int) {
        customerData.getOrNull(position)?.notePicture = picture
    }

    /**
     * An item the shopper priced counts as bought unless it is marked not_available; the item
     * total prices what the shopper reports as the activity's price summary does.
     */
    fun updateShoppingData(callback: UpdateUICallback) {
        val items = customerData.filter { it.isShoppingItem }
        var bought = 0
        var unavailable = 0
        var itemTotal = 0.0
        items.forEach { item ->
            val report = reportOf(item) ?: return@forEach
            when {
                report.status == NOT_AVAILABLE -> unavailable++
                report.price > 0.0 -> bought++
            }
            if (report.status != NOT_AVAILABLE && report.price > 0.0) itemTotal += report.price * boughtQuantity(item, report)
        }
        callback.onDataResponse(
            context.getString(R.string.txt_shopping_in_progress_status, bought, unavailable, items.size),
            itemTotal
        )
    }

    private fun reportOf(item: OrderItemFirebaseModel) =
        if (item.isShoppingItem) driverData.find { it.id == item.id } else null

    private fun boughtQuantity(item: OrderItemFirebaseModel, report: OrderItemFirebaseModel) =
        if (report.same_quantity_as_request) item.quantity else report.quantity

    override fun getItemCount() = customerData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemShoppingInProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = customerData[position]
        val isNewRow = !item.isShoppingItem
        with(holder.binding) {
            root.gone = isNewRow && isLocked
            // Unchanged text is left alone, so a refresh while the customer types keeps the cursor.
            if (edtDescription.text.toString() != item.description.orEmpty()) edtDescription.setText(item.description)
            if (edtBrand.text.toString() != item.brand.orEmpty()) edtBrand.setText(item.brand)
            edtDescription.isEnabled = !isLocked
            edtBrand.isEnabled = !isLocked
            tvQuantity.text = item.quantity.toString()
            tvMinus.gone = isLocked
            tvPlus.gone = isLocked
            ivDelete.gone = isNewRow || isLocked
            btnAdd.gone = !isNewRow
            // Photos belong to items already on the list: the upload writes them under the item's id.
            ivPhoto.gone = isNewRow
            ivPhoto.isEnabled = !isLocked
            val localImage = item.notePicture?.takeIf { it.document_content_type != DocumentMineType.PDF.name }?.file
            ivPhoto.loadUrl(
                localImage?.let { Uri.fromFile(it).toString() } ?: item.photo_url?.takeIf { it.isNotEmpty() },
                placeHolderResId = R.drawable.ic_camera,
                placeHolderError = R.drawable.ic_camera
            )
            bindReport(holder, item)
        }
    }

    private fun bindReport(holder: ViewHolder, item: OrderItemFirebaseModel) {
        val view = holder.binding.tvDriverReport
        val report = reportOf(item)
        view.gone = report == null || (report.status != NOT_AVAILABLE && report.price <= 0.0)
        if (report == null) return
        if (report.status == NOT_AVAILABLE) {
            view.text = context.getString(R.string.txt_shopping_item_not_available)
            view.setTextColor(ContextCompat.getColor(context, R.color.black_282828))
            return
        }
        val brand = report.brand.takeUnless { report.same_brand_as_request || it.isNullOrBlank() }
            ?: item.brand.takeUnless { it.isNullOrBlank() } ?: item.description.orEmpty()
        view.text = context.getString(R.string.txt_shopping_item_bought, boughtQuantity(item, report), brand, report.price)
        view.setTextColor(ContextCompat.getColor(context, if (isExceededFund) R.color.red_f04433 else R.color.black_282828))
    }

    inner class ViewHolder(val binding: ItemShoppingInProgressBinding) : RecyclerView.ViewHolder(binding.root) {

        private val item get() = customerData.getOrNull(bindingAdapterPosition)

        init {
            binding.edtDescription.sendEdits(OrderItemFirebaseModel::description) { id, text ->
                callBack?.onUpdateDescription(id, text)
            }
            binding.edtBrand.sendEdits(OrderItemFirebaseModel::brand) { id, text -> callBack?.onUpdateBrand(id, text) }
            binding.tvMinus.setOnClickListener { changeQuantity(-1) }
            binding.tvPlus.setOnClickListener { changeQuantity(1) }
            binding.ivPhoto.setOnClickListener {
                item?.let { callBack?.onAddPhotoClick(it, bindingAdapterPosition) }
            }
            binding.ivDelete.setOnClickListener {
                val position = bindingAdapterPosition
                val deleted = item ?: return@setOnClickListener
                customerData.removeAt(position)
                notifyItemRemoved(position)
                callBack?.onDeleteItemClick(deleted)
            }
            binding.btnAdd.setOnClickListener { addItem() }
        }

        /** The new row keeps its text until it is added; a listed item sends each change. */
        private fun EditText.sendEdits(
            field: KMutableProperty1<OrderItemFirebaseModel, String?>,
            send: (String, String) -> Unit
        ) = doAfterTextChanged { editable ->
            val item = item ?: return@doAfterTextChanged
            val text = editable.toString()
            if (text == field.get(item).orEmpty()) return@doAfterTextChanged
            field.set(item, text)
            if (item.isShoppingItem) send(item.id.orEmpty(), text)
        }

        /**
         * A listed item keeps at least one unit. The totals change only when the shopper has
         * already reported the item.
         */
        private fun changeQuantity(by: Int) {
            val item = item ?: return
            val quantity = item.quantity + by
            if (quantity < 1) return
            item.quantity = quantity
            binding.tvQuantity.text = quantity.toString()
            if (item.isShoppingItem) callBack?.onUpdateQuantity(item.id.orEmpty(), quantity, reportOf(item) != null)
        }

        /** The filled-in row joins the list under a new id, and a fresh empty row follows it. */
        private fun addItem() {
            val position = bindingAdapterPosition
            val item = item ?: return
            if (item.description.isNullOrBlank()) return
            item.id = UUID.randomUUID().toString()
            item.quantity = item.quantity.coerceAtLeast(1)
            item.isShoppingItem = true
            customerData.add(OrderItemFirebaseModel(isShoppingItem = false))
            notifyItemChanged(position)
            notifyItemInserted(customerData.size - 1)
            callBack?.onAddItemClick(item)
        }
    }

    private companion object {
        const val NOT_AVAILABLE = "not_available"
    }
}

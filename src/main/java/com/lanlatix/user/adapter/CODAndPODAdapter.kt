/*
 * The drop-off stops of CODAndPODDialog, one row each: whether the driver collects cash there (and
 * how much, with a note) and brings back proof of delivery (with a note). The rows edit the stops
 * the dialog gives; getCodPodData writes what is on screen into them and says whether it is
 * complete. The new-generation dialog collects proof of delivery only; a stop that may not toggle
 * it keeps the default. Whenever some stop needs proof of delivery the DRVisibleListener is told,
 * as the dialog then asks where the documents go back to.
 */
package com.lanlatix.user.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ItemCodPodBinding
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.utils.gone

class CODAndPODAdapter(
    private val isShowCountryOnAddress: Boolean,
    private val locationBookings: List<LocationBooking>,
    private val enableCODAndPODNewRule: Boolean,
    private val isNewGen: Boolean,
    countryCode: String,
    private val currency: String,
) : RecyclerView.Adapter<CODAndPODAdapter.ViewHolder>() {

    interface DRVisibleListener {
        fun documentReturnVisibility(isVisible: Boolean)
    }

    private var drVisibleListener: DRVisibleListener? = null

    /** The pickup collects nothing: the rows are the drop-offs. */
    private val stops get() = locationBookings.drop(1)

    fun setDRVisibleListener(listener: DRVisibleListener) {
        drVisibleListener = listener
        notifyDocumentReturn()
    }

    override fun getItemCount() = stops.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCodPodBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val stop = stops[position]
        with(holder.binding) {
            cbCod.setOnCheckedChangeListener(null)
            cbPod.setOnCheckedChangeListener(null)
            val address = stop.name.orEmpty()
            // The country closes an address ("..., Indonesia"); some markets leave it off.
            tvAddress.text = if (isShowCountryOnAddress) address else address.substringBeforeLast(", ")
            cbCod.gone = isNewGen
            cbCod.isChecked = stop.need_cod
            edtCodAmount.hint = root.context.getString(R.string.txt_cod_amount, currency)
            edtCodAmount.setText(stop.cod_invoice_fees.takeIf { it > 0 }?.let { "%.0f".format(it) })
            edtCodNote.setText(stop.cod_note)
            cbPod.isChecked = stop.need_pod || (stop.check_pod_by_default && !stop.is_update_pod)
            if (cbPod.isChecked != stop.need_pod) { stop.need_pod = true; notifyDocumentReturn() }
            cbPod.isEnabled = stop.can_toggle_pod || !enableCODAndPODNewRule
            edtPodNote.setText(stop.pod_note)
            showCodFields(holder, cbCod.isChecked && !isNewGen)
            edtPodNote.gone = !cbPod.isChecked
            cbCod.setOnCheckedChangeListener { _, checked -> showCodFields(holder, checked) }
            cbPod.setOnCheckedChangeListener { _, checked ->
                edtPodNote.gone = !checked
                stop.need_pod = checked
                notifyDocumentReturn()
            }
        }
    }

    private fun showCodFields(holder: ViewHolder, visible: Boolean) {
        holder.binding.edtCodAmount.gone = !visible
        holder.binding.edtCodNote.gone = !visible
    }

    /**
     * Copies the rows on screen into their stops; false when a stop collecting cash has no amount
     * (its field shows why).
     */
    fun getCodPodData(recyclerView: RecyclerView): Boolean {
        var complete = true
        stops.forEachIndexed { position, stop ->
            val binding = (recyclerView.findViewHolderForAdapterPosition(position) as? ViewHolder)?.binding ?: return@forEachIndexed
            stop.need_cod = !isNewGen && binding.cbCod.isChecked
            stop.cod_invoice_fees = if (stop.need_cod) binding.edtCodAmount.text.toString().toDoubleOrNull() ?: 0.0 else 0.0
            stop.cod_note = binding.edtCodNote.text.toString().takeIf { stop.need_cod && it.isNotBlank() }
            stop.need_pod = binding.cbPod.isChecked
            stop.pod_note = binding.edtPodNote.text.toString().takeIf { stop.need_pod && it.isNotBlank() }
            stop.is_update_pod = true
            if (stop.need_cod && stop.cod_invoice_fees <= 0) {
                binding.edtCodAmount.error = binding.root.context.getString(R.string.sign_up_error_empty_field)
                complete = false
            }
        }
        notifyDocumentReturn()
        return complete
    }

    private fun notifyDocumentReturn() {
        drVisibleListener?.documentReturnVisibility(stops.any { it.need_pod })
    }

    class ViewHolder(val binding: ItemCodPodBinding) : RecyclerView.ViewHolder(binding.root)
}

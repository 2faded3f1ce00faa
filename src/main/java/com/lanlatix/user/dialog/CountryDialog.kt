package com.lanlatix.user.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.adapter.AlphabetAdapter
import com.lanlatix.user.adapter.CountryAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Utils
import java.util.Locale

/**
 * Full-screen country picker that lists the given countries beside an optional alphabet index,
 * filters them by name or calling code on search, and on a pick saves the country and reports it
 * through ICountryCallBack. needUpdateGlobalCountryCode decides whether a pick also overwrites
 * MainApplication.country_code.
 */
class CountryDialog(
    private val mContext: Context,
    private val listCountry: List<CountryModel>,
    private var listAlphabet: List<AlphabetLetterModel>?,
    private val needUpdateGlobalCountryCode: Boolean = true
) : Dialog(mContext, R.style.AppcompatDialogStyle), View.OnClickListener {

    /**
     * Implemented by the caller to receive the chosen country; it is called only after the dialog
     * has been dismissed.
     */
    interface ICountryCallBack {
        fun onItemSelected(countryModel: CountryModel)
    }

    /**
     * Full local country list that searches read from; it is loaded in initComponent and must be
     * set before searchCountry runs.
     */
    private var listAllCountry: MutableList<CountryModel?>? = null
    /**
     * The list the country adapter is currently showing; row clicks look up their position in it,
     * so it must always match what the adapter was last given.
     */
    private var listSearchedCountry: MutableList<CountryModel?>? = null
    /**
     * The list shown when no search is active; it matches the positions held by the alphabet index.
     */
    private var listUnfilteredCountry: MutableList<CountryModel?>? = listCountry as MutableList<CountryModel?>
    private var alphabetAdapter: AlphabetAdapter? = null
    private var countryLayoutManager: LinearLayoutManager? = null
    private var countryAdapter: CountryAdapter? = null
    private var iCallBack: ICountryCallBack? = null

    private val btnBack by lazy { findViewById<AppCompatImageButton>(R.id.btnBack) }
    private val iv_search by lazy { findViewById<ImageView>(R.id.iv_search) }
    private val edt_search by lazy { findViewById<EditText>(R.id.edt_search) }
    private val rcvCountry by lazy { findViewById<RecyclerView>(R.id.rcvCountry) }
    private val rcvAlphabet by lazy { findViewById<RecyclerView>(R.id.rcvAlphabet) }
    private val nsvAlphabet by lazy { findViewById<NestedScrollView>(R.id.nsvAlphabet) }

    init {
        // requestWindowFeature must run before setContentView; the window is then stretched to
        // fill the screen with no dimming behind it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_country)
        with(window!!) {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mContext, R.color.cl_float_transparent)))

             attributes.windowAnimations = R.style.CommonDialogSlideUpOrDownAnimation
        }

        // The shown list starts out as the caller's own list object, not a copy.
        listSearchedCountry = listCountry as MutableList<CountryModel?>
        initComponent()
    }

    private fun initComponent() {

        listAllCountry =
            Utils.getLocalCountries(mContext, MainApplication.country_code, true)
        countryAdapter = CountryAdapter()

        btnBack.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        // Only the IME search action runs a search and consumes the event; other actions return
        // false, so their default handling still happens.
        edt_search.setOnEditorActionListener { exView, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchCountry()
                    true
                }

                else -> false
            }
        }

        listSearchedCountry?.let {
            // With an empty starting list, no adapter or layout manager is attached and
            // countryLayoutManager stays null.
            if (it.size > 0) {
                countryAdapter?.submitList(it)
                countryLayoutManager = LinearLayoutManager(mContext)
                rcvCountry.layoutManager = countryLayoutManager
                rcvCountry.adapter = countryAdapter
                countryAdapter!!.setICallBack { position ->
                    val model = listSearchedCountry!![position]!!
                    // A row flagged isShowAllCountries keeps the dialog open and expands the list
                    // in place: it reloads every local country, rebuilds the alphabet entries from
                    // them and pushes both to their adapters.
                    if (model.isShowAllCountries) {
                        listSearchedCountry =
                            Utils.getLocalCountries(
                                mContext,
                                MainApplication.country_code,
                                true
                            )
                        listUnfilteredCountry = listSearchedCountry
                        // A new empty list is passed with the reloaded countries to
                        // Utils.configCountryAndAlphabet and then submitted to the alphabet
                        // adapter.
                        listAlphabet = ArrayList()
                        (listSearchedCountry as MutableList<CountryModel?>)?.let {
                            Utils.configCountryAndAlphabet(
                                it,
                                listAlphabet as ArrayList<AlphabetLetterModel?>
                            )
                        }
                        countryAdapter?.let { countryAdapter ->
                            listSearchedCountry?.let {
                                countryAdapter.submitList(it)
                            }
                        }
                        countryAdapter?.notifyDataSetChanged()
                        // alphabetAdapter is null if the dialog opened without alphabet entries,
                        // in which case no index appears.
                        alphabetAdapter?.submitList(listAlphabet)

                    } else {
                        // Any other row is saved, optionally replaces the app-wide country code
                        // (country_code must be non-null here), and closes the dialog.
                        DSharedPref.countryModel = model
                        if (needUpdateGlobalCountryCode) {
                            MainApplication.country_code =
                                model.country_code!!
                        }
                        dismiss()
                        // The callback runs after dismiss, so the receiver sees a closed dialog.
                        iCallBack?.onItemSelected(model)
                    }
                }
            }
        }
        // The alphabet index is built only for a non-empty list.
        listAlphabet?.let { list ->
            if (list.isNotEmpty()) {
                alphabetAdapter = AlphabetAdapter()
                alphabetAdapter!!.submitList(list)
                rcvAlphabet.layoutManager = LinearLayoutManager(mContext)
                rcvAlphabet.setNestedScrollingEnabled(false)
                rcvAlphabet.adapter = alphabetAdapter
                alphabetAdapter!!.setICallBack { position ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        countryLayoutManager!!.scrollToPositionWithOffset(position, 20)
                    }, 200L)
                }
            }
        }
    }

    /**
     * Without a callback, a pick is still saved and the dialog still closes.
     */
    fun setICallBack(iCallBack: ICountryCallBack) {
        this.iCallBack = iCallBack
    }

    private fun searchCountry() {
        val content: String = edt_search.text.toString()
        // An empty query puts back the unfiltered list, turns off sorted mode and shows the alphabet
        // index again.
        if (TextUtils.isEmpty(content)) {
            listSearchedCountry = listUnfilteredCountry
            countryAdapter?.submitList(listSearchedCountry)
            countryAdapter?.setIsSortedList(false)
            countryAdapter?.let { it.notifyDataSetChanged() }
            nsvAlphabet.visibility = View.VISIBLE
        } else {

            listSearchedCountry = ArrayList()

            // A country matches when its name contains the query, ignoring case, or when its
            // calling code equals the query once both are stripped by clearSymbol; for example
            // "+65" and "(+65)" both become "65" and match, but "6" does not.
            for (country: CountryModel? in listAllCountry!!) {

                if (country?.country_name?.lowercase(Locale.ROOT)
                        ?.contains(content.lowercase(Locale.ROOT)) == true
                ) {
                    listSearchedCountry!!.add(country)
                } else {

                    // Countries with a null or empty calling code are matched only by name.
                    country?.country_calling_code?.length?.let {
                        if (it > 0) {

                            val searchCode: String = clearSymbol(content)

                            if (searchCode == clearSymbol(country?.country_calling_code!!)) {
                                (listSearchedCountry as ArrayList<CountryModel?>).add(country)
                            }
                        }
                    }
                }
            }

            countryAdapter?.submitList(listSearchedCountry)
            // Filtered results are shown in sorted mode and the alphabet index is hidden.
            countryAdapter?.setIsSortedList(true)
            countryAdapter?.let { it.notifyDataSetChanged() }
            nsvAlphabet.visibility = View.GONE
        }

    }

    /**
     * Removes every "(", ")" and "+" from the string and keeps all other characters, so "(+1) 2"
     * becomes "1 2".
     */
    private fun clearSymbol(string: String): String {
        var result: String = string
        result = result.replace("(", "")
        result = result.replace(")", "")
        result = result.replace("+", "")
        return result
    }

    /**
     * Back closes the dialog without calling the callback; the search icon runs the same search as
     * the keyboard action.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btnBack) {

            dismiss()
        } else if (v.id == R.id.iv_search) {
            searchCountry()
        }
    }
}

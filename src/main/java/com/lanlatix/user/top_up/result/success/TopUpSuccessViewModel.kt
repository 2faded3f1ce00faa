/*
 * Holds the data behind a top-up success screen. The host pushes the response, view state and
 * currency in, and the view observes the LiveData fields. Button actions go out as events through
 * a SingleLiveData rather than through state. The ViewModel can also delete the payment
 * notification node on an io thread and log the result on the main thread. Its subscriptions are
 * tied to one Disposer, which is released in onCleared.
 */
package com.lanlatix.user.top_up.result.success

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.user.data.top_up.TopUpRepository
import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.lifecycle.SingleLiveData
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.utils.Dlog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.Disposer
import io.sellmair.disposer.disposeBy
import org.json.JSONObject

class TopUpSuccessViewModel(private val topUpRepository: TopUpRepository) : ViewModel() {
    private val disposer = Disposer()

    val event = SingleLiveData<TopUpSuccessViewEvent>()

    private val _state = MutableLiveData<TopUpSuccessViewState>()
    val state: LiveData<TopUpSuccessViewState>
        get() = _state

    private val _topUpResponse = MutableLiveData<TopUpResponse>()
    val topUpResponse: LiveData<TopUpResponse> = _topUpResponse

    /**
     * Empty until setCurrency is called. It is a plain field and not observable, so the view must
     * set it before reading it through getCurrency.
     */
    private var currency: String = ""

    fun getCurrency(): String {
        return currency
    }

    fun setCurrency(currency: String) {
        this.currency = currency
    }

    fun setTopUpResponse(topUpResponse: TopUpResponse) {
        // postValue accepts calls from any thread. If several posts arrive before the main thread
        // runs, observers may see only the last one.
        _topUpResponse.postValue(topUpResponse)
    }

    fun setState(viewState: TopUpSuccessViewState) {
        _state.postValue(viewState)
    }

    fun copyTransactionId() {
        event.postValue(TopUpSuccessViewEvent.CopyTransactionId)
    }

    fun viewWallet() {
        event.postValue(TopUpSuccessViewEvent.ViewWallet)
    }

    override fun onCleared() {
        // Disposing cancels a pending delete request, so its callbacks never run after the
        // ViewModel is gone.
        disposer.dispose()
        super.onCleared()
    }

    fun deletePaymentNotificationNode(context: Context) {
        topUpRepository.deletePaymentNotificationNode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The response body is turned into a JSON object only for the debug log; nothing
                // else uses it.
                val jsonObject = JSONObject(it.string())
                Dlog.d(
                    this::class.java.simpleName,
                    "Delete node response $jsonObject"
                )
            }) { throwable: Throwable ->
                ResponseUtils.handleError(context, throwable) { error: CommonErrorModel ->
                    Dlog.d(
                        this::class.java.simpleName,
                        "Delete node response error ${throwable.message}"
                    )
                }
            }
            .disposeBy(disposer)
    }
}

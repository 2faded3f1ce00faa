/*
 * Signs a customer in with email or phone and password for SignInActivity. callApiSignIn moves
 * viewState through Loading to SignInSuccess or Error (the server's message, as ResponseUtils reads
 * it) and puts the token JSON in signInData, which starts as an empty object meaning "no result
 * yet". The other calls follow the sign-in: the Freshchat properties (kept in Hawk as the splash
 * screen does), the company token, the language sent to the server, and the sea-freight booking of
 * a pending spill number.
 */
package com.lanlatix.user.sign_in

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.data.authentication.AuthenticationDataSource
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.data.lcl.LCLRepo
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.Dlog
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject

class SignInViewModel(
    private val newAuthenticationRepository: NewAuthenticationRepository,
    private val authenticationDataSource: AuthenticationDataSource,
    private val customerRepository: CustomerRepository,
    private val settingDataSource: SettingDataSource,
    private val lclRepo: LCLRepo,
) : ViewModel() {

    private val _viewState = MutableStateFlow<SignInViewState>(SignInViewState.Idle)
    val viewState = _viewState.asStateFlow()

    private val _signInData = MutableStateFlow(JSONObject())
    val signInData = _signInData.asStateFlow()

    fun callApiSignIn(context: Context, emailOrPhone: String, password: String) {
        _viewState.value = SignInViewState.Loading
        viewModelScope.launch {
            when (val result = newAuthenticationRepository.signIn(emailOrPhone, password)) {
                is ResultWrapper.Success -> {
                    _viewState.value = SignInViewState.SignInSuccess
                    _signInData.value = result.value
                }
                is ResultWrapper.Failure ->
                    _viewState.value = SignInViewState.Error(ResponseUtils.getError(context, result.error))
            }
        }
    }

    /**
     * The sign-in goes on whatever the Freshchat call answers, so callback runs after every result.
     */
    fun getFreshChatInfo(callback: () -> Unit) {
        viewModelScope.launch {
            val result = customerRepository.getFreshChatInfo()
            if (result is ResultWrapper.Success) {
                try {
                    Hawk.put(
                        "HAWK_CUSTOM_PROPERTIES_FOR_FRESHCHAT",
                        result.value.getJSONObject("custom_properties").toString()
                    )
                } catch (e: Exception) {
                    Dlog.d(e.toString())
                }
            }
            callback()
        }
    }

    fun convertToken(companyId: String?, accessToken: String): Flow<ResultWrapper<String>> = flow {
        emit(authenticationDataSource.convertToken(companyId, accessToken))
    }

    fun updateLanguage(language: String) {
        viewModelScope.launch {
            settingDataSource.updateLanguage(language).collect {}
        }
    }

    fun callApiGetBookingLclDetail(spilNumber: String): StateFlow<ResultWrapper<ResponseBody>> = flow {
        emit(lclRepo.getBookingLclDetail(spilNumber))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ResultWrapper.Loading)
}

/*
 * The result callback of the Volley calls in LanlatixApiWrapper and of the screens that wrap
 * them: onCompleted when the call ends, then onSuccess with the parsed result or onFailure with
 * the error. It is Java so that Kotlin implementers may take the result and the error as nullable
 * or not; both end callbacks default to doing nothing.
 */
package com.lanlatix.user.interfaces;

import com.lanlatix.user.model.CommonErrorModel;

public interface ICallBack {
    void onSuccess(Object data);

    default void onFailure(CommonErrorModel error) {
    }

    default void onCompleted() {
    }
}

/*
 * Relays every published event through one shared subject. Each listener gets only the events of
 * its class that are published after it subscribes.
 */
package com.lanlatix.user.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    private val publisher: PublishSubject<Any> = PublishSubject.create()
    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T : Any?> listen(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }
}

/*
 * An in-memory cache of one repository's results, by key. fetch hands back the kept value while
 * the policy allows, else runs the call and keeps its result if it succeeded; failures are never
 * kept, so the next fetch tries again.
 */
package com.lanlatix.user.data.cache

import com.lanlatix.user.networking.api_v2.ResultWrapper

class CachePolicyRepository<T> {
    private val entries = HashMap<String, CacheEntry<T>>()

    suspend fun fetch(key: String, cachePolicy: CachePolicy = CachePolicy(), call: suspend () -> ResultWrapper<T>): ResultWrapper<T> {
        val kept = entries[key]
        val fresh = kept != null && (cachePolicy.type == CachePolicyType.ALWAYS ||
                System.currentTimeMillis() - kept.timestamp < cachePolicy.expires)
        if (fresh) return ResultWrapper.Success(kept!!.value)
        val result = call()
        if (result is ResultWrapper.Success) entries[key] = CacheEntry(result.value)
        return result
    }
}

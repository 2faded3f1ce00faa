/*
 * Pairs a cached value with its creation time in epoch milliseconds.
 */
package com.lanlatix.user.data.cache

data class CacheEntry<T> (val value: T, val timestamp: Long = System.currentTimeMillis())

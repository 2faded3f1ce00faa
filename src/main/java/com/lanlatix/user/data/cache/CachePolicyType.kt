/*
 * How long a CachePolicyRepository keeps a value: ALWAYS keeps the first success for good, EXPIRES
 * keeps it for the policy's span.
 */
package com.lanlatix.user.data.cache

enum class CachePolicyType {
    ALWAYS,
    EXPIRES
}

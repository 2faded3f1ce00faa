/*
 * One page of a list answer: the items, the pagination to ask for the next page, and the
 * account totals that the credit lists carry beside their items.
 */
package com.lanlatix.user.model

data class ObjectWithPaginationModel<T>(
    var objectList: List<T> = emptyList(),
    var paginationModel: PaginationModel = PaginationModel(),
    var creditAmount: CreditAmountModel = CreditAmountModel(),
    var settlementAmount: Double? = null,
    var cashBackCreditAmount: Double? = null,
)

/*
 * Result of a plan sync: receipt id, sync time in epoch milliseconds, and display status text.
 */
package com.galravik.dazizhifaltypingbox.net.mock

data class PlanSyncReceipt(
    val receiptId: String,
    val syncedAtMs: Long,
    val statusText: String,
)

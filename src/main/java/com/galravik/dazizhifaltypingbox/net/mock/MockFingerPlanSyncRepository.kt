/*
 * Stands in for a cloud plan sync: after a half-second delay it saves the plan through
 * FingerPlanStorage, records a generated receipt id with the sync time, and returns both in a
 * PlanSyncReceipt.
 */
package com.galravik.dazizhifaltypingbox.net.mock

import com.galravik.dazizhifaltypingbox.model.TypingPlan
import com.galravik.dazizhifaltypingbox.util.FingerPlanStorage
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MockFingerPlanSyncRepository {
    suspend fun syncPlan(plan: TypingPlan): PlanSyncReceipt {
        delay(500) // 模拟云端同步
        // The id suffix is now % 9000 + 1000, so it always falls in 1000..9999; for example, now =
        // 20500 gives 2500 + 1000 = 3500.
        val now = System.currentTimeMillis()
        val receiptId =
            "PLN-${SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(now))}-${now % 9000 + 1000}"

        FingerPlanStorage.savePlan(plan)
        FingerPlanStorage.updatePlanSyncReceipt(receiptId, now)

        return PlanSyncReceipt(
            receiptId = receiptId,
            syncedAtMs = now,
            statusText = "已本地保存 · 模拟云端已同步",
        )
    }
}

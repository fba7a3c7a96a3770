/*
 * Builds the profile screen and keeps its statistics current. onViewCreated gives each settings
 * row its icon, title, optional subtitle and click action through bindRow, then fills the stat
 * tiles. onResume fills the tiles again, so values changed on other screens show up when the user
 * returns. The cache row shows the combined size of the internal and external cache directories
 * and works that size out again after clearing them. The stats come from ScoreStorage,
 * FingerPlanStorage and FingerPlanEngine.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.FingerPlanEngine
import com.galravik.dazizhifaltypingbox.ui.mine.MineRoutes
import com.galravik.dazizhifaltypingbox.ui.webview.WebViewActivity
import com.galravik.dazizhifaltypingbox.util.FingerPlanStorage
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import java.io.File

/**
 * 我的页。
 */
class ProfileTypingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_typing_mine, container, false)

    override fun onResume() {
        super.onResume()
        // view is null when there is no view hierarchy, and then nothing is refreshed. On the
        // first show the tiles are filled twice: once at the end of onViewCreated and once here.
        view?.let { refreshProfileTiles(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindRow(view, R.id.rowFingerPlan, R.mipmap.ic_mine_about, "十指训练计划与校准", showSub = true) {
            startActivity(FingerPlanActivity.intent(requireContext()))
        }
        bindRow(view, R.id.rowPracticeCalendar, R.mipmap.ic_mine_about, "十指均衡复盘与日历", showSub = false) {
            startActivity(Intent(requireContext(), PracticeCalendarActivity::class.java))
        }
        bindRow(view, R.id.rowContact, R.mipmap.ic_mine_contact, "联系我们") {
            MineRoutes.openContact(requireContext())
        }
        bindRow(view, R.id.rowAbout, R.mipmap.ic_mine_about, "关于我们") {
            MineRoutes.openAbout(requireContext())
        }
        // No onClick is passed here, so bindRow leaves the row without a listener. The listener
        // set below clears the cache, measures the size again and shows a toast.
        bindRow(view, R.id.rowCache, R.mipmap.ic_mine_clear, "清除缓存", showSub = true)
        // The size is measured once here so the subtitle has a value before any click.
        updateCacheSub(view)
        view.findViewById<View>(R.id.rowCache).setOnClickListener {
            clearCache()
            updateCacheSub(view)
            Toast.makeText(requireContext(), "缓存已清理", Toast.LENGTH_SHORT).show()
        }
        bindRow(view, R.id.rowUpdate, R.mipmap.ic_mine_update, "检查更新", showSub = true)
        // bindRow only makes the subtitle visible, so its fixed text is set directly here.
        view.findViewById<View>(R.id.rowUpdate).findViewById<TextView>(R.id.tvSub).apply {
            visibility = View.VISIBLE
            text = "V1.0.2"
        }
        view.findViewById<View>(R.id.rowUpdate).setOnClickListener {
            Toast.makeText(requireContext(), "已是最新版本", Toast.LENGTH_SHORT).show()
        }
        bindRow(view, R.id.rowPrivacyCenter, R.mipmap.ic_mine_privacy_center, "隐私中心") {
            MineRoutes.openPrivacyCenter(requireContext())
        }
        bindRow(view, R.id.rowUserAgreement, R.mipmap.ic_mine_user_agreement, "用户协议") {
            openWeb("https://api.agreements.example/agreement/APP_ID/user", "用户协议")
        }
        bindRow(view, R.id.rowPrivacyPolicy, R.mipmap.ic_mine_protocol, "隐私政策") {
            openWeb("https://api.agreements.example/agreement/APP_ID/privacy", "隐私政策")
        }
        bindRow(view, R.id.rowComplain, R.mipmap.ic_mine_protocol, "举报投诉") {
            MineRoutes.openComplainList(requireContext())
        }
        bindRow(view, R.id.rowPermission, R.mipmap.ic_mine_protocol, "系统权限设置") {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", requireContext().packageName, null)
                }
            )
        }
        refreshProfileTiles(view)
    }

    /**
     * Every row layout must contain children with the ids ivIcon, tvTitle and tvSub. showSub can
     * only make the subtitle visible and never hides it. A null onClick leaves any existing
     * listener in place.
     */
    private fun bindRow(
        root: View,
        rowId: Int,
        iconRes: Int,
        title: String,
        showSub: Boolean = false,
        onClick: (() -> Unit)? = null,
    ) {
        val row = root.findViewById<View>(rowId)
        row.findViewById<ImageView>(R.id.ivIcon).setImageResource(iconRes)
        row.findViewById<TextView>(R.id.tvTitle).text = title
        if (showSub) row.findViewById<TextView>(R.id.tvSub).visibility = View.VISIBLE
        onClick?.let { row.setOnClickListener { _ -> it() } }
    }

    private fun updateCacheSub(root: View) {
        root.findViewById<View>(R.id.rowCache).findViewById<TextView>(R.id.tvSub).text =
            formatSize(cacheBytes())
    }

    /**
     * externalCacheDir can be null, for example when external storage is unavailable. In that case
     * it adds 0, so the total is just the internal cache.
     */
    private fun cacheBytes(): Long {
        val ctx = requireContext()
        return ctx.cacheDir.dirSize() + (ctx.externalCacheDir?.dirSize() ?: 0L)
    }

    /**
     * deleteRecursively also removes the cache directories themselves. Its Boolean result, which
     * reports any file it could not delete, is ignored here.
     */
    private fun clearCache() {
        val ctx = requireContext()
        ctx.cacheDir?.deleteRecursively()
        ctx.externalCacheDir?.deleteRecursively()
    }

    /** Total length of all regular files below this directory. */
    private fun File?.dirSize(): Long {
        // A null or missing directory counts as 0 bytes. Only regular files are summed, so
        // directories themselves add nothing.
        if (this == null || !exists()) return 0L
        return walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    /**
     * Examples: 512 gives "512B", 1536 gives "1.50KB" and 3145728 gives "3.00MB". String.format
     * uses the default locale, so the decimal separator can be a comma.
     */
    private fun formatSize(bytes: Long): String = when {
        bytes < 1024 -> "${bytes}B"
        bytes < 1024 * 1024 -> String.format("%.2fKB", bytes / 1024.0)
        else -> String.format("%.2fMB", bytes / (1024.0 * 1024.0))
    }

    private fun openWeb(url: String, title: String) {
        WebViewActivity.start(requireContext(), url, title)
    }

    /**
     * days is the number of stored check-in dates. The plan's completion rate appears in two
     * places: the rate tile and, together with the level label, the finger-plan row subtitle.
     */
    private fun refreshProfileTiles(root: View) {
        val ctx = requireContext()
        val days = ScoreStorage.INSTANCE.getCheckInDates(ctx).size
        val best = ScoreStorage.INSTANCE.getBestOverallWpm(ctx)
        val balance = FingerPlanEngine.computeFingerBalanceScore(FingerPlanStorage.getFingerScores())
        val plan = FingerPlanStorage.getOrCreatePlan()
        root.findViewById<TextView>(R.id.tvStatDays).text = days.toString()
        root.findViewById<TextView>(R.id.tvStatBestWpm).text = best.toString()
        root.findViewById<TextView>(R.id.tvStatBalance).text = balance.toString()
        root.findViewById<TextView>(R.id.tvStatPlanRate).text = "${plan.completionRate}%"
        root.findViewById<View>(R.id.rowFingerPlan).findViewById<TextView>(R.id.tvSub).text =
            "${plan.level.label} · ${plan.completionRate}%"
    }
}

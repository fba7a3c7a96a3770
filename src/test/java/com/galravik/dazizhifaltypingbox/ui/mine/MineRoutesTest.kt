/*
 * Drives the profile section under Robolectric. Each MineRoutes entry must launch MineHostActivity
 * with the right fragment and toolbar title. The feedback, complaint and bill-search forms
 * validate their fields and post to a local stub server, and the profile tab shows stats, clears
 * the cache and opens its pages. Routes are followed by capturing the intent that a throwaway
 * activity starts and building the host from it. Network tests run inside withStub, which points
 * NetworkManager at the stub and tears it down afterwards.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.net.http.NetworkManager
import com.galravik.dazizhifaltypingbox.stub.AuthStubServer
import com.galravik.dazizhifaltypingbox.ui.main.MainActivity
import com.galravik.dazizhifaltypingbox.ui.webview.WebViewActivity
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineRoutesTest {

    /**
     * Runs a route from a bare Activity, takes the intent it started and builds MineHostActivity
     * from it, so the host sees exactly the extras the route put in.
     */
    private fun opened(route: (Context) -> Unit): MineHostActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        route(from)
        val intent: Intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(MineHostActivity::class.java, intent).setup().get()
    }

    /**
     * The page is whatever fragment the host placed in its container; null means the route
     * produced none.
     */
    private fun MineHostActivity.page(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.hostFragmentContainer)

    /**
     * The finally block stops the stub and clears the property even when an assertion inside block
     * fails, so a failed test leaves no server or base URL behind.
     */
    private fun withStub(block: (AuthStubServer) -> Unit) {
        val stub = AuthStubServer().start()
        try {
            System.setProperty("api.base.url", stub.baseUrl)
            NetworkManager.init(RuntimeEnvironment.getApplication(), debug = false)
            block(stub)
        } finally {
            stub.stop()
            System.clearProperty("api.base.url")
        }
    }

    @Test
    fun eachRouteOpensItsPageInTheHost() {
        // Each entry pairs a route with the fragment class and toolbar title it must produce.
        // openAdComplain is called through a lambda that passes only the context.
        val routes = listOf<Triple<(Context) -> Unit, Class<*>, String>>(
            Triple(MineRoutes::openOpinion, FeedbackFragment::class.java, "意见反馈"),
            Triple({ MineRoutes.openAdComplain(it) }, AdComplainFragment::class.java, "广告投诉"),
            Triple(MineRoutes::openBillSearch, BillSearchFragment::class.java, "账单查找"),
            Triple(MineRoutes::openContact, ContactHubFragment::class.java, "联系我们"),
            Triple(MineRoutes::openAbout, AboutFragment::class.java, "关于我们"),
            Triple(MineRoutes::openPrivacyCenter, PrivacyCenterFragment::class.java, "隐私中心"),
            Triple(MineRoutes::openComplainList, ComplainListFragment::class.java, "举报投诉"),
        )
        for ((route, fragment, title) in routes) {
            val host = opened(route)
            // The title doubles as the assertion message, so a failure names the route.
            assertTrue(title, fragment.isInstance(host.page()))
            assertEquals(title, host.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        }
    }

    @Test
    fun feedbackNeedsContentAndSendsAFilledForm() {
        withStub { stub ->
            val host = opened(MineRoutes::openOpinion)
            val view = host.page()!!.requireView()

            // Submitting with nothing typed is refused locally with a toast. The single() check
            // below proves that this click sent no request to the stub.
            view.findViewById<TextView>(R.id.btnSubmit).performClick()
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())

            view.findViewById<EditText>(R.id.etContent).setText("希望增加五笔练习")
            view.findViewById<EditText>(R.id.etPhone).setText("13800138000")
            view.findViewById<TextView>(R.id.btnSubmit).performClick()
            // The submit completes asynchronously, so the loop keeps idling the main looper until
            // the host finishes, giving up after 5 seconds; the assertions below then report what
            // went wrong.
            val deadline = System.currentTimeMillis() + 5000
            while (!host.isFinishing && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            assertEquals("希望增加五笔练习", stub.submissions.single()["content"])
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
            assertTrue(host.isFinishing)
        }
    }

    @Test
    fun complaintNeedsATagAndBillSearchSendsTheChosenChannel() {
        val complain = opened { MineRoutes.openAdComplain(it) }.page()!!.requireView()
        val tags = complain.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.tagRecycler)
        complain.findViewById<EditText>(R.id.etContent).setText("广告误点扣费")
        complain.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        // Content and phone are filled but no tag is chosen, so the tag check is the one that
        // fires.
        complain.findViewById<TextView>(R.id.btnSubmit).performClick()
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast())
        // The tag list gets no real size in the test window, so it is laid out by hand to create
        // its rows before the second row is clicked.
        tags.layout(0, 0, 480, 800)
        tags.getChildAt(1).performClick()
        // With a tag now chosen, clearing the content makes the content check the one that fails;
        // this part needs no server.
        complain.findViewById<EditText>(R.id.etContent).setText("")
        complain.findViewById<TextView>(R.id.btnSubmit).performClick()
        assertEquals("请填写投诉内容", ShadowToast.getTextOfLatestToast())

        withStub { stub ->
            val bill = opened(MineRoutes::openBillSearch).page()!!.requireView()
            bill.findViewById<TextView>(R.id.btnSubmit).performClick()
            assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast())
            // Choosing the zfb tab before submitting is what puts channel zfb into the request.
            bill.findViewById<android.view.View>(R.id.tabZfb).performClick()
            bill.findViewById<EditText>(R.id.etInput).setText("2026122500001")
            bill.findViewById<TextView>(R.id.btnSubmit).performClick()
            val deadline = System.currentTimeMillis() + 5000
            // There is no finish to wait for here, so the loop polls the stub until a submission
            // arrives or 5 seconds pass.
            while (stub.submissions.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals("zfb", stub.submissions.single()["channel"])
            assertEquals("2026122500001", stub.submissions.single()["order_no"])
        }
    }

    @Test
    fun profileTabShowsStatsClearsTheCacheAndOpensItsPages() {
        val app = RuntimeEnvironment.getApplication()
        // One saved score of 50, stored before MainActivity is built, gives one day and a best WPM
        // of 50 on the profile tab.
        ScoreStorage.INSTANCE.saveScore(app, 50, 90, 60, 50, true, "daily")
        // 1536 bytes is 1.5 KB. The expectation uses the same %.2fKB format, so it follows the
        // default locale's decimal sign just as the row does.
        val cached = File(app.cacheDir, "lesson.tmp").apply { writeBytes(ByteArray(1536)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.tab_mine).performClick()
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        assertEquals("1", text(R.id.tvStatDays))
        assertEquals("50", text(R.id.tvStatBestWpm))
        val cache = main.findViewById<android.view.View>(R.id.rowCache)
        assertEquals(String.format("%.2fKB", 1.5), cache.findViewById<TextView>(R.id.tvSub).text.toString())

        // Clicking the row deletes the cache file, refreshes the size to 0B and shows a toast.
        cache.performClick()
        assertTrue(!cached.exists())
        assertEquals("0B", cache.findViewById<TextView>(R.id.tvSub).text.toString())
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast())

        // The agreement row opens WebViewActivity; building it from the captured intent shows
        // which URL the web view loads.
        main.findViewById<android.view.View>(R.id.rowUserAgreement).performClick()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("https://api.agreements.example/agreement/APP_ID/user",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // The contact row goes through MineHostActivity, like the MineRoutes entries.
        main.findViewById<android.view.View>(R.id.rowContact).performClick()
        assertEquals(MineHostActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}

/*
 * Hosts one profile sub-page under the shared toolbar: reads the page key MineRoutes put in the
 * intent and shows that page's fragment with its title.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.os.Bundle
import com.galravik.dazizhifaltypingbox.ui.common.HostToolbarActivity

class MineHostActivity : HostToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.getStringExtra(MineRoutes.EXTRA_PAGE)) {
            MineRoutes.PAGE_OPINION -> showFragment(FeedbackFragment(), "意见反馈")
            MineRoutes.PAGE_AD_COMPLAIN -> {
                val category = intent.getParcelableExtra<ComplainCategory>(MineRoutes.EXTRA_CATEGORY)!!
                showFragment(AdComplainFragment.newInstance(category), category.title)
            }
            MineRoutes.PAGE_BILL -> showFragment(BillSearchFragment(), "账单查找")
            MineRoutes.PAGE_CONTACT -> showFragment(ContactHubFragment(), "联系我们")
            MineRoutes.PAGE_ABOUT -> showFragment(AboutFragment(), "关于我们")
            MineRoutes.PAGE_PRIVACY -> showFragment(PrivacyCenterFragment(), "隐私中心")
            MineRoutes.PAGE_COMPLAIN_LIST -> showFragment(ComplainListFragment(), "举报投诉")
        }
    }
}

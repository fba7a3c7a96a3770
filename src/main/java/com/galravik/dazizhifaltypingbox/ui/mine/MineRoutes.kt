/*
 * Opens the profile's sub-pages. Each entry starts MineHostActivity (a HostToolbarActivity) with
 * the page's key, and for a complaint form the category it is about.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.content.Context
import android.content.Intent

object MineRoutes {
    internal const val EXTRA_PAGE = "mine_page"
    internal const val EXTRA_CATEGORY = "complain_category"

    internal const val PAGE_OPINION = "opinion"
    internal const val PAGE_AD_COMPLAIN = "ad_complain"
    internal const val PAGE_BILL = "bill"
    internal const val PAGE_CONTACT = "contact"
    internal const val PAGE_ABOUT = "about"
    internal const val PAGE_PRIVACY = "privacy"
    internal const val PAGE_COMPLAIN_LIST = "complain_list"

    fun openOpinion(context: Context) = open(context, PAGE_OPINION)

    /** Without a category the form is about ads, as the contact hub's row says. */
    fun openAdComplain(context: Context, category: ComplainCategory = AdComplainFragment.AD_CATEGORY) =
        open(context, PAGE_AD_COMPLAIN) { putExtra(EXTRA_CATEGORY, category) }

    fun openBillSearch(context: Context) = open(context, PAGE_BILL)

    fun openContact(context: Context) = open(context, PAGE_CONTACT)

    fun openAbout(context: Context) = open(context, PAGE_ABOUT)

    fun openPrivacyCenter(context: Context) = open(context, PAGE_PRIVACY)

    fun openComplainList(context: Context) = open(context, PAGE_COMPLAIN_LIST)

    private fun open(context: Context, page: String, extras: Intent.() -> Unit = {}) {
        context.startActivity(Intent(context, MineHostActivity::class.java).putExtra(EXTRA_PAGE, page).apply(extras))
    }
}

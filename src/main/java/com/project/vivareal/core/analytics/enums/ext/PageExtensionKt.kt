/*
 * Maps each analytics Page onto the metrics library's PageName of the same name, one to one.
 */
package com.project.vivareal.core.analytics.enums.ext

import com.jalderex.madmetrics.model.consumers.model.PageName
import com.project.vivareal.core.analytics.enums.Page

/**
 * With no else branch, adding a Page value breaks compilation until it is mapped here.
 */
fun Page.toPageName(): PageName = when (this) {
    Page.RESULT_PAGE -> PageName.RESULT_PAGE
    Page.LISTING_DETAIL_PAGE -> PageName.LISTING_DETAIL_PAGE
    Page.FILTER -> PageName.FILTER
    Page.DISCOVER -> PageName.DISCOVER
    Page.ADVERTISE_HOME -> PageName.ADVERTISE_HOME
    Page.ACCOUNT_HOME -> PageName.ACCOUNT_HOME
    Page.FAVORITES -> PageName.FAVORITES
    Page.LOGIN -> PageName.LOGIN
}

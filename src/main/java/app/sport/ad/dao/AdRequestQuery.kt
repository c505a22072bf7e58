package app.sport.ad.dao

import ad.dao.AdRequest
import ad.dao.AdRequestDao

/** Requests the ad request list shows per page. */
const val AD_REQUEST_PAGE_SIZE = 20

/** The page-th page (from 0) of the recorded ad requests, newest first. */
fun AdRequestDao.queryAdRequest(page: Int = 0): List<AdRequest> =
        queryAdRequest(page * AD_REQUEST_PAGE_SIZE, AD_REQUEST_PAGE_SIZE)

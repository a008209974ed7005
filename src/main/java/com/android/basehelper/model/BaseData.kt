/*
 * Five mutable nullable strings, each null until assigned.
 */
package com.android.basehelper.model

class BaseData {

    var adRoute: String? = null
    var adBase: String? = null
    var apiRoute: String? = null
    var apiBase: String? = null
    var spaceBase: String? = null

}

/*
 * Gson fills message from a JSON "message" field, and toString prints it, showing null when the
 * field is absent.
 */
package com.android.basehelper.model

import com.google.gson.annotations.SerializedName

class RestResponse {

    @SerializedName("message")
    val message: String? = null

    override fun toString(): String {
        return "RestResponse(message=$message)"
    }
}

/*
 * Volley string request that fetches a TourML document with a 5-second timeout and always decodes
 * the body as UTF-8, whatever charset the headers declare.
 */
package com.aldenor.orpheodroidcontroller.download.tourml

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest

class TourMLRequest(
    url: String,
    listener: Response.Listener<String?>,
    errorListener: Response.ErrorListener
    ) : StringRequest(url, listener, errorListener) {

    companion object {
        private const val requestTimeoutMs = 5000
    }

    init {
        // Only the per-attempt timeout differs from Volley's defaults; the retry count and backoff
        // multiplier stay standard.
        retryPolicy = DefaultRetryPolicy(
                requestTimeoutMs,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
        // A null response or body yields an empty string instead of an error.
        var utf8String = String(response?.data ?: ByteArray(0), Charsets.UTF_8)
        return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response))
    }
}

/*
 * Routes links tapped in a WebView by URL scheme: http and https follow the two navigation flags,
 * mailto and tel hand off to mail or dialer apps through intents, and stop links open a tour stop
 * through StopLauncher. The handlers are open so subclasses can override them. Each intent launch
 * goes through one helper that turns a missing target app into false rather than an exception.
 */
package com.aldenor.orpheodroidui.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.aldenor.orpheodroidui.stop.StopActivity
import com.aldenor.orpheodroidui.stop.StopLauncher

open class BrateriaWebClient(private val externalNavigation: Boolean = false, private val internalNavigation: Boolean = false) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning true tells the WebView not to load the URL itself; a null request or scheme
        // maps to an empty string and reaches the default handling.
        when (request?.url?.scheme ?: "") {

            "http" -> return overrideHttpLoading(view, request)

            "https" -> return overrideHttpLoading(view, request)

            "mailto" -> {
                // The handler's result is ignored here, so mailto, tel and stop URLs are never
                // loaded in the WebView, even when no app handles them.
                overrideMailLoading(view, request)
                return true
            }

            "tel" -> {
                overrideTelephoneLoading(view, request)
                return true
            }

            "stop" -> {
                overrideStopLoading(view, request)
                return true
            }

        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    open fun overrideStopLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val stopId = request?.url?.authority?.toIntOrNull() ?: return false
        val activity = view?.context as Activity? ?: return false

        // The intro flag is copied from the hosting activity's intent, so a stop opened from an
        // intro screen keeps that mode.
        return StopLauncher.openStop(activity, stopId, isIntro = activity.intent.getBooleanExtra(StopActivity.EXTRA_STOP_IS_INTRO, false))
    }

    open fun overrideHttpLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Without external navigation, the WebView loads the page only when internalNavigation is
        // true; with both flags false, the link is blocked.
        if (!externalNavigation) {
            return !internalNavigation
        }

        val url = request?.url ?: return false
        val intent = Intent(Intent.ACTION_VIEW, url)

        // If no app can view the URL, this returns false and the WebView loads the page itself.
        return view?.context?.let {
            startActivity(it, intent)
        } ?: false
    }

    open fun overrideTelephoneLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        val intent = Intent(Intent.ACTION_DIAL, url)

        return view?.context?.let {
            startActivity(it, intent)
        } ?: false
    }

    open fun overrideMailLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        val mailTo = MailTo.parse(url.toString())
        val intent = Intent(Intent.ACTION_SEND)

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
        intent.putExtra(Intent.EXTRA_TEXT, mailTo.body)
        intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
        // As the "to" address, cc goes in as an array, which mail apps read.
        intent.putExtra(Intent.EXTRA_CC, mailTo.cc?.let { arrayOf(it) })
        // The message/rfc822 type limits the chooser to apps that accept email.
        intent.type = "message/rfc822"

        return view?.context?.let {
            startActivity(it, intent)
        } ?: false
    }

    private fun startActivity(context: Context, intent: Intent): Boolean {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            return false
        }

        return true
    }

}

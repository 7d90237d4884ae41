/*
 * A WebViewClient sends mail links out as an email intent and keeps the progress bar shown from
 * the start of each page load until it finishes. Any other link loads in the WebView itself.
 */
package com.jalralin.collagemaker.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalralin.collagemaker.databinding.ActivityAdPolicyBinding

/**
 * The privacy policy page, started from Settings with the policy's "url" and the contact
 * "email": the page loads in the WebView under a bar with back; its mail links write to the
 * contact address.
 */
class PolicyActivity : BaseActivity() {

    override fun getPageName(): String {
        return "PolicyActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAdPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        val email = intent.getStringExtra("email")
        binding.adConsentWebview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView follow the link itself; true means the link was
                // handled here.
                if (!url.startsWith("mailto:")) return false
                try {
                    // Whatever address the tapped link holds, the draft goes to the email extra.
                    // With no mail app, the ActivityNotFoundException is caught, so the tap only
                    // logs.
                    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.visibility = View.GONE
            }
        }
        // With no url extra nothing loads, and the page stays blank.
        intent.getStringExtra("url")?.let { binding.adConsentWebview.loadUrl(it) }
    }
}

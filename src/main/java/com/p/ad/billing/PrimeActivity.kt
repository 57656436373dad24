/*
 * Runs the paywall screen for the prime upgrade: onCreate builds the feature carousel and the
 * price row, creates a BillingManager, and registers two broadcast receivers, one that closes the
 * screen and one that hides the loading spinner after a failed purchase. The BillingManager calls
 * back into this activity, first through onBillingClientSetupFinished, which queries the yearly
 * subscription price by either the product path or the SKU path. The price responses then update
 * the yearly text view. Taps on the two purchase rows start a PurchaseFlowTask and show a spinner,
 * and onPurchasesUpdated records the outcome in LauncherPrefs; only PrimeActivityNew runs the full
 * setup, while the base class forwards to it.
 */
package com.p.ad.billing

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import app.billing.BillingListener
import app.billing.BillingManager
import app.billing.FeatureItemDecoration
import app.billing.PrimeFeatureAdapter
import app.billing.ProductDetailsQueryTask
import app.billing.PurchaseFlowTask
import app.billing.ScrollSnapListener
import app.billing.SkuDetailsQueryTask

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrovan.plauncher.R
import com.p.launcher.setting.LauncherPrefs
import com.p.launcher.util.OsUtil
import com.umeng.analytics.MobclickAgent

import app.prefs.PrefsAccess
import util.AppUtils
import windowutil.WindowUtils
import common.ArgumentUtils

/**
 * Shows the prime purchase options and handles the Google Play billing results.
 */
open class PrimeActivity : AppCompatActivity(), BillingListener, View.OnClickListener,
    SkuDetailsResponseListener, ProductDetailsResponseListener {

    /**
     * Created in onCreate and ended in onDestroy; the !! uses in the callbacks and click handler
     * rely on onCreate having reached this point first.
     */
    var billingManager: BillingManager? = null
    /**
     * Spinner shown after a purchase tap; it is set back to null when dismissed so later isShowing
     * checks see no dialog.
     */
    var loadingDialog: AlertDialog? = null
    var purchaseFailReceiver: BroadcastReceiver? = null
    /**
     * Closes the activity when a broadcast with action receiver_finish arrives; registered in
     * onCreate, unregistered in onDestroy.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
    var oneTimeBuyView: View? = null
    var yearSubView: View? = null
    var yearSubTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class never shows its own UI: it launches PrimeActivityNew in a new task and
        // finishes, so the cast below is only reached on the subclass.
        if (this !is PrimeActivityNew) {
            startPrimeActivityNew(this)
            finish()
            return
        }
        // remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val activity = this as PrimeActivityNew
        activity.binding = DataBindingUtil.setContentView(activity, R.layout.activity_prime_s20)
        activity.binding.root.postDelayed(
            { activity.binding.root.requestApplyInsets() },
            100L
        )
        activity.binding.recyclerView.addItemDecoration(FeatureItemDecoration(activity))
        // The PagerSnapHelper with the horizontal LinearLayoutManager makes the carousel stop on
        // one feature card at a time; the same helper and manager are handed to
        // ScrollSnapListener.
        var helper = PagerSnapHelper()
        helper.attachToRecyclerView(activity.binding.recyclerView)
        var manager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        activity.binding.recyclerView.layoutManager = manager
        activity.binding.recyclerView.adapter = PrimeFeatureAdapter(activity.featureIcons, activity.featureTitles)
        activity.binding.recyclerView.addOnScrollListener(ScrollSnapListener(helper, activity, manager))
        WindowUtils.adjustStatusBar(window)
        WindowUtils.adjustNavigationBar(window)

        val filter = IntentFilter()
        filter.addAction("receiver_finish")
        try {
            // Any failure to register is swallowed, which leaves the finish broadcast unheard for
            // this instance.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
        }

        window.setBackgroundDrawable(null)

        oneTimeBuyView = findViewById(R.id.one_time_buy_container)
        yearSubView = findViewById(R.id.year_sub_container)

        yearSubTextView = findViewById(R.id.year_sub_textview)
        yearSubTextView?.isSelected = true
        var price = ""
        // A stored price, if present, is shown before billing answers; if reading it throws, the
        // key is removed and the layout's own text is kept.
        try {
            price = PrefsAccess.getInstance(this)
                .getString(PrefsAccess.getPrefsName(this), "pref_year_sub_price", "")
        } catch (e: Exception) {
            var sp = PrefsAccess.getInstance(this)
            sp.remove(PrefsAccess.getPrefsName(this), "pref_year_sub_price")
        }
        if (!TextUtils.isEmpty(price)) {
            yearSubTextView?.text = "Yearly plan: " + price + "/year"
        }

        findViewById<View>(R.id.close)?.setOnClickListener { finish() }

        oneTimeBuyView?.setOnClickListener(this)
        yearSubView?.setOnClickListener(this)

        billingManager = BillingManager(this, this)

        // Any broadcast on this action hides the spinner, so a failed purchase does not leave it
        // up until the 10 s timeout.
        purchaseFailReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                dismissLoadingDialog()
            }
        }.also {
            registerReceiver(
                it,
                IntentFilter("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT"),
                Context.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each unregister is wrapped because the receiver may never have been registered, as when
        // registration failed or the base class finished before reaching it.
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        billingManager?.endConnection()
        purchaseFailReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Writes is_sub_user on every call: true only if some entry's a() contains one of the three
     * subscription ids, false for a null or empty list. A subscription match stops the scan, so
     * entries after it are not checked for the one-time key. A one-time key match sets
     * is_purchased to true and nothing here clears it; the toast shows when either kind matched.
     */
    override fun onPurchasesUpdated(list: List<Purchase>?) {
        var purchased = false
        var purchaseSub = false
        if (list != null) {
            for (purchase in list) {
                if (purchase.a().contains("p_launcher_subs_per_month") ||
                    purchase.a().contains("p_launcher_subs_per_half_year") ||
                    purchase.a().contains("p_launcher_subs_per_year")) {
                    purchaseSub = true
                    purchased = true
                    break
                }
                if (purchase.a().contains("oreo_p_prime_key")) {
                    LauncherPrefs.putBoolean(this, "is_purchased", true)
                    purchased = true
                }
            }
        }
        if (purchased) {
            Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
        }
        LauncherPrefs.putBoolean(this, "is_sub_user", purchaseSub)
    }

    override fun onBackPressed() {
        // Back first closes a showing spinner; only a press with no spinner up leaves the screen.
        if (dismissLoadingDialog()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Returns true only when it actually closed a showing dialog; on a finishing or destroyed
     * activity it does nothing and returns false.
     */
    fun dismissLoadingDialog(): Boolean {
        if (isFinishing) {
            return false
        }
        if (isDestroyed) {
            return false
        }
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
            loadingDialog = null
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Picks the query path by whether isFeatureSupported returns a zero response code: zero builds
     * a ProductDetailsQueryTask with the one-time key and the yearly subscription id, anything
     * else a SkuDetailsQueryTask with the yearly id only. In each case the task runs at once if
     * the manager is ready, otherwise it is handed to startConnection.
     */
    override fun onBillingClientSetupFinished() {
        billingManager!!.client.isFeatureSupported("fff")
        if (billingManager!!.client.isFeatureSupported("fff").responseCode == 0) {
            val skuProductList: MutableList<String> = ArrayList()
            skuProductList.add("p_launcher_subs_per_year")

            val subKeyList: MutableList<String> = ArrayList()
            subKeyList.add("oreo_p_prime_key")

            val manager = billingManager!!
            val task = ProductDetailsQueryTask(manager, subKeyList, this, skuProductList)
            if (manager.isReady) {
                task.run()
            } else {
                manager.startConnection(task)
            }
        } else {
            val list: MutableList<String> = ArrayList()
            list.add("p_launcher_subs_per_year")

            val manager = billingManager!!
            val task = SkuDetailsQueryTask(manager, list, this)
            if (manager.isReady) {
                task.run()
            } else {
                manager.startConnection(task)
            }
        }
    }

    /**
     * Both rows follow one pattern: prime users get a toast and return before any billing or
     * spinner work; others get a PurchaseFlowTask for the matching id and type, run now or passed
     * to startConnection.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.one_time_buy_container -> {
                if (OsUtil.isPrimeUser(this)) {
                    Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
                    return
                }
                val manager = billingManager!!
                val task = PurchaseFlowTask(manager, "oreo_p_prime_key", "inapp")
                if (!manager.isReady) {
                    manager.startConnection(task)
                } else {
                    task.run()
                }
            }
            R.id.year_sub_container -> {
                if (OsUtil.isPrimeUser(this)) {
                    Toast.makeText(this, R.string.prime_user, Toast.LENGTH_LONG).show()
                    return
                }
                val manager = billingManager!!
                val task = PurchaseFlowTask(manager, "p_launcher_subs_per_year", "subs")
                if (!manager.isReady) {
                    manager.startConnection(task)
                } else {
                    task.run()
                }
            }
        }

        // Reached by any click that did not return early. The spinner is transparent, undimmed and
        // ignores outside taps; the 10000 ms post dismisses it if nothing else does first, but
        // only when yearSubTextView is non-null, since the post is made through it.
        val builder = MaterialAlertDialogBuilder(this, ArgumentUtils.getDialogTheme(this))
        builder.setView(R.layout.prime_loading_progress)
        builder.setBackground(ColorDrawable(Color.TRANSPARENT))
        loadingDialog = builder.show()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.window?.setDimAmount(0.0f)
        yearSubTextView?.postDelayed({ dismissLoadingDialog() }, 10000)
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        list: MutableList<ProductDetails>
    ) {
        // Reads only a zero response with a non-empty list, and only the entry whose c equals the
        // yearly subscription id. The price is a of the first element in the first offer's b.b; an
        // empty b.b leaves the text unchanged. runOnUiThread makes the text update run on the main
        // thread whichever thread delivers the callback.
        if (billingResult.responseCode == 0 && ArgumentUtils.isNotEmpty(list)) {
            list.forEach {
                if (TextUtils.equals("p_launcher_subs_per_year", it.c)) {
                    val offerDetails = it.h
                    if (ArgumentUtils.isNotEmpty(offerDetails)) {
                        val phases = offerDetails!![0].b.b
                        if (phases.size > 0) {
                            val price: String = phases[0].a
                            runOnUiThread { yearSubTextView?.text = "Yearly plan: " + price + "/year" }
                            AppUtils.saveYearSubPrice(this, price)
                        }
                    }
                }
            }
        }
    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        list: MutableList<SkuDetails>?
    ) {
        // SKU-path counterpart: for the yearly subscription entry, a non-empty
        // b.optString("price") is saved and shown; nothing happens if the text view is null or the
        // price is empty.
        if (billingResult.responseCode == 0 && ArgumentUtils.isNotEmpty(list)) {
            for (n in 0 until list!!.size) {
                val skuDetails = list[n]
                if (skuDetails != null &&
                    TextUtils.equals("p_launcher_subs_per_year", skuDetails.sku)) {
                    if (yearSubTextView != null) {
                        if (!TextUtils.isEmpty(skuDetails.b.optString("price"))) {
                            AppUtils.saveYearSubPrice(this, skuDetails.b.optString("price"))
                            runOnUiThread {
                                yearSubTextView?.text =
                                    "Yearly plan: " + skuDetails.b.optString("price") + "/year"
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun startPrimeActivityNew(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets any Context, not only an Activity, start the screen; a
            // failed start prints its stack trace instead of throwing.
            val intent = Intent()
            intent.component = ComponentName(context, PrimeActivityNew::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            runCatching { context.startActivity(intent) }.exceptionOrNull()?.printStackTrace()
        }
    }
}

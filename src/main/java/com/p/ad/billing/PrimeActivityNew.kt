/*
 * Supplies the concrete paywall that PrimeActivity's onCreate sets up: seven feature icons and
 * titles, paired by index for the carousel adapter, plus the layout binding assigned there.
 */
package com.p.ad.billing

import com.welrovan.plauncher.R
import com.p.launcher.databinding.ActivityPrimeS20Binding

class PrimeActivityNew : PrimeActivity() {

    val featureIcons = arrayOf(
        R.drawable.prime_feature_1, R.drawable.prime_feature_2, R.drawable.prime_feature_3,
        R.drawable.prime_feature_4, R.drawable.prime_feature_5, R.drawable.prime_feature_6,
        R.drawable.prime_feature_7
    )
    val featureTitles = arrayOf(
        "Ad-Free", "Amazing theme", "Security & privacy", "Handy gestures", "Unread counter",
        "Color mode", "Dock background"
    )
    lateinit var binding: ActivityPrimeS20Binding
}

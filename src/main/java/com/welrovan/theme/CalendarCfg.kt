/*
 * Holds text settings for two calendar labels, day and week; each Cfg gives size, color, font,
 * centering flags and x/y position, and toString joins both, printing null for a missing one.
 */
package com.welrovan.theme

import androidx.annotation.Keep

@Keep
class CalendarCfg {
    var day: Cfg? = null
    var week: Cfg? = null

    override fun toString(): String {
        return "${day?.toString()} ${week?.toString()}"
    }

    @Keep
    class Cfg (
        var textSize: Int,
        var textColor: Int,
        var textFont: String,
        var centerX: Boolean,
        var centerY: Boolean,
        var x: Float,
        var y: Float) {
        override fun toString(): String {
            return "Cfg { textSize=$textSize texColor=$textColor textFont=$textFont centerX=$centerX centerY=$centerY x=$x y=$y}"
        }
    }
}

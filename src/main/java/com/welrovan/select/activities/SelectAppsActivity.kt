/*
 * Shows an app picker. onCreate reads the launching intent's extras: dark mode, title, maximum
 * count, components already chosen and packages to hide. It then sizes the grid for the screen and
 * copies the shared app list. If that list already has entries, onCreate marks each one, sorts the
 * list and calls populateApps; if it is empty, it starts ActivityLoadTask instead. populateApps
 * removes hidden packages, builds the scrubber's section labels with the first index of each,
 * computes cell sizes, creates one page per rows*columns apps and fills the first page itself.
 */
package com.welrovan.select.activities

import android.content.res.Configuration
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import adapter.SelectAppsAdapter

import app.anim.CompressBuffer
import app.anim.StringMathUtils
import app.callbacks.ActionRunnable
import app.sidebar.click.MultiActionClickListener2
import app.theme.listeners.ActivityLoadTask

import appicon.AppIconEntry
import appicon.SortKeyHelper

import callback.IndexedCallback

import app.freestyle.ClickActionHandler

import com.welrovan.plauncher.R
import com.welrovan.select.view.BaseRecyclerViewScrubber
import com.welrovan.select.view.PageLayout
import com.welrovan.select.view.PagedView
import com.welrovan.sidebar.SortComparator

import java.util.Collections

import appselect.AppItemClickListener
import paging.PageFillRunnable

import windowutil.WindowUtils

open class SelectAppsActivity : AppCompatActivity() {

    @JvmField
    var adapter: SelectAppsAdapter? = null
    @JvmField
    var appList: RecyclerView? = null
    @JvmField
    var cancelButton: TextView? = null
    /**
     * Grid shape, 4 columns by 5 rows by default; onCreate changes it for tall, landscape or
     * tablet screens, and populateApps may drop rows so the grid fits.
     */
    @JvmField
    var columns = 4

    @JvmField
    var confirmContainer: View? = null
    @JvmField
    var darkMode = false
    @JvmField
    var filteredApps: ArrayList<AppIconEntry>? = null
    @JvmField
    var loaded = false
    @JvmField
    var maxCount = Int.MAX_VALUE
    @JvmField
    var okButton: TextView? = null
    @JvmField
    var pagedView: PagedView? = null
    @JvmField
    var progressView: View? = null
    @JvmField
    var rows = 5
    @JvmField
    var scrubber: BaseRecyclerViewScrubber? = null
    @JvmField
    var selectedApps: ArrayList<Parcelable>? = null
    @JvmField
    var title: String? = ""
    @JvmField
    val usePagedLayout = true
    @JvmField
    var titleListener: IndexedCallback? = null
    @JvmField
    var titleView: TextView? = null

    /**
     * Shared by every instance through the companion object. It is a shallow ArrayList clone of
     * AppIconEntry.allEntries, so the selected flags belong to the same entry objects, while
     * removals in populateApps change only this copy.
     */
    companion object {
        @JvmField
        var allApps: ArrayList<AppIconEntry>? = null
    }

    /**
     * Must run after onCreate has set allApps, the views and the adapter, because they are
     * dereferenced with !!. arrayList keeps section labels in first-seen order, and hashMap maps
     * each label to the index of its first app.
     */
    fun populateApps() {
        val arrayList = ArrayList<String>()
        val hashMap = HashMap<String, Int>()
        val apps = allApps ?: return
        // The hidden packages are taken out once the list is loaded, also on a first load.
        val stringExtra = intent.getStringExtra("extra_filter_pkgs")
        if (!TextUtils.isEmpty(stringExtra)) {
            val arrayList = ArrayList<AppIconEntry>()
            val it = allApps!!.iterator()
            while (true) {
                if (!it.hasNext()) {
                    break
                }
                val appIconEntry = it.next()
                if (appIconEntry.intent == null) {
                    continue
                }
                val componentName = appIconEntry.intent!!.component!!
                // Substring test: with extra_filter_pkgs set to "com.a;com.b;", an app in package
                // com.a matches because the string contains "com.a;". Each listed package
                // therefore needs a trailing semicolon.
                if (stringExtra!!.contains(componentName.packageName + ";")) {
                    componentName.packageName
                    arrayList.add(appIconEntry)
                }
            }
            // apps is the same list object, so the section loop sees the shortened list. allApps
            // is now smaller than AppIconEntry.allEntries, so the next onCreate copies the full
            // list again.
            allApps!!.removeAll(arrayList)
        }
        // Checked apps and labels that don't start with a Latin letter share the "#" section
        for (i in apps.indices) {
            if (apps[i].selected) {
                if (!arrayList.contains("#")) {
                    arrayList.add("#")
                    hashMap.put("#", i)
                }
            } else {
                // The label is the whole upper-cased sort key returned by getSortKey, not a single
                // character taken from it.
                val str = SortKeyHelper.getInstance().getSortKey(apps[i].title).toUpperCase()
                if (!TextUtils.isEmpty(str)) {
                    val charAt = str.get(0)
                    if ((charAt < 'A' || charAt > 'Z') && (charAt < 'a' || charAt > 'z')) {
                        if (!arrayList.contains("#")) {
                            arrayList.add("#")
                            hashMap.put("#", i)
                        }
                        continue
                    }
                }
                if (!arrayList.contains(str)) {
                    arrayList.add(str)
                    hashMap[str] = i
                }
            }
        }

        var j = 0
        val sectionArray = arrayList.toTypedArray<String>()
        // The scrubber and CompressBuffer get the page size here, and both are set again below
        // once the row count is final.
        if (usePagedLayout) {
            val pages = pagedView
            val itemsPerPage = rows * columns
            scrubber!!.pagedView = pages
            scrubber!!.itemsPerPage = itemsPerPage
            pages!!.pageCallback = CompressBuffer(scrubber!!, itemsPerPage)
        } else {
            scrubber!!.recyclerView = appList
        }
        scrubber!!.sections = sectionArray
        scrubber!!.labelPositions = hashMap
        scrubber!!.updateSections()
        adapter!!.notifyDataSetChanged()
        loaded = true
        if (usePagedLayout) {
            pagedView!!.removeAllViews()
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            // Example on a 1080x2340 screen with 6 rows, assuming dpToPx gives 44 px for 16 dp:
            // usable width is 1080 - 88 = 992, padding 992 / 27 = 36, cellWidth (992 - 72) / 4 =
            // 230, and gridHeight 230 * 1.2 * 6 = 1656.
            val usableWidth = Math.min(screenWidth, screenHeight) -
                    (WindowUtils.dpToPx(16.0f, displayMetrics) * 2)
            val sidePadding = usableWidth / 27
            pagedView!!.setPadding(sidePadding, 0, sidePadding, 0)
            val cellWidth = (usableWidth - sidePadding * 2) / columns
            var gridHeight = (cellWidth.toFloat() * 1.2f * rows.toFloat()).toInt()
            // Drop rows until the grid height fits the screen
            while (gridHeight > screenHeight - (Resources.getSystem().displayMetrics.density * 86.0f).toInt()) {
                // After a drop, height is recomputed at 1.0 cell width per row instead of 1.2, and
                // rows stays at least 1. The limit uses the system density; in the example at
                // density 2.75 it is 2340 - 236 = 2104, so 1656 fits and no row is dropped.
                rows = Math.max(1, rows - 1)
                gridHeight = (cellWidth.toFloat() * 1.0f * rows.toFloat()).toInt()
            }
            // Rows may have been dropped: the scrubber and the page callback count the apps that a
            // page holds now.
            scrubber!!.itemsPerPage = rows * columns
            pagedView!!.pageCallback = CompressBuffer(scrubber!!, rows * columns)
            // Without a drop this is 1.2 times cellWidth, 276 px in the example; after a drop it
            // equals cellWidth, give or take rounding.
            val cellHeight = gridHeight / rows
            val size =
                apps.size / (rows * columns) + if (apps.size % (rows * columns) > 0) 1 else 0
            // size is the ceiling of apps.size / (rows*columns): 50 apps at 24 per page give 2
            // full pages plus 1, so 3. An empty list gives 0 pages, and then getChildAt(0) is null
            // and the fill below is skipped.
            for (i in 0 until size) {
                val pageLayout = PageLayout(this)
                pageLayout.columns = columns
                pageLayout.rows = rows
                // A non-positive size leaves PageLayout's own cell size in place.
                if (cellWidth > 0) {
                    pageLayout.cellWidth = cellWidth
                }
                if (cellHeight > 0) {
                    pageLayout.cellHeight = cellHeight
                }
                pageLayout.requestLayout()
                pagedView!!.addView(pageLayout)
            }
            val shorterSide = resources.displayMetrics.let { Math.min(it.widthPixels, it.heightPixels) }
            // Only the first page is filled here. PageFillRunnable, posted below with the page
            // count and cell sizes, runs after this method returns.
            val layout = pagedView!!.getChildAt(0) as PageLayout?
            if (layout != null) {
                j = 0
                var appIndex = 0
                while (j < rows * columns) {
                    if (appIndex >= apps.size) {
                        break
                    }
                    val appIconEntry = apps[appIndex]
                    val inflate =
                        LayoutInflater.from(this).inflate(R.layout.app_select_apps_item, layout, false)
                    val imageView = inflate.findViewById<ImageView>(R.id.app_select_item_check)!!
                    val iconView = inflate.findViewById<ImageView>(R.id.app_select_item_iv)!!
                    val textView = inflate.findViewById<TextView>(R.id.app_select_item_tv)!!
                    // Items are sized from a quarter of the shorter screen side, not from
                    // cellWidth: in the example each item is 270 px square while cells are 230 px
                    // wide.
                    val itemSize = shorterSide / 4
                    // Positions fill the page row by row: j = 6 with 4 columns gives j % columns =
                    // 2 and j / columns = 1.
                    val cellParams = PageLayout.LayoutParams(j % columns, j / columns).apply {
                        height = itemSize
                        width = itemSize
                    }
                    // MeasureSpec.EXACTLY forces the item to the square cell
                    // size.
                    inflate.measure(
                        View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY)
                    )
                    // The entry is stored as the view's tag and passed, with its check image, to
                    // AppItemClickListener.
                    inflate.setTag(appIconEntry)
                    imageView.setImageResource(if (appIconEntry.selected) R.drawable.app_check else R.drawable.app_uncheck)
                    iconView.setImageBitmap(appIconEntry.icon)
                    textView.text = appIconEntry.title
                    inflate.setOnClickListener(AppItemClickListener(this, appIconEntry, imageView))
                    layout.addView(inflate, cellParams)
                    j++
                    appIndex++
                }
            }
            // The delayed ActionRunnable is scheduled only when there is more than one page.
            if (pagedView!!.childCount > 1) {
                pagedView!!.postDelayed(ActionRunnable(this, 11), 500L)
            }
            pagedView!!.post(PageFillRunnable(this, size, cellWidth, cellHeight))
            val pager = pagedView!!
            val parentView = pager.parent as View
            // A negative attachedViewId means no attached view; otherwise the view is looked up
            // under the pager's parent.
            if (pager.attachedViewId > -1) {
                pager.attachedView = parentView.findViewById<View>(pager.attachedViewId)
                StringMathUtils.throwClassCast(pager.attachedView!!)
            }
        }

        // For example "Apps (3/42)": the number of components passed in extra_selected, over the
        // apps left after filtering.
        if (!TextUtils.isEmpty(this.title)) {
            val titleText = this.titleView!!
            val stringBuilder = StringBuilder()
            stringBuilder.append(this.title)
            stringBuilder.append(" (")
            stringBuilder.append(this.selectedApps!!.size)
            stringBuilder.append("/")
            stringBuilder.append(apps.size)
            stringBuilder.append(")")
            titleText.text = stringBuilder.toString()
        }
        progressView!!.visibility = View.GONE
        confirmContainer!!.visibility = View.VISIBLE
    }

    /**
     * Order matters here: the theme is set before setContentView so the layout inflates with it,
     * and rows and columns are settled before populateApps reads them.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent = getIntent()
        if (intent.getBooleanExtra("extra_dark_mode", false)) {
            darkMode = true
            setTheme(R.style.App_Select_Style_Dark)
        }
        setContentView(R.layout.activity_select_apps_layout)
        title = intent.getStringExtra("extra_title")
        maxCount = intent.getIntExtra("extra_max_count", maxCount)
        titleView = findViewById(R.id.app_select_title)
        if (!TextUtils.isEmpty(title)) {
            titleView!!.text = title
            titleView!!.visibility = View.VISIBLE
            titleListener = IndexedCallback(this, 12)
        }

        progressView = findViewById(R.id.progress)
        appList = findViewById(R.id.select_app_rv)
        pagedView = findViewById(R.id.select_app_pv)
        okButton = findViewById(R.id.app_select_ok)
        cancelButton = findViewById(R.id.app_select_cancel)
        confirmContainer = findViewById(R.id.app_select_confirm_container)
        scrubber = findViewById(R.id.base_scrubber)
        val textView = findViewById<TextView>(R.id.scrubberIndicator)!!
        textView.setBackgroundDrawable(
            VectorDrawableCompat.create(
                resources,
                R.drawable.app_select_letter_indicator,
                getTheme()
            )
        )
        scrubber!!.indicatorView = textView
        // extras!! requires the launching intent to carry extras; if extra_selected is missing, an
        // empty list is used instead.
        selectedApps = intent.extras!!.getParcelableArrayList("extra_selected")
        if (selectedApps == null) {
            selectedApps = ArrayList()
        }
        filteredApps = ArrayList()
        // The cache is copied again when it is absent or shorter than AppIconEntry.allEntries, for
        // example after populateApps removed hidden packages. The clone is taken while holding
        // that list's lock, so code that locks the same list cannot change it mid-copy.
        if (allApps == null || allApps!!.size < AppIconEntry.allEntries.size) {
            val entries = AppIconEntry.allEntries
            val list = synchronized(entries) {
                entries.clone() as ArrayList<AppIconEntry>
            }
            allApps = list
            list.size
            entries.size
        }
        adapter = SelectAppsAdapter(this, appList, allApps!!)

        if (usePagedLayout) {
            appList!!.visibility = View.GONE
            pagedView!!.visibility = View.VISIBLE
            val displayMetrics = resources.displayMetrics
            // Tall portrait screens get a sixth row: 1080x2340 gets 6 rows, while 1080x1920 keeps
            // 5 because the test is strictly greater than 1920.
            if (displayMetrics.heightPixels > 1920 && displayMetrics.heightPixels > displayMetrics.widthPixels) {
                rows = 6
            }
            // A phone in landscape becomes 6 columns by 3 rows. A tablet gets 6 columns in either
            // orientation and keeps the 5 or 6 rows set above.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !resources.getBoolean(R.bool.is_tablet)) {
                columns = 6
                rows = 3
            }
            if (resources.getBoolean(R.bool.is_tablet)) {
                columns = 6
            }
        } else {
            appList!!.visibility = View.VISIBLE
            pagedView!!.visibility = View.GONE
            appList!!.adapter = adapter
            appList!!.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        }
        adapter!!.listener = titleListener
        if (allApps!!.size == 0) {
            val activityLoadTask = ActivityLoadTask(this)
            activityLoadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, *arrayOfNulls<Void>(0))
        } else {
            for (i in 0 until allApps!!.size) {
                val appIconEntry = allApps!![i]
                // An entry is marked selected when its componentName equals one of the Parcelables
                // passed in extra_selected; all others are cleared, undoing marks left by an
                // earlier instance.
                if (selectedApps!!.contains(appIconEntry.componentName)) {
                    appIconEntry.selected = true
                } else {
                    appIconEntry.selected = false
                }
            }
            // Sorting happens before populateApps because each section label records the index of
            // its first app in this order.
            Collections.sort(allApps!!, SortComparator(3))
            progressView!!.visibility = View.GONE
            loaded = true
            populateApps()
        }
        cancelButton!!.setOnClickListener(MultiActionClickListener2(this, 7))
        okButton!!.setOnClickListener(ClickActionHandler(this, 7))
        // Dark mode also swaps both button backgrounds, after the click listeners are attached.
        if (darkMode) {
            cancelButton!!.setBackgroundDrawable(resources.getDrawable(R.drawable.app_select_btn_dark))
            okButton!!.setBackgroundDrawable(resources.getDrawable(R.drawable.app_select_btn_dark))
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
    }
}

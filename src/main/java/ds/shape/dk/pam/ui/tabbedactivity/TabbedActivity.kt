package ds.shape.dk.pam.ui.tabbedactivity

import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ds.shape.dk.pam.R

/**
 * A screen of tabs over a ViewPager. Subclasses give the title and the tabs; web tabs share one
 * scheme handler, and a file chosen for a web tab's upload comes back through onActivityResult.
 */
abstract class TabbedActivity : AppCompatActivity() {

    lateinit var tabs: List<TabViewModel>

    private lateinit var adapter: ViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkDependencies()
        if (isFinishing) return
        setContentView(R.layout.ds_shape_dk_pam_activity_tabbed)
        title = provideTitle()

        tabs = provideTabs()
        adapter = ViewPagerAdapter(this, tabs, TabbedActivityCustomSchemeHandler(this))
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(TabbedActivityPageChangeListener(this))
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser still answers, with no files, so the page can choose again.
        if (adapter.validRequestCode(requestCode)) {
            adapter.uploadDocuments(requestCode, WebChromeClient.FileChooserParams.parseResult(resultCode, data) ?: emptyArray())
        }
    }

    /**
     * Called before anything is shown; a subclass missing what it needs finishes here.
     */
    open fun checkDependencies() {
    }

    open fun onTabChanged(tab: TabViewModel) {
    }

    abstract fun provideTabs(): List<TabViewModel>

    abstract fun provideTitle(): String
}

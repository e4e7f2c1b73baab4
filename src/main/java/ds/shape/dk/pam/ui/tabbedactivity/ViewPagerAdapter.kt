/*
 * Supplies ViewPager pages from a list of tab models. Web tabs get a new LoaderWebView, and custom
 * tabs add their ready-made view. instantiateItem records each live page in viewsMap by position
 * and destroyItem drops it, so loadUrl and uploadDocuments reach only existing pages. A web page's
 * request code is 41 plus its position, and validRequestCode and uploadDocuments map a code back
 * to the page that owns it.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.ui.CustomSchemeHandler
import ds.shape.dk.pam.ui.LoaderWebView
import java.util.HashMap

class ViewPagerAdapter(
    val context: Context,
    val tabs: List<TabViewModel>,
    private val customSchemesHandlingCallback: CustomSchemeHandler?
) : PagerAdapter() {
    private val viewsMap = HashMap<Int, View>()

    private fun getRealPosition(position: Int): Int {
        return position - RC_STARTING_NUMBER
    }

    private fun getRequestCode(position: Int): Int {
        return RC_STARTING_NUMBER + position
    }

    override fun getCount(): Int = tabs.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].title

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tabViewModel = tabs[position]
        // Any other TabViewModel subtype throws, so each new tab kind needs a branch here.
        val view = when (tabViewModel) {
            is WebViewTabViewModel -> instantiateWebView(tabViewModel, position)
            is CustomViewTabViewModel -> tabViewModel.view
            else -> throw IllegalArgumentException("Unsupported tab type: $tabViewModel")
        }
        viewsMap[position] = view
        container.addView(view)
        return view
    }

    private fun instantiateWebView(
        tabViewModel: WebViewTabViewModel,
        position: Int
    ): View = LoaderWebView(context, requestCode = getRequestCode(position)).apply {
        customSchemeHandler = customSchemesHandlingCallback
        val view = this
        // The URL is resolved from the provider settings handed to this callback and then loaded
        // into this page.
        PAM.getProviderSettings { providerSettings ->
            val url = tabViewModel.endPoint.resolveDefaultUrl(providerSettings.provider, providerSettings.applicationId)
            view.loadUrl(url)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
        viewsMap.remove(position)
    }

    fun loadUrl(position: Int, url: String) {
        (viewsMap[position] as? LoaderWebView)?.loadUrl(url)
    }

    /**
     * Example: code 43 maps to position 2 and is valid only while page 2 is live.
     */
    fun validRequestCode(requestCode: Int) =
        viewsMap[getRealPosition(requestCode)] != null

    fun uploadDocuments(
        position: Int,
        resultsArray: Array<Uri>
    ) {
        // The argument is handled as a request code, not a position, so 41 reaches page 0.
        if (!validRequestCode(position)) {
            return
        }
        val tab = viewsMap[getRealPosition(position)]
        (tab as? LoaderWebView)?.uploadDocuments(resultsArray)
    }

    companion object {
        private const val RC_STARTING_NUMBER = 41
    }
}

/*
 * Shows an about screen with a toolbar titled with the app name and a three-entry list: the app
 * name, a rate link to this package's market page, and a link to the developer's Play Store page.
 * The inner AboutAdapter binds these entries and gives each row an ItemClickListener. Once the
 * view exists, the fragment asks the consent library for an update and passes an
 * AboutUsConsentInfoListener built from itself. The companion's updateLoadingState either starts a
 * LoadingThread or swaps the banner for the progress bar, depending on AppConfig.isReady. A
 * permission result for request code 100 is stored as the "save" flag in the "settings"
 * preferences.
 */
package com.app.wallpaper.fmt

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chooser.AppConfig
import app.chooser.AppItem
import app.chooser.BaseActivity
import app.crop.AboutUsConsentInfoListener
import app.crop.ItemClickListener
import app.crop.LoadingThread
import app.databinding.AboutUsBinding
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R

class AboutUsFmt : Fragment(R.layout.activity_about_us) {
    /**
     * Non-null only between onCreateView and onDestroyView, and cleared in onDestroyView so the
     * fragment keeps no destroyed views; every binding!! access relies on being inside that
     * window.
     */
    private var binding: AboutUsBinding? = null
    /**
     * Assigned from the binding's showScroll view in onCreateView, so it is ready before
     * onViewCreated gives it a layout manager and adapter.
     */
    private lateinit var recycler: RecyclerView
    var consentForm: ConsentForm? = null
    private lateinit var settings: SharedPreferences
    private var apps: List<String>? = null
    /**
     * Filled from R.string.policy in onViewCreated; it is public, so it can be read from outside
     * the class.
     */
    var policyUrl: String = ""
    /**
     * Filled from R.string.publisherId in onViewCreated and sent as the only publisher id in the
     * consent request.
     */
    private var publisherId: String = ""
    val logTag = "AboutUsFmt"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AboutUsBinding.inflate(inflater, container, false).apply {
            recycler = showScroll
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

    }

    override fun onPause() {
        super.onPause()
        (activity as BaseActivity).onFragmentPause()

    }

    // onViewCreated is where you should complete the initailzation of your fragment.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        policyUrl = getString(R.string.policy)
        publisherId = getString(R.string.publisherId)
        val assets = activity?.assets
        // If the fragment has no context, settings stays uninitialized, and
        // onRequestPermissionsResult depends on this line having assigned it.
        context?.also { settings = it.getSharedPreferences("settings", Context.MODE_PRIVATE) }

        binding!!.let {
            val toolbar: Toolbar = it.toolbar
            if (activity is AppCompatActivity) {
                (activity as AppCompatActivity).setSupportActionBar(toolbar)
                toolbar.setTitle(getString(R.string.app_name))
            }
        }
        // Names in the app asset folder, or an empty list when the activity or the listing is
        // null.
        apps = assets?.list("app")?.asList() ?: listOf()
        recycler.layoutManager = LinearLayoutManager(context)
        // Entries are added in a fixed order (name, rate, more), and a missing context gives an
        // empty title rather than null. The developer link ends with the R.string.developer value,
        // while the rate link uses the market: scheme with this package name.
        val items = ArrayList<AppItem>().apply {
            val developer =
                "https://play.google.com/store/apps/developer?id=" + context?.getString(R.string.developer)
            val selfPlay = "market://details?id=" + context?.packageName
             (context?.getString(R.string.app_name) ?: "").also { name -> add(AppItem(1, R.mipmap.ic_launcher, name, null, 24)) }
             (context?.getString(R.string.rate) ?: "").also { rate -> add(AppItem(4, R.drawable.ic_rate, rate, selfPlay, 8)) }
             (context?.getString(R.string.more_title) ?: "").also { more -> add(AppItem(3, R.drawable.google_play, more, developer, 8)) }
        }
        recycler.adapter = AboutAdapter(items)
        // Request Ads consent info first
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(arrayOf(publisherId), AboutUsConsentInfoListener(this))
    }


    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 100 is handled; results for any other code leave settings unchanged.
        when (requestCode) {
            100 -> {
                // Both the first and second permissions must be granted for save to become true;
                // an empty result array or any denial stores false.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // apply() updates the in-memory value at once and writes to disk in the
                    // background.
                    settings.edit().putBoolean("save", true).apply()
                } else {
                    settings.edit().putBoolean("save", false).apply()
                }
            }
        }
    }


    inner class AboutAdapter(private val items: List<AppItem>) :
        RecyclerView.Adapter<AboutAdapter.ItemHolder>() {

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = items[position]
            holder.apply {
                nameText.text = item.title
                sybText.text = item.desc
                // Items of type 1 hide the ad label, and every other type shows it.
                adText.visibility = if (item.type == 1) View.GONE else View.VISIBLE
                imageView.setImageDrawable(imageView.context.getDrawable(item.icon))
                // Each bind sets a new listener for the item at this position, so a recycled
                // holder does not keep the click target of its earlier item.
                itemView.setOnClickListener(ItemClickListener(this@AboutUsFmt, item))
            }
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            // context here is the enclosing fragment's context, because the adapter is an inner
            // class.
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.about_us_element, parent, false)
            return ItemHolder(view)
        }

        inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
            var imageView: ImageView = view.findViewById(R.id.image_show)
            var nameText: TextView = view.findViewById(R.id.name)
            var sybText: TextView = view.findViewById(R.id.syb_text)
            val adText: TextView = view.findViewById(R.id.ad_text)
        }
    }

    companion object {
        /**
         * If AppConfig.isReady is false, a new LoadingThread is started for fmt; otherwise the
         * banner is hidden and the progress bar is shown. Both branches assume fmt's view exists,
         * because binding is read with !!.
         */
        fun updateLoadingState(fmt: AboutUsFmt) {
            if (!AppConfig.isReady) {
                LoadingThread(fmt).apply { start() }
            } else {
                fmt.binding!!.banner.isGone = true
                fmt.binding!!.progressBar.isVisible = true
            }
        }

    }
}

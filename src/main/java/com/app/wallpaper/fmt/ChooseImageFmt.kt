/*
 * Shows a two-column grid of wallpaper paths from the activity-scoped SwitchImageViewModel, with
 * cached native ads spliced in. Its options menu toggles a recurring slideshow alarm, asks for a
 * review, opens store links or goes back. onCreateView binds the views into binding, which stays
 * set until onDestroyView. onViewCreated then rebuilds the view model's items list and hands that
 * same list to ChooserAdapter. The "slide" flag in the "settings" preferences and the repeating
 * alarm to AlertReciever are switched together from the menu, and a tap sound plays on every menu
 * selection.
 */
package com.app.wallpaper.fmt

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import com.app.wallpaper.AlertReciever
import com.google.android.gms.ads.AdView
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R
import core.AdCache
import app.chooser.BaseActivity
import app.chooser.ChooserAdapter
import app.chooser.ContentItem
import app.chooser.SwitchImageViewModel
import databinding.ChooseImageBinding
import app.crop.NavigationClickListener
import app.crop.PlaybackCompletionListener
import listener.ItemClickListener
import app.wallpaper.WallpaperHelper

@SuppressLint("NonConstantResourceId")
class ChooseImageFmt : Fragment(R.layout.activity_choose_image) {
	/**
	 * Non-null only between onCreateView and onDestroyView; onViewCreated relies on it with !!.
	 */
	private var binding: ChooseImageBinding? = null

	private lateinit var settings: SharedPreferences
	/**
	 * Scoped to the activity's store, so paths, interval, nativeAds and the built items list live
	 * beyond this fragment's view.
	 */
	private val viewModel by createViewModelLazy(
		SwitchImageViewModel::class,
		{ requireActivity().viewModelStore },
		{ requireActivity().defaultViewModelCreationExtras },
		{ requireActivity().defaultViewModelProviderFactory },
	)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val view = inflater.inflate(R.layout.activity_choose_image, container, false)
		// Binds the layout's views by hand; a missing view fails with its resource name.
		var missingId = R.id.banner
		// Lookups run banner, grid, toolbar, and missingId is moved ahead before each one, so the
		// exception names the first view not found.
		if (ViewBindings.findChildViewById<AdView>(view, R.id.banner) != null) {
			val root = view as RelativeLayout
			missingId = R.id.grid
			val grid = ViewBindings.findChildViewById<RecyclerView>(view, R.id.grid)
			if (grid != null) {
				missingId = R.id.toolbar
				val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
				if (toolbar != null) {
					binding = ChooseImageBinding(root, grid, toolbar)
					return root
				}
			}
		}
		throw NullPointerException(
			"Missing required view with ID: " + view.resources.getResourceName(missingId)
		)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the view references so the fragment does not keep them after its view is gone.
		binding = null
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val alarmManager =
			context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		val alarmIntent = Intent(context, AlertReciever::class.java)
		// Request code 1 and the same AlertReciever intent give an equal PendingIntent on each
		// call, which lets cancel below stop the alarm set in an earlier call.
		val pendingIntent = PendingIntent.getBroadcast(
			context,
			1,
			alarmIntent,
			PendingIntent.FLAG_IMMUTABLE
		)
		// Played before the item is matched, so even unhandled items make the sound.
		val mediaPlayer = MediaPlayer.create(context, R.raw.simple_tap)
		mediaPlayer.also {
			it.isLooping = false
			it.setOnCompletionListener(PlaybackCompletionListener)
		}.start()
		// Only home reports the event as consumed; the other handled items return false.
		return when (item.itemId) {
			android.R.id.home -> {
				parentFragmentManager.popBackStack()
				true
			}
			R.id.settings -> {
				// The checked state acts as the toggle: an unchecked item turns the slideshow on,
				// a checked one turns it off, and the preference and alarm follow it.
				if (!item.isChecked) {
					item.isChecked = true
					settings.edit().putBoolean("slide", true).apply()
					// RTC fires first at the current time and then every 300000 ms, that is five
					// minutes, without waking the device.
					alarmManager.setRepeating(
						AlarmManager.RTC,
						System.currentTimeMillis(),
						300000L,
						pendingIntent
					)
				} else {
					item.isChecked = false
					settings.edit().putBoolean("slide", false).apply()
					alarmManager.cancel(pendingIntent)
				}
				false
			}
			R.id.rate -> {
				WallpaperHelper.requestInAppReview(this@ChooseImageFmt)
				false
			}
			R.id.other -> {
				val uri = Uri.parse(
					"https://play.google.com/store/apps/developer?id="
							+ context?.getString(R.string.developer)
				)
				val intent = Intent(Intent.ACTION_VIEW, uri)
				startActivity(intent)
				false
			}
			R.id.ad -> {
				val uri: Uri =
					Uri.parse(getString(R.string.disableAd))
				val intent = Intent(Intent.ACTION_VIEW, uri)
				startActivity(intent)
				false
			}
			else -> false
		}
	}

	/**
	 * The host activity must be a BaseActivity, as the cast throws ClassCastException otherwise.
	 */
	override fun onResume() {
		super.onResume()
		(activity as BaseActivity).showBanner()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Assigned here so the lateinit field is set before menu actions write to it.
		settings =
			requireActivity().getSharedPreferences("settings", Context.MODE_PRIVATE)

		viewModel.also { vm ->
			vm.nativeAds = AdCache.nativeAds
			// Cleared first so recreating the view rebuilds items instead of appending to the old
			// list.
			vm.items.clear()
			// Every interval-th path is replaced by the next native ad, cycling through them.
			var adIndex = 0
			// With interval 3, five paths and two ads, items become path0, path1, path2, ad0,
			// path4; a seventh path, at index 6, would get ad1, and index 9 would wrap back to
			// ad0. Index 0 is never replaced, and an empty ad list keeps every path.
			vm.paths.forEachIndexed { index, path ->
				if (index > 0 && index % vm.interval == 0 &&
					vm.nativeAds.isNotEmpty()
				) {
					vm.items += ContentItem(vm.nativeAds[adIndex])
					if (adIndex < vm.nativeAds.size - 1) {
						adIndex++
					} else {
						adIndex = 0
					}
				}
				else vm.items += ContentItem(path)
			}
		}

		binding!!.also { binding ->
			binding.toolbar.also { toolbar ->
				(activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
				toolbar.setNavigationOnClickListener(NavigationClickListener(this@ChooseImageFmt))
			}

			binding.grid.also { grid ->
				grid.layoutManager = StaggeredGridLayoutManager(
					2, StaggeredGridLayoutManager.VERTICAL
				)
				// The adapter gets the view model's list itself, filled above, and item clicks go
				// to an ItemClickListener built with this fragment.
				grid.adapter = ChooserAdapter(viewModel.items, ItemClickListener(this))
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.settings_choose_image, menu)
	}

	private companion object {
		const val defaultIndex = 0
	}
}

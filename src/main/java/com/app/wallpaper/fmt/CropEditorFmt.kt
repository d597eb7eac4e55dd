/*
 * Loads the asset named by the shared view model's fileName into a CropImageView and offers set,
 * save and share actions from the options menu. onCreateView binds the banner, crop view and
 * toolbar into binding, which stays set until onDestroyView; onViewCreated decodes the asset and
 * shows it. Each menu action opens a confirmation dialog whose yes button gets a listener holding
 * this fragment. saveCroppedImage is the public entry that writes the current crop to the gallery.
 * A permission result for request code 100 is stored as the "save" flag in the "settings"
 * preferences.
 */
package com.app.wallpaper.fmt

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import binding.CropBinding
import com.canhub.cropper.CropImageView
import com.google.android.gms.ads.AdView
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R
import app.chooser.BaseActivity
import app.chooser.SwitchImageViewModel
import app.crop.NavigationClickListener
import app.crop.CropEditorCancelListener
import app.crop.CropEditorDialogListener
import app.crop.CropEditorSaveListener
import app.crop.PlaybackCompletionListener
import app.crop.SaveDialogListener
import app.wallpaper.WallpaperHelper

@SuppressLint("NonConstantResourceId")
class CropEditorFmt : Fragment(R.layout.activity_crop_editor) {
	/**
	 * Set only while the view exists; onViewCreated and saveCroppedImage dereference it with !!,
	 * so they must run inside that span.
	 */
	var binding: CropBinding? = null

	private lateinit var settings: SharedPreferences
	/**
	 * Shares the activity-scoped SwitchImageViewModel, whose fileName picks the image to crop.
	 */
	private val viewModel by createViewModelLazy(
		SwitchImageViewModel::class,
		{ requireActivity().viewModelStore },
		{ requireActivity().defaultViewModelCreationExtras },
		{ requireActivity().defaultViewModelProviderFactory },
	)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this, the fragment gets no onCreateOptionsMenu or onOptionsItemSelected calls.
		setHasOptionsMenu(true)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val view = inflater.inflate(R.layout.activity_crop_editor, container, false)
		// Binds the layout's views by hand; a missing view fails with its resource name.
		var missingId = R.id.banner
		// Lookups run banner, cropImageView, toolbar; missingId ends up holding the id of
		// whichever lookup failed, being set before the first two checks and after the toolbar
		// check.
		val banner = ViewBindings.findChildViewById<AdView>(view, R.id.banner)
		if (banner != null) {
			missingId = R.id.cropImageView
			val cropImageView =
				ViewBindings.findChildViewById<CropImageView>(view, R.id.cropImageView)
			if (cropImageView != null) {
				val root = view as RelativeLayout
				val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
				if (toolbar != null) {
					// The root layout fills two slots of CropBinding.
					binding = CropBinding(root, banner, cropImageView, root, toolbar)
					return root
				}
				missingId = R.id.toolbar
			}
		}
		throw NullPointerException(
			"Missing required view with ID: " + view.resources.getResourceName(missingId)
		)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// After this, binding!! in saveCroppedImage throws until a new view is created.
		binding = null
	}

	/**
	 * The host activity must be a BaseActivity, as the cast throws ClassCastException otherwise.
	 */
	override fun onResume() {
		super.onResume()
		(activity as BaseActivity).showBanner()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Assigned here and read by onRequestPermissionsResult; the lateinit field throws if read
		// before this runs.
		settings =
			requireActivity().getSharedPreferences("settings", Context.MODE_PRIVATE)

		binding!!.also { binding ->
			binding.toolbar.also { toolbar ->
				(activity as? AppCompatActivity)?.setSupportActionBar(toolbar)

				val assetManager = requireActivity().assets
				// AssetManager.open throws IOException when fileName names no asset.
				val assetInput = assetManager?.open(viewModel.fileName)
				// use closes the asset stream after decoding, also when decoding throws.
				val bitmap = assetInput.use { BitmapFactory.decodeStream(it) }

				binding.cropImageView.setImageBitmap(bitmap)
				// Navigation icon clicks go to a NavigationClickListener holding this fragment.
				toolbar.setNavigationOnClickListener(NavigationClickListener(this))
			}
		}
	}

	/**
	 * Saves, and says so, only when the crop view yields a bitmap.
	 */
	fun saveCroppedImage() {
		binding!!.also {
			// also is inline, so this return leaves saveCroppedImage itself and skips the toast
			// when getCroppedImage gives null.
			it.cropImageView.getCroppedImage()?.also { bitmap ->
				WallpaperHelper.saveBitmapToGallery(this, bitmap)
			} ?: return
		}
		// The message is the saved string followed by a double quote.
		Toast.makeText(
			requireContext(),
			resources.getString(R.string.saved) + "\"",
			2001
		).show()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.settings_crop_image, menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The tap sound plays for every selection, handled or not, before the item is matched.
		MediaPlayer.create(requireContext(), R.raw.simple_tap).also {
			it.isLooping = false
			it.setOnCompletionListener(PlaybackCompletionListener)
		}.start()

		// Home pops this fragment off the parent back stack and reports the event consumed; the
		// dialog items return false.
		return when (item.itemId) {
			android.R.id.home -> {
				parentFragmentManager.popBackStack()
				true
			}
			// The set, save and share dialogs differ only in message and yes listener:
			// CropEditorSaveListener, CropEditorCancelListener and CropEditorDialogListener, each
			// given this fragment; every no button gets a SaveDialogListener holding the same
			// builder.
			R.id.set -> {
				AlertDialog.Builder(requireContext()).also {
					it.setMessage(R.string.set_dialog)
					it.setTitle(R.string.dialog_title_do)
					it.setYesButton(CropEditorSaveListener(this))
					it.setNoButton(SaveDialogListener(builder = it))
				}.create().show()
				false
			}
			R.id.save -> {
				AlertDialog.Builder(requireContext()).also {
					it.setMessage(R.string.save_dialog)
					it.setTitle(R.string.dialog_title_do)
					it.setYesButton(CropEditorCancelListener(this))
					it.setNoButton(SaveDialogListener(it))
				}.create().show()
				false
			}
			R.id.share -> {
				AlertDialog.Builder(requireContext()).also {
					it.setMessage(R.string.share_dialog)
					it.setTitle(R.string.dialog_title_do)
					it.setYesButton(CropEditorDialogListener(this))
					it.setNoButton(SaveDialogListener(builder = it))
				}.create().show()
				false
			}
			else -> false
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray,
	) {
		// Request code 100 must match the code used when asking for the permission. An empty
		// result array, as for a cancelled request, stores false. Only the first permission's
		// result is kept.
		if (requestCode == 100) settings.edit()
			.putBoolean("save", grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			.apply()
	}

	private companion object {
		const val defaultIndex = 0
	}
}

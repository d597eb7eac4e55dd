/*
 * Fragment that pages through the shared view model's images and turns toolbar menu taps into
 * store links, a review request, the crop editor, confirm dialogs and a repeating broadcast alarm.
 * onCreate prepares the preferences, alarm service and broadcast PendingIntent before any menu
 * item can use them. onCreateView binds the layout, and onViewCreated then installs the toolbar
 * and pager. The pager opens at the view model's currentPage. The crop editor is reached directly
 * or through the interstitial that BaseActivity holds. The "slide" and "save" preferences record
 * the alarm state and the permission outcome.
 */
package com.app.wallpaper.fmt

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.chooser.BaseActivity
import app.chooser.ChooserAdapter
import app.chooser.SwitchImageViewModel
import app.crop.NavigationClickListener
import app.crop.PageChangeCallback
import app.crop.PageTitleProvider
import app.crop.PlaybackCompletionListener
import app.crop.SaveDialogListener
import app.crop.SwitchImageApplyListener
import app.crop.SwitchImageSetListener
import app.crop.SwitchImageShareListener
import com.app.wallpaper.AlertReciever
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R
import databinding.ActivitySwitchImageBinding
import app.wallpaper.WallpaperHelper

/**
 * Shows the images in viewModel.items in a pager and uses its options menu for the slideshow alarm
 * and the save, set and share dialogs.
 */
class SwitchImageFmt : Fragment(R.layout.activity_switch_image) {
    /**
     * Set in onCreateView and cleared in onDestroyView so the view tree is not held after the view
     * is gone; it is non-null only between those two calls.
     */
    var binding: ActivitySwitchImageBinding? = null
    /**
     * These three lateinit fields are assigned in onCreate, which runs before the menu exists, so
     * the settings branch can use them.
     */
    lateinit var settings: SharedPreferences
    lateinit var alarm: AlarmManager
    lateinit var pendingIntent: PendingIntent
    /**
     * Scoped to the activity, so the items and currentPage are shared with other fragments of the
     * same activity.
     */
    val viewModel: SwitchImageViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.activity_switch_image, container, false)
        val binding = ActivitySwitchImageBinding.bind(rootView)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Every menu selection, including home, first plays the tap sound through a new MediaPlayer.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val tap: MediaPlayer = MediaPlayer.create(context, R.raw.simple_tap)
        tap.isLooping = false
        tap.setOnCompletionListener(PlaybackCompletionListener)
        tap.start()

        // Apart from home, every branch falls through to return false, even after it has handled
        // the item.
        when (item.itemId) {
            android.R.id.home -> {
                childFragmentManager.popBackStack()
                return true
            }
            R.id.ad -> {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.disableAd))
                    )
                startActivity(intent)
            }
            R.id.other -> {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + requireActivity().getString(R.string.developer))
                    )
                startActivity(intent)
            }
            R.id.rate -> WallpaperHelper.requestInAppReview(this)
            R.id.resize -> {
                // Without an interstitial the crop editor opens at once; with one, on dismissal or
                // a failed show.
                if ((activity as BaseActivity).interstitialAd == null) findNavController().navigate(R.id.action_switchImageFmt_to_cropEditorFmt)

                (activity as BaseActivity).interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    // A failed show opens the crop editor as a dismissal does.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
                    // Clearing interstitialAd once the ad is on screen keeps it from being shown a
                    // second time; dismissal loads the next one.
                    override fun onAdShowedFullScreenContent() {
                        (activity as BaseActivity).interstitialAd = null
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // Here findNavController runs on the fragment from inside the callback, so
                        // it still needs the fragment attached when the ad closes.
                        findNavController().navigate(R.id.action_switchImageFmt_to_cropEditorFmt)
                        (activity as BaseActivity).loadInterstitial()
                    }
                }
                (activity as BaseActivity).interstitialAd?.show(requireActivity())
            }
            // The save, set and share dialogs share a title and a no listener. Only the message
            // and the yes listener differ.
            R.id.save -> {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.save_dialog)
                builder.setTitle(R.string.dialog_title_do)
                builder.setYesButton(SwitchImageSetListener(this))
                builder.setNoButton(SaveDialogListener(builder))
                builder.create().show()
            }

            R.id.set -> {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.set_dialog)
                builder.setTitle(R.string.dialog_title_do)
                builder.setYesButton(SwitchImageApplyListener(this))
                builder.setNoButton(SaveDialogListener(builder))
                builder.create().show()
            }
            R.id.share -> {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(R.string.share_dialog)
                builder.setTitle(R.string.dialog_title_do)
                builder.setYesButton(SwitchImageShareListener(this))
                builder.setNoButton(SaveDialogListener(builder))
                builder.create().show()
            }

            R.id.settings -> {
                // Toggles the slideshow alarm, repeating every five minutes
                if (item.isChecked) {
                    item.isChecked = false
                    settings.edit().putBoolean("slide", false).apply()
                    // Cancelling only works because pendingIntent matches the one passed to
                    // setRepeating: same request code 1 and same receiver intent.
                    alarm.cancel(pendingIntent)
                } else {
                    item.isChecked = true
                    settings.edit().putBoolean("slide", true).apply()
                    // The first broadcast is due at once, since the start time is now. RTC alarms
                    // do not wake a sleeping device; they are delivered when it next wakes.
                    alarm.setRepeating(
                        AlarmManager.RTC,
                        System.currentTimeMillis(),
                        300000L,
                        pendingIntent
                    )
                }
            }

        }
        return false
    }

    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).showBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe to unwrap here because onViewCreated always follows onCreateView, which set the
        // binding.
        val binding = binding!!
        val toolbar = binding.toolbar
        // The toolbar becomes the action bar only in an AppCompatActivity. Only then does the
        // options menu from onCreateOptionsMenu appear on it.
        if (activity is AppCompatActivity) (activity as AppCompatActivity).setSupportActionBar(
            toolbar
        )
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        val switcher = binding.switcher
        switcher.adapter = ChooserAdapter(viewModel.items, PageTitleProvider)

        // Passing false jumps to the stored page without a scroll animation.
        switcher.setCurrentItem(viewModel.currentPage, false)

        switcher.registerOnPageChangeCallback(PageChangeCallback(this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)

        settings = requireActivity().getSharedPreferences("settings", Context.MODE_PRIVATE)

        alarm = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(requireContext(), AlertReciever::class.java)
        // Request code 1 with the same AlertReciever intent gives a PendingIntent equal to any
        // earlier one. That lets a later instance of this fragment cancel an alarm set by an
        // earlier one.
        pendingIntent = PendingIntent.getBroadcast(requireContext(), 1, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_swtich_image, menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result, as from a cancelled request, stores false.
        if (requestCode == 100) {
            // Only the first permission in the result is checked; any further entries are ignored.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                settings.edit().putBoolean("save", true).apply()
            else
                settings.edit().putBoolean("save", false).apply()

        }
    }

    companion object {
        const val initialIndex = 0
    }
}

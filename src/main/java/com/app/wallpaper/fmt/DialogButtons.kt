package com.app.wallpaper.fmt

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R

// The confirm dialog's "yes" button.
fun AlertDialog.Builder.setYesButton(listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setPositiveButton(R.string.yes, listener)

// The confirm dialog's "no" button.
fun AlertDialog.Builder.setNoButton(listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setNegativeButton(R.string.no, listener)

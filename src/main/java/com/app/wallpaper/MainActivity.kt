package com.app.wallpaper

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.chooser.BaseActivity
import app.chooser.SwitchImageViewModel
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R

class MainActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_content)
        val content = assets.list("zip_img")
        // A null asset listing becomes an empty list, so setImages always receives a non-null
        // list.
        val paths = content?.asList()?.map { "file:///android_asset/zip_img/$it" }?: listOf()
        // Obtain the shared ViewModel component.
        val viewModel: SwitchImageViewModel = ViewModelProvider(this)[SwitchImageViewModel::class.java]

        viewModel.setImages(paths)
}

    override fun onResume() {
        super.onResume()
    }
}

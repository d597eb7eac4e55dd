/*
 * Click handler bound to one fragment; if there is nothing to pop, popBackStack returns false and
 * nothing happens.
 */
package app.crop

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * The toolbar arrow: goes back one screen.
 */
class NavigationClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().popBackStack()
    }
}

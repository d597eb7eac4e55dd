/*
 * Works on whichever dialog calls it and ignores which, so it can serve any button that should
 * only close.
 */
package app.crop

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The dialog's "no" button: closes the dialog.
 */
class SaveDialogListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

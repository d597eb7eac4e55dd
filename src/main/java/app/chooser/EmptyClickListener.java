/*
 * Shared no-op click listener; the single instance swallows clicks without acting on them.
 */
package app.chooser;

import android.view.View;

/**
 * Consumes clicks without doing anything.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
    }
}

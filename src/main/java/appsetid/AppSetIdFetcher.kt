/*
 * Starts an asynchronous app set ID fetch and reports the outcome through the callback.
 */
package appsetid

import android.content.Context

interface AppSetIdFetcher {
  fun fetchAppSetId(context: Context, callback: AppSetIdCallback)
}

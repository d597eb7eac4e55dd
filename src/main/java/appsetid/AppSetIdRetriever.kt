/*
 * Fetches the app set ID through the Play services AppSet client and translates the result for an
 * AppSetIdCallback. Each call builds one completion listener, records it in the lock-guarded list,
 * then attaches it to the task. On completion the listener removes itself and calls exactly one of
 * onSuccess or onFailure. Several fetches can be pending at once, each with its own list entry.
 */
package appsetid

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class AppSetIdRetriever : AppSetIdFetcher {

  private val lock = Any()
  /**
   * One entry for each pending fetch; the element type is Any because remove only needs the
   * listener's identity.
   */
  private val listeners = ArrayList<Any>()

  override fun fetchAppSetId(context: Context, callback: AppSetIdCallback) {
    val client = AppSet.getClient(context)

    val task = client.appSetIdInfo

    // An object expression rather than a lambda, so that this inside onComplete is the listener
    // being removed.
    val listener = object : OnCompleteListener<AppSetIdInfo> {
      override fun onComplete(task: Task<AppSetIdInfo>) {
        // The listener only stays in the list until its task completes. Both the add and this
        // remove take the same lock.
        synchronized(lock) { listeners.remove(this) }

        if (task.isSuccessful) {
          // Read only on success, because task.result throws when the task failed.
          val result = task.result
          val id = result.id
          val scope = result.scope
          // Any scope other than the two known constants is reported as UNKNOWN.
          callback.onSuccess(id, when (scope) {
            AppSetIdInfo.SCOPE_APP -> AppSetIdScope.APP
            AppSetIdInfo.SCOPE_DEVELOPER -> AppSetIdScope.DEVELOPER
            else -> AppSetIdScope.UNKNOWN
          })
        } else {
          callback.onFailure(task.exception)
        }
      }
    }

    // Keeps a reference to the listener until onComplete removes it.
    synchronized(lock) { listeners.add(listener) }

    // Attached after the list entry, so even a task that is already complete and calls back at
    // once finds its entry to remove.
    task.addOnCompleteListener(listener)
  }
}

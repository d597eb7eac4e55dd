/*
 * Result of an app set ID fetch; the exception passed on failure may be null.
 */
package appsetid

interface AppSetIdCallback {
  fun onSuccess(id: String, scope: AppSetIdScope)

  fun onFailure(e: Exception?)
}

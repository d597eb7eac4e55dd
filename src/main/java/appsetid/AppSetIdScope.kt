/*
 * The scope reported alongside an app set ID to AppSetIdCallback.onSuccess.
 */
package appsetid

enum class AppSetIdScope { APP, DEVELOPER, UNKNOWN }

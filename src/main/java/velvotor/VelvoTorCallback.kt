package velvotor

interface VelvoTorCallback {
  fun onSuccess(id: String, scope: VelvoTorScope)

  fun onFailure(e: Exception?)
}

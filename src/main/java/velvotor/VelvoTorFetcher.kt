package velvotor

import android.content.Context

interface VelvoTorFetcher {
  fun fetchVelvoTor(context: Context, callback: VelvoTorCallback)
}

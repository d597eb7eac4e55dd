package velvotor

enum class VelvoTorScope { APP, DEVELOPER, UNKNOWN }

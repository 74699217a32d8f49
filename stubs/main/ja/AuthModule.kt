// Stand-in for the sign-in library's setup (see app/firebase/auth/FirebaseAuth.kt): it keeps the
// configuration, and sign-in is refused until one is given.
package ja

data class AuthConfig(val webClientId: String)

object AuthModule {
    @Volatile
    var config: AuthConfig? = null
        private set

    fun configure(config: AuthConfig) {
        this.config = config
    }
}

package unnamed

import org.koin.core.Koin

/**
 * Instances are keyed by string in a plain HashMap, which is not synchronized.
 */
internal class KoinInstanceStore(private val _koin: Koin) {
    private val instanceMap = HashMap<String, Any>()
}

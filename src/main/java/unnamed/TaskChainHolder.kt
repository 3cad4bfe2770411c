package unnamed

/**
 * Holds a PreferenceBuilder and a TaskChain privately, exposing neither.
 */
class TaskChainHolder(private val pb: PreferenceBuilder,
    private val chainTask: TaskChain
    )

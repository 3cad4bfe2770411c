package unnamed

/**
 * The player's state as PlayerViewModel.Q() reports it; the screens name it PlaybackState or
 * PlayerState.
 */
enum class PlaybackState {
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR,
    NONE,
}

/**
 * An alias, not a second type: both names work the same in when branches.
 */
typealias PlayerState = PlaybackState

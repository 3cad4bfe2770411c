package unnamed

import android.content.Context
import snow.player.lifecycle.PlayerViewModel

/**
 * Connects a screen's PlayerViewModel to the app's one player, so that it sees the same queue as
 * every other screen. Screens call it before they observe the view model.
 */
object PlayerBinder {
    fun bind(context: Context, playerViewModel: PlayerViewModel) {
        // Each new PlayerViewModel needs this once, before its state is read.
        playerViewModel.init(context)
    }
}

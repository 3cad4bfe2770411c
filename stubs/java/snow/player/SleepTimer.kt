// Stand-in for snow.player's SleepTimer (an R8-shrunk fork that no registry serves): only its
// timeout action enum `b`, which callers pass to PlayerViewModel.y0.
package snow.player

interface SleepTimer {
    enum class b {
        PAUSE,
    }
}

// Stand-in for snow.player's play mode enum (an R8-shrunk fork that no registry serves), under the
// shrunk name the callers import: what the player does at the end of a song and on shuffle skips.
package snow.player

enum class b {
    PLAYLIST_LOOP,
    LOOP,
    SHUFFLE,
}

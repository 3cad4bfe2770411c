package unnamed

// Sub-interface of [q51] that declares no members of its own.
interface RepositoryMarker : q51

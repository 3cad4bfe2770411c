package unnamed

/** What the user chose in a member-benefit dialog: claim it, support the app, or close. */
enum class DialogAction {
    AGREE,
    SUPPORT,
    /**
     * Leaves the offer without claiming the benefit or supporting.
     */
    CLOSE
}

package unnamed

abstract class ToggleBase : BaseComponent() {
    /**
     * Starts enabled; it stays on until something sets it false.
     */
    var enabled: Boolean = true
}

package unnamed

object Dispatchers {
    @JvmStatic
    val Main : MainDispatcher = gv.g

    private val unconfined : MainDispatcher = wa2.a

    @JvmStatic
    val Default : MainDispatcher = pu.b

    @JvmStatic
    val IO : tt0 get() = ut0.b
}

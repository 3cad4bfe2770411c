package unnamed

/** Runs a span builder's block and gives back the styled text it built. */
object HtmlBuilder {
    /**
     * A fresh builder per call, so two texts never share spans.
     */
    fun build(block: (SpanStyleBuilder) -> Unit): CharSequence = SpanStyleBuilder().apply(block).text
}

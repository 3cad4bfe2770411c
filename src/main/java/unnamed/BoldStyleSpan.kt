/*
 * Styles a span as white, bold text for a heading in the privacy intro.
 */
package unnamed

object BoldStyleSpan : Function1<SpanStyleBuilder, Unit> {

    override fun invoke(span: SpanStyleBuilder) {
        span.setColor(0xFFFFFFFF.toInt())
        span.setFontStyle("bold")
    }
}

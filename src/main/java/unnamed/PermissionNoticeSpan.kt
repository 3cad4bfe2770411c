/*
 * Styles a span as white 14dp text, the same as ChoiceRightsNoticeSpan.
 */
package unnamed

object PermissionNoticeSpan : Function1<SpanStyleBuilder, Unit> {

    override fun invoke(span: SpanStyleBuilder) {
        span.setColor(0xFFFFFFFF.toInt())
        span.setTextSize(DimenUtils.dp(14))
    }
}

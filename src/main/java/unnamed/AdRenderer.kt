/*
 * Contract for rendering a feed ad holder and reporting back through a typed listener.
 */
package unnamed

interface AdRenderer<AD : FeedAdHolder, RenderCallback : AdRenderListener> {
    fun render(ad: AD, callback: RenderCallback)
}

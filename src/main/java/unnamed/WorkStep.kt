/*
 * Step in a workflow whose defaults are to report itself as enabled and, when executed, simply
 * advance the flow by calling next().
 */
package unnamed

/**
 * 工作步骤接口
 */
interface WorkStep {
    fun isEnabled(): Boolean = true // 默认开启
    fun execute(workFlow: Advanceable) {
        workFlow.next()
    }
}

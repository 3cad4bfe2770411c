// Stand-in for the ad SDK's report service (its maker's server, which can't be had here): every
// report answers "not sent" at once, so the ad flow logs the failure and goes on.
package unnamed

sealed class ReportResult<out T> {
    data class Success<out T>(val data: T) : ReportResult<T>()
    data class Error(val error: ReportError) : ReportResult<Nothing>()
}

data class ReportError(val code: Int, val message: String)

object ApiClientHolder {
    fun reportApi(): AdReportApi = AdReportApi

    object AdReportApi {
        private val notSent = ReportResult.Error(ReportError(-1, "report service not available"))

        suspend fun reportAdEvent(
            requestId: String,
            eventType: ReportHelper.EventType,
            platformId: String,
            adPosition: ReportHelper.AdPosition,
            cpm: Int,
            errorCode: String,
        ): ReportResult<Unit> = notSent

        suspend fun reportActive(): ReportResult<Unit> = notSent

        suspend fun reportCpmAccess(): ReportResult<Unit> = notSent

        suspend fun reportReactive(): ReportResult<Unit> = notSent

        suspend fun reportAppLaunch(oaid: String): ReportResult<Unit> = notSent

        suspend fun reportCpm(platformId: String, cpm: Int, adPosition: ReportHelper.AdPosition): ReportResult<Unit> = notSent

        suspend fun reportSysInfo(): ReportResult<Unit> = notSent

        suspend fun updateBlackId(): ReportResult<Unit> = notSent
    }
}

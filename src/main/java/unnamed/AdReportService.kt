/*
 * Holds the ad-report plumbing. ReportResult wraps each outcome, and AdApiService declares the
 * form-posted endpoints on the Retrofit that ServiceManager builds. RequestHelper turns a
 * BaseResponse into Success or Error. ApiClientHolder gives ReportHelper a new AdRepositoryImpl as
 * its ReportApi2 on each call. DeviceChecker and BatteryUtil read device state, and toParamString
 * encodes flags as "1" or "0" for form fields.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.cssq.base.net.BaseResponse
import com.hncj.android.ad.repository.model.AdConfigBean
import com.hncj.android.ad.repository.model.AdLoopPlayBean
import com.hncj.android.ad.repository.model.BlackBean
import com.hncj.android.ad.repository.model.FeedBean
import com.hncj.android.ad.repository.model.InsertBean
import com.hncj.android.ad.repository.model.ReportBehaviorBean
import com.hncj.android.ad.repository.model.SplashBean
import com.hncj.android.ad.repository.model.VideoBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.io.File

/**
 * Error is a ReportResult<Nothing>, which the out variance lets stand in for a result of any type.
 * Callers match on the two cases.
 */
sealed class ReportResult<out T> {
    data class Success<out T>(val data: T) : ReportResult<T>()
    data class Error(val error: ReportError) : ReportResult<Nothing>()
}

/**
 * code is the server's code, or -1 when the call threw (see RequestHelper.request).
 */
data class ReportError(val code: Int, val message: String)

/** Where ReportHelper sends its reports: the repository that posts them to the API. */
object ApiClientHolder {
    /**
     * Builds a new AdRepositoryImpl on every call; nothing is kept here.
     */
    fun reportApi(): ReportApi2 = AdRepositoryImpl()
}

/** The ad SDK's reports and ad-config loads (AdRepositoryImpl). */
interface ReportApi2 {
    suspend fun reportCpm(adNetworkPlatformId: String, cpm: Int, adPosition: ReportHelper.AdPosition): ReportResult<*>
    suspend fun reportAdEvent(
        requestId: String,
        eventType: ReportHelper.EventType,
        adNetworkPlatformId: String,
        adPosition: ReportHelper.AdPosition,
        cpm: Int,
        errorCode: String,
    ): ReportResult<*>
    suspend fun launchApp(oaid: String): ReportResult<ReportBehaviorBean>
    suspend fun updateBlackId(): ReportResult<BlackBean>
    suspend fun loadRandomSplash(): ReportResult<SplashBean?>
    suspend fun loadRandomFeed(): ReportResult<FeedBean?>
    fun loadAdSwitchV5(oaid: String): Flow<ReportResult<AdConfigBean>>
    suspend fun loadAdLoopConfig(): ReportResult<AdLoopPlayBean?>
    suspend fun reportReactive(): ReportResult<*>
    suspend fun reportSysInfo(): ReportResult<*>
    suspend fun reportActive(): ReportResult<*>
    suspend fun loadRandomVideo(): ReportResult<VideoBean?>
    suspend fun reportAccessCpm(): ReportResult<*>
    suspend fun loadRandomInsert(): ReportResult<InsertBean?>
    fun loadAdSwitchV4(): Flow<ReportResult<AdConfigBean>>
}

/** The report endpoints, form posts at the API's base URL. */
interface AdApiService {
    /**
     * Retrofit sends each map entry as one form field of the POST body. The paths have no leading
     * slash, so they resolve under the base URL's path.
     */
    @FormUrlEncoded @POST("adReport/reportCpm")
    suspend fun reportCpm(@FieldMap params: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded @POST("adReport/reportAdEvent")
    suspend fun reportAdEvent(@FieldMap params: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded @POST("adReport/launchApp")
    suspend fun launchApp(@FieldMap params: Map<String, String>): BaseResponse<ReportBehaviorBean>

    @FormUrlEncoded @POST("adReport/updateBlackId")
    suspend fun updateBlackId(@FieldMap params: Map<String, String>): BaseResponse<BlackBean>

    @FormUrlEncoded @POST("adReport/loadRandomSplash")
    suspend fun loadRandomSplash(@FieldMap params: Map<String, String>): BaseResponse<SplashBean?>

    @FormUrlEncoded @POST("adReport/loadRandomFeed")
    suspend fun loadRandomFeed(@FieldMap params: Map<String, String>): BaseResponse<FeedBean?>

    @FormUrlEncoded @POST("adReport/loadAdSwitchV5")
    suspend fun loadAdSwitchV5(@FieldMap params: Map<String, String>): BaseResponse<AdConfigBean>

    @FormUrlEncoded @POST("adReport/loadAdLoopConfig")
    suspend fun loadAdLoopConfig(@FieldMap params: Map<String, String>): BaseResponse<AdLoopPlayBean>

    @FormUrlEncoded @POST("adReport/reportEvent")
    suspend fun reportEvent(@FieldMap params: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded @POST("adReport/reportSysInfo")
    suspend fun reportSysInfo(@FieldMap params: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded @POST("adReport/loadRandomVideo")
    suspend fun loadRandomVideo(@FieldMap params: Map<String, String>): BaseResponse<VideoBean?>

    @FormUrlEncoded @POST("adReport/loadRandomInsert")
    suspend fun loadRandomInsert(@FieldMap params: Map<String, String>): BaseResponse<InsertBean>

    @FormUrlEncoded @POST("adReport/loadAdSwitchV4")
    suspend fun loadAdSwitchV4(@FieldMap params: Map<String, String>): BaseResponse<AdConfigBean>
}

object ServiceManager {
    /** A Retrofit at the API's configured base URL (UrlConfig). */
    fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(UrlConfig.baseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

object RequestHelper {
    /** Runs one call: code 200 gives Success (after [success]), any other code or a throw gives Error. */
    suspend fun <T> request(
        req: suspend () -> BaseResponse<T>,
        success: (ReportResult.Success<T>) -> Unit = {},
    ): ReportResult<T> = try {
        val response = req()
        if (response.code == BaseResponse.SUCCESS) {
            // The success callback runs on the Success before it is returned, so a caller can
            // store the data without unwrapping the result.
            ReportResult.Success(response.data).also(success)
        } else {
            // A server-side failure keeps the server's own code and message.
            ReportResult.Error(ReportError(response.code, response.msg))
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; otherwise the catch below would
        // turn it into an Error and the caller would carry on.
        throw e
    } catch (e: Exception) {
        // Any other exception becomes code -1 with its message, or with its toString() when the
        // message is null.
        ReportResult.Error(ReportError(-1, e.message ?: e.toString()))
    }

    /** The same call, made each time the flow is collected. */
    fun <T> flow(
        req: suspend () -> BaseResponse<T>,
        success: (ReportResult.Success<T>) -> Unit = {},
    ): Flow<ReportResult<T>> = flow { emit(request(req, success)) }
}

/**
 * true gives "1" and false gives "0".
 */
fun Boolean.toParamString(): String = if (this) "1" else "0"

object DeviceChecker {
    /**
     * True when any of the three su paths exists as a file.
     */
    fun isRooted(): Boolean = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    /**
     * Reads the global ADB setting, with 0 when it is not set; only 1 counts as enabled.
     */
    fun isAdbEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1

    fun hasSimCard(context: Context): Boolean {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only SIM_STATE_READY counts; an absent, locked or not yet ready card gives false.
        return manager.simState == TelephonyManager.SIM_STATE_READY
    }

    fun hasVpn(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // False when there is no active network or no capabilities for it, as well as when the
        // network has no VPN transport.
        return manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    /**
     * True when the JVM's http.proxyHost system property holds a non-empty value.
     */
    fun hasProxy(context: Context): Boolean = !System.getProperty("http.proxyHost").isNullOrEmpty()
}

object BatteryUtil {
    /** [chargingType] is BatteryManager's plugged value (0 = not plugged in). */
    class BatteryStatus(val isCharging: Boolean, val chargingType: Int)

    fun getBatteryStatus(context: Context): BatteryStatus {
        /**
         * Registering a null receiver for the sticky battery broadcast returns its last Intent
         * without subscribing, so nothing needs to be unregistered.
         */
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        /**
         * With no Intent, status is -1 and plugged is 0, which gives not charging and chargingType
         * 0.
         */
        val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val plugged = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        /**
         * A full battery also counts as charging: status FULL with USB power gives isCharging true
         * and chargingType BatteryManager's USB value.
         */
        return BatteryStatus(
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL,
            plugged,
        )
    }
}

package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.SeekBar
import android.widget.TextView
import com.obsadex.play.databinding.IncludeSplashLayoutLoadingBinding

/**
 * The services the ad SDK is handed at start (AdInitializer) and that the Koin modules
 * (AppModules) register: the modules name them Reporter, AdCache, ViewState and ContextService,
 * the SDK's config StatsService, AdConfigService, AdDataSource and ChannelInfo.
 */
interface StatsService

/**
 * A marker interface with no members. AdCacheImpl implements it through the AdCache alias.
 */
interface AdConfigService

interface AdDataSource

/** The channel the build ships under. */
interface ChannelInfo {
    val channel: String
}

/**
 * These aliases are the names the Koin modules register under, so each alias and its interface are
 * the same type.
 */
typealias Reporter = StatsService
typealias AdCache = AdConfigService
typealias ViewState = AdDataSource
typealias ContextService = ChannelInfo

/** The splash's loading view, handed to the SDK as its AdViewProvider. */
typealias AdViewProviderImpl = SplashView

class ReporterImpl : Reporter

class AdCacheImpl(private val context: Context) : AdCache

class ViewStateImpl : ViewState

class ContextServiceImpl(private val context: Context) : ContextService {
    /**
     * Read from UrlConfig on every access, not kept.
     */
    override val channel: String get() = UrlConfig.getChannel()
}

class Helper

class Counter

/** What the ad SDK is started with (AdManager.initialize). */
data class AdSdkConfig(
    val statsService: StatsService,
    val adConfigService: AdConfigService,
    val channelInfo: ChannelInfo,
    val splashView: AdViewProvider,
    val adDataSource: AdDataSource,
    val certFileName: String,
    val umengKey: String,
    val isOem: Boolean,
)

object NetworkUtils {
    /** Whether the active network can reach the internet. */
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, this gives false before any capability is read.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

/** The splash's loading bar and text, as SplashView names them (FrontActivity's pbLoading, tvLoading). */
val IncludeSplashLayoutLoadingBinding.loadingProgress: SeekBar get() = pbLoading
/**
 * Extension aliases only: they return the binding's own views and create nothing.
 */
val IncludeSplashLayoutLoadingBinding.loadingText: TextView get() = tvLoading

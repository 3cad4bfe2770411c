/*
 * Declares the Koin graph: an app-wide coroutine scope, singleton services, view models and the
 * IWXAPI object. wechatModule includes the other three, so loading it alone brings in every
 * definition here.
 */
package unnamed

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.ui.main.MainViewModel
import com.obsadex.play.ui.main.TabSwitchInsertAdViewModel
import com.obsadex.play.ui.mine.viewmodel.SongViewModel
import com.obsadex.play.ui.splash.SplashViewModel
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.dsl.module

val lifecycleModule = module {
    // Qualified as "app" and bound to the whole process lifecycle, not to any one screen.
    single<CoroutineScope>(named("app")) {
        ProcessLifecycleOwner.get().lifecycleScope
    }
}
val serviceModule = module {
    single<AdCache> { AdCacheImpl(get()) }
    single<Reporter> { ReporterImpl() }
    single<AdViewProvider> { AdViewProviderImpl() }
    single<ViewState> { ViewStateImpl() }
    single<ContextService> { ContextServiceImpl(get()) }
}
val viewModelModule = module {
    // factory, not single: each injection gets a new view model.
    factory {
        TabSwitchInsertAdViewModel()
    }
    factory {
        SplashViewModel()
    }
    factory {
        MainViewModel()
    }
    factory {
        SongViewModel()
    }
}

val wechatModule = module {
    single {
        Helper()
    }
    single {
        Counter()
    }

    single<IWXAPI> {
        // Read from Koin properties, so "wechatAppId" must be set before this singleton is first
        // resolved.
        val wechatAppId = getProperty<String>("wechatAppId")
        WXAPIFactory.createWXAPI(get(), wechatAppId, true)
    }

    includes(
        lifecycleModule,
        serviceModule,
        viewModelModule
    )
}

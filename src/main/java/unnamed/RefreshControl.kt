package unnamed

/** The search screens name SmartRefreshLayout's listener and layout types under these names. */
typealias RefreshControl = com.scwang.smart.refresh.layout.api.RefreshLayout
typealias RefreshListener = com.scwang.smart.refresh.layout.listener.OnRefreshListener
typealias LoadMoreListener = com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

package unnamed

import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuItem

/** The swipe menu of a SwipeRecyclerView row and one of its items, under the names the screens use. */
typealias SlideMenu = SwipeMenu
typealias SlideMenuItem = SwipeMenuItem

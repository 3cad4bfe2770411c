package apiserver

import com.obsadex.play.repository.bean.CenterInfoBean
import com.obsadex.play.repository.bean.ChartBean
import com.obsadex.play.repository.bean.ColorRingListBean
import com.obsadex.play.repository.bean.GetSelectedSongListResp
import com.obsadex.play.repository.bean.GetSongFixedListResp
import com.obsadex.play.repository.bean.GetSongMenusResp
import com.obsadex.play.repository.bean.HotWordResult
import com.obsadex.play.repository.bean.IndexBean
import com.obsadex.play.repository.bean.LoginInfoModel
import com.obsadex.play.repository.bean.MemberInfo
import com.obsadex.play.repository.bean.NewsBean
import com.obsadex.play.repository.bean.NewsBeanItem
import com.obsadex.play.repository.bean.OssTokenBean
import com.obsadex.play.repository.bean.RegisterBean
import com.obsadex.play.repository.bean.ReportIpBean
import com.obsadex.play.repository.bean.RingGetRingCategoryBean
import com.obsadex.play.repository.bean.RingGetRingDownloadUrlBean
import com.obsadex.play.repository.bean.RingGetRingListBean
import com.obsadex.play.repository.bean.SearchRingResult
import com.obsadex.play.repository.bean.SearchVideoResult
import com.obsadex.play.repository.bean.ServiceRingBillBean
import com.obsadex.play.repository.bean.SongMenusBean
import com.obsadex.play.repository.bean.SongRankListBean
import com.obsadex.play.repository.bean.UserInfoBean
import com.obsadex.play.repository.bean.VideoData
import java.util.UUID
import kotlin.random.Random

/** A refusal: answered as {"code": code, "msg": message, "data": null}. */
class ApiError(val code: Int, message: String) : Exception(message)

/** One API call: its form fields, the caller's token (header "token") and address, and the base URL. */
class Call(val params: Map<String, String>, val token: String?, val remoteIp: String, val base: String) {
    fun str(name: String): String = opt(name) ?: throw ApiError(400, "缺少参数 $name")

    fun opt(name: String): String? = params[name]?.takeIf { it.isNotBlank() }

    fun int(name: String): Int = str(name).toIntOrNull() ?: throw ApiError(400, "参数 $name 不是整数")

    /** page (from 1) and pageSize (above 0) of [items]; when not [required], absent means 1 and 20. */
    fun <T> page(items: List<T>, required: Boolean = true): List<T> {
        val page = if (required || opt("page") != null) int("page") else 1
        val size = if (required || opt("pageSize") != null) int("pageSize") else 20
        if (page < 1 || size < 1) throw ApiError(400, "page 和 pageSize 须大于 0")
        return items.drop((page - 1) * size).take(size)
    }
}

/**
 * The rules of every endpoint, over the catalog and what the calls leave behind (users, their
 * tokens, collections and ring sheets, issued SMS codes, feedback), all kept in memory.
 */
class Endpoints(private val catalog: Catalog) {
    private class User(val id: Int, var mobile: String?, var nickname: String, val tourist: Boolean) {
        var password: String? = null
        var avatar: String? = null
        val collected = linkedSetOf<Int>()
        val sheets = mutableListOf<Sheet>()
    }

    private class Sheet(val id: Int, val name: String) {
        val songs = linkedSetOf<Int>()
    }

    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, User>()
    private val wechatUsers = mutableMapOf<String, User>()
    private val codes = mutableMapOf<String, String>()
    private var nextId = 1

    /** Every ad report received: its path and fields. */
    val adReports = mutableListOf<Pair<String, Map<String, String>>>()

    /** Every feedback received: content and contact. */
    private val feedback = mutableListOf<Pair<String, String>>()

    /** The answer's data for [path], or ApiError. Any path ending in currentTime gives the server's clock. */
    fun answer(path: String, call: Call): Any? {
        val base = call.base
        if (path.endsWith("currentTime")) return ApiServer.clock().toString()
        return when (path) {
            "login/sendVerifyCode", "login/sendMobileCode" -> issueCode(call.str("mobile"))
            "login/doRegisterByMobile" -> {
                val mobile = call.str("mobile")
                checkCode(mobile, call.str("verifyCode"))
                login(users.firstOrNull { it.mobile == mobile } ?: newUser(mobile, "用户${mobile.takeLast(4)}", false))
            }
            "login/doRegisterByWechat" -> {
                val code = call.str("code")
                login(wechatUsers.getOrPut(code) { newUser(null, "微信用户", false) })
            }
            "login/doRegisterTourist" -> login(newUser(null, "游客", true))
            "center/checkMobileIsRegister" -> {
                val mobile = call.str("mobile")
                RegisterBean(if (users.any { it.mobile == mobile }) "1" else "0")
            }
            "center/checkMobileVerifyCode" -> {
                checkCode(call.str("mobile"), call.str("verifyCode"))
                emptyMap<String, Any>()
            }
            "center/getVipInfo" -> MemberInfo(0, 0)
            "center/mineInfo" -> user(call).let {
                CenterInfoBean(it.collected.size.toString(), UserInfoBean(it.nickname, it.mobile, it.avatar), "0")
            }
            "center/bindingMobile" -> {
                val user = user(call)
                val mobile = call.str("mobile")
                checkCode(mobile, call.str("verifyCode"))
                if (users.any { it.mobile == mobile && it !== user }) throw ApiError(409, "该手机号已绑定其他账号")
                user.mobile = mobile
                emptyMap<String, Any>()
            }
            "center/updatePassword" -> {
                val user = user(call)
                val newPassword = call.str("newPassword")
                if (newPassword != call.str("confirmPassword")) throw ApiError(400, "两次输入的密码不一致")
                if (user.password != null && user.password != call.opt("oldPassword")) throw ApiError(403, "原密码错误")
                user.password = newPassword
                emptyMap<String, Any>()
            }
            "center/editMineInfo" -> {
                val user = user(call)
                val nickname = call.opt("nickname")
                val avatar = call.opt("avatar")
                if (nickname == null && avatar == null) throw ApiError(400, "缺少参数 nickname 或 avatar")
                nickname?.let { user.nickname = it }
                avatar?.let { user.avatar = it }
                emptyMap<String, Any>()
            }
            "center/unregister" -> {
                val user = user(call)
                users.remove(user)
                tokens.values.removeAll { it === user }
                wechatUsers.values.removeAll { it === user }
                emptyMap<String, Any>()
            }
            "center/addRingSheet" -> {
                val user = user(call)
                user.sheets.add(Sheet(nextId++, call.str("name")))
                emptyMap<String, Any>()
            }
            "center/myRingSheet" -> user(call).sheets.map { sheet ->
                val cover = sheet.songs.lastOrNull()?.let { catalog.song(it) }?.let { base + it.cover }
                ServiceRingBillBean(sheet.id.toString(), sheet.name, sheet.songs.size, cover, "")
            }
            "center/addRingSheetItem" -> {
                val user = user(call)
                val sheetId = call.int("sheetId")
                val sheet = user.sheets.firstOrNull { it.id == sheetId } ?: throw ApiError(404, "铃声单不存在")
                sheet.songs.add(song(call).id)
                emptyMap<String, Any>()
            }
            "ring/collect" -> {
                val user = user(call)
                user.collected.add(song(call).id)
                emptyMap<String, Any>()
            }
            "upload/getOssToken" -> {
                user(call)
                OssTokenBean(UUID.randomUUID().toString(), System.currentTimeMillis() + 30 * 60 * 1000)
            }
            "userFeedback/addFeedback" -> {
                feedback.add(call.str("content") to (call.opt("contact") ?: ""))
                emptyMap<String, Any>()
            }
            "song/getSongList" -> {
                val name = call.opt("name")
                val found = if (name == null) catalog.songs else catalog.songs.filter { it.matches(name) }
                RingGetRingListBean(call.page(found).map { it.v1(base) })
            }
            "ring/searchRing" -> {
                val keyword = call.str("keyword")
                SearchRingResult(call.page(catalog.songs.filter { it.matches(keyword) }, required = false).map { it.v1(base) })
            }
            "ring/getRingRecommend" ->
                RingGetRingListBean(call.page(catalog.songs(catalog.recommend), required = false).map { it.v1(base) })
            "ring/getRingInfo" -> song(call).v1(base)
            "ring/getRingDownloadUrl" -> RingGetRingDownloadUrlBean(base + song(call).audio)
            "ring/getRingCategory" -> RingGetRingCategoryBean(catalog.songs.map { it.category }.distinct())
            "ring/getRingHotWords" -> HotWordResult(catalog.rank("hot").take(catalog.hotWords).map { it.title })
            "ring/getRingVideo" -> VideoData(call.page(catalog.videos, required = false).map { it.bean(base) })
            "video/searchVideo" -> {
                val keyword = call.str("keyword")
                SearchVideoResult(catalog.videos.filter { it.title.contains(keyword, ignoreCase = true) }.map { it.bean(base) })
            }
            "song/getSongsRankList" -> SongRankListBean(
                catalog.rank("hot").map { it.v1(base) }, catalog.rank("up").map { it.v1(base) },
                catalog.rank("original").map { it.v1(base) }, catalog.rank("other").map { it.v1(base) },
            )
            "song/v2/getSongsRankList" -> ChartBean(
                catalog.rank("hot").map { it.v2(base) }, catalog.rank("up").map { it.v2(base) },
                catalog.rank("original").map { it.v2(base) },
            )
            "song/v2/getSelectedSongList" ->
                IndexBean(catalog.rank("hot").map { it.v2(base) }, catalog.songs(catalog.recommend).map { it.v2(base) })
            "song/getSelectedSongList" -> GetSelectedSongListResp(catalog.songs(catalog.selected).map { it.child(base) })
            "song/getSongMenus" -> GetSongMenusResp(catalog.menus.map { menu ->
                SongMenusBean(menu.name, catalog.songs(menu.songs).map { it.child(base) })
            })
            "song/getSongFixedList" -> {
                fun section(key: String) = catalog.songs(catalog.fixed.getValue(key)).map { it.child(base) }
                GetSongFixedListResp(section("lyric"), section("dynamic"), section("reminiscence"), section("warmth"))
            }
            "colorRing/getColorRingSheetList" -> ColorRingListBean(catalog.menus.map { it.sheet(base) })
            "information/getInfoList" -> {
                val type = call.int("infoType")
                val limit = call.opt("limit")?.let { call.int("limit") } ?: Int.MAX_VALUE
                NewsBean().apply {
                    catalog.news.filter { it.infoType == type }.take(limit)
                        .forEach { add(NewsBeanItem(it.title, base + it.link, base + it.img)) }
                }
            }
            "reportIp/report" -> ReportIpBean(call.remoteIp)
            "adReport/reportCpm", "adReport/reportAdEvent", "adReport/reportEvent", "adReport/reportSysInfo" ->
                emptyMap<String, Any>().also { adReports.add(path to call.params) }
            "adReport/launchApp", "adReport/loadAdSwitchV4", "adReport/loadAdSwitchV5", "adReport/loadAdLoopConfig" ->
                emptyMap<String, Any>()
            "adReport/updateBlackId" -> mapOf("isBlack" to call.str("isBlack"))
            "adReport/loadRandomSplash", "adReport/loadRandomFeed", "adReport/loadRandomVideo", "adReport/loadRandomInsert" -> null
            else -> throw ApiError(404, "接口不存在: $path")
        }
    }

    private fun Catalog.Song.matches(keyword: String) =
        title.contains(keyword, ignoreCase = true) || singer.contains(keyword, ignoreCase = true)

    private fun song(call: Call): Catalog.Song = catalog.song(call.int("id")) ?: throw ApiError(404, "歌曲不存在")

    private fun user(call: Call): User = call.token?.let { tokens[it] } ?: throw ApiError(401, "请先登录")

    private fun newUser(mobile: String?, nickname: String, tourist: Boolean) =
        User(nextId++, mobile, nickname, tourist).also { users.add(it) }

    private fun login(user: User): LoginInfoModel {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user
        return LoginInfoModel(token, user.mobile, user.tourist)
    }

    private fun issueCode(mobile: String): Map<String, Any> {
        val code = "%06d".format(Random.nextInt(1_000_000))
        codes[mobile] = code
        println("ApiServer: SMS verify code for $mobile is $code")
        return emptyMap()
    }

    /** A code is good once: the one last issued to that mobile. */
    private fun checkCode(mobile: String, code: String) {
        if (codes[mobile] != code) throw ApiError(400, "验证码错误")
        codes.remove(mobile)
    }
}

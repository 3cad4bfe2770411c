package unnamed

import com.cssq.base.util.MMKVUtil
import com.google.gson.Gson
import com.obsadex.play.repository.bean.LoginInfoModel
import com.obsadex.play.repository.bean.MemberInfo

/**
 * The signed-in user, kept across restarts: the login the server gave, the bound mobile number
 * and the member info. A tourist account counts as not logged in. Membership answers only from
 * the member info the server gave.
 */
object UserSession {
    private const val KEY_LOGIN_INFO = "user_login_info"
    private const val KEY_MEMBER_INFO = "user_member_info"
    private const val KEY_MOBILE = "user_mobile"
    private val gson = Gson()

    fun saveLoginInfo(info: LoginInfoModel) {
        MMKVUtil.save(KEY_LOGIN_INFO, gson.toJson(info))
        // A login without a mobile keeps the number saved before.
        info.mobile?.let { saveMobile(it) }
    }

    /**
     * Empty means nothing saved; the JSON is parsed again on each call.
     */
    private fun loginInfo(): LoginInfoModel? =
        (MMKVUtil.get(KEY_LOGIN_INFO, "") as String).takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, LoginInfoModel::class.java) }

    /** The token of the current login, which the API calls carry. */
    fun token(): String? = loginInfo()?.token

    /**
     * No saved login counts as logged out, as does a tourist login.
     */
    fun isLogin(): Boolean = loginInfo()?.let { !it.isTourist } ?: false

    fun isLoggedIn(): Boolean = isLogin()

    fun saveMobile(mobile: String) {
        MMKVUtil.save(KEY_MOBILE, mobile)
    }

    fun updateMemberInfo(info: MemberInfo) {
        MMKVUtil.save(KEY_MEMBER_INFO, gson.toJson(info))
    }

    private fun activeMemberType(): Int {
        val info = (MMKVUtil.get(KEY_MEMBER_INFO, "") as String).takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson(it, MemberInfo::class.java) } ?: return 0
        // expireTime is compared as epoch millis; an expired membership counts as 0 whatever
        // vipType says.
        return if (info.expireTime > System.currentTimeMillis()) info.vipType else 0
    }

    fun isVip(): Boolean = activeMemberType() == 1

    fun isSvip(): Boolean = activeMemberType() == 2

    /**
     * Any positive type counts, so both 1 and 2 pass.
     */
    fun isPremium(): Boolean = activeMemberType() > 0

    /**
     * Follows membership, so an expired member no longer counts as ad-free.
     */
    fun isAdFree(): Boolean = isPremium()

    /** The member info carries no trial or subscription, so neither is ever granted. */
    fun isTrial(): Boolean = false

    fun isSubscriptionEdition(): Boolean = false
}

package com.cssq.base.net

/**
 * The envelope of every API answer: code 200 means success and data holds the payload; any other
 * code is a refusal whose reason is in msg.
 */
data class BaseResponse<out T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T,
) {
    /**
     * Only exactly 200 counts as success; any other code, including other 2xx codes, is a refusal.
     */
    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}

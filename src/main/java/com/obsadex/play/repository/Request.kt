package com.obsadex.play.repository

import com.cssq.base.net.BaseResponse
import com.cssq.base.net.Result
import com.cssq.base.util.ToastUtil
import kotlinx.coroutines.CancellationException

/**
 * Runs one API call: code 200 gives Success with its data, any other code Failure with the
 * server's message, and a call that throws (no network, bad answer) gives Error.
 */
suspend fun <T> request(block: suspend () -> BaseResponse<T>): Result<T> = try {
    val response = block()
    if (response.code == BaseResponse.SUCCESS) {
        Result.Success(response.data)
    } else {
        Result.Failure(response.code, response.msg)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Result.Error(e)
}

/** Runs block on the data of a Success; the data is both the receiver and the argument. */
inline fun <T> Result<T>.success(block: T.(T) -> Unit): Result<T> {
    // Other results pass through untouched, so calls can be chained.
    if (this is Result.Success) data.block(data)
    return this
}

/** Runs block with the server's message when it refused the call. */
inline fun <T> Result<T>.failure(block: (String) -> Unit): Result<T> {
    if (this is Result.Failure) block(message)
    return this
}

/** Runs block when the call itself failed. */
inline fun <T> Result<T>.error(block: (Throwable) -> Unit): Result<T> {
    if (this is Result.Error) block(exception)
    return this
}

/** Runs block when the call did not succeed, for either reason. */
inline fun <T> Result<T>.failedAndError(block: () -> Unit): Result<T> {
    // Runs for both Failure and Error, with nothing to tell them apart.
    if (this !is Result.Success) block()
    return this
}

/** Shows the server's message, or a network notice when the call itself failed. */
fun <T> Result<T>.defaultFailedAndError() {
    // A Success shows nothing.
    failure { ToastUtil.showShort(it) }.error { ToastUtil.showShort("网络请求失败") }
}

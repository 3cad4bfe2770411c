package com.cssq.base.net

/**
 * The outcome of one API call: Success with the payload, Failure when the server refused (its code
 * and message), Error when the call itself failed (no network, bad answer).
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    /**
     * Failure and Error are Result<Nothing>, so they fit wherever any Result<T> is expected.
     */
    data class Failure(val code: Int, val message: String) : Result<Nothing>()
    data class Error(val exception: Throwable) : Result<Nothing>()
}

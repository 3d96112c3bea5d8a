/*
 * Result is either a Success holding data or an Error holding a Throwable.
 */
package com.zenrenor.meteo.data.utils

sealed class Result<out T :Any>{
    class Success<out T :Any>(val data:T):Result<T>()
    class Error(val exception:Throwable): Result<Nothing>()
}

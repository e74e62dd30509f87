/*
 * Shared RxJava error consumer; whatever the Throwable, only one fixed toast shows.
 */
package com.pelrodex.lol.rune

import com.pelrodex.base.util.ToastUtil
import io.reactivex.functions.Consumer

/**
 * 符文数据加载失败时提示
 */
object RuneLoadErrorHandler {
    val consumer = Consumer<Throwable> { ToastUtil.showToast("符文数据加载失败") }
}

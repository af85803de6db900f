@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation

/**
 * 获得类的简单名称
 *
 * @return 类的简单名称
 */
internal fun Any.classSimpleName(): String {
  return javaClass.simpleName
}

/**
 * identityHashCode ignores any overridden hashCode, so equal objects still get different values.
 */
internal fun Any.hexAddress(): String {
    return Integer.toHexString(System.identityHashCode(this))
}

/**
 * 获取 Continuation 对象的调试字符串
 *
 * DispatchedContinuation 直接返回 toString(),其他对象返回 toString() + 十六进制地址
 *
 * @receiver 协程续体对象
 * 若 toString() 抛出异常,则降级为类名 + 十六进制地址
 */
internal fun Continuation<*>.toDebugString(): String {
    // Falls back to the class name if toString throws.
    return if (this is kotlinx.coroutines.internal.DispatchedContinuation<*>) toString() else runCatching {
        "$this@${hexAddress()}"
    }.getOrElse { "${javaClass.name}@${hexAddress()}" }
}

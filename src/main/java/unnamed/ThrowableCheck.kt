package unnamed

/**
 * 여기서 reified 키워드가 붙었기 때문에 [T]가 필요한 어느 인라인 함수에서도 동일한 키워드가 필요함
 * 인라인 함수는 일반함수와는 여러가지로 다르다.
 * @param handler 검사 대상이 되는 함수
 * @return 검사 결과
 *
 */
inline fun <reified T> isAnyType(noinline handler: (Throwable) -> Unit): Boolean {
    // T is reified, so this runtime check tests the handler object itself.
    return handler is T
}

/*
 * Contract for registering a select with an extra parameter P and passing a Q result to block.
 */
package unnamed

import kotlinx.coroutines.selects.SelectInstance
/**
 * 추가 파라미터를 받는 select 절.
 */
public interface ParamSelectClause<P, Q> {
    @kotlinx.coroutines.InternalCoroutinesApi
    public fun <R> selectWithBlock(select: SelectInstance<R>, param: P, block: suspend (Q) -> R);
}

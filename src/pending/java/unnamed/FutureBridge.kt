package unnamed

import java.util.concurrent.Future

@kotlinx.coroutines.InternalCoroutinesApi
fun f03.toFlowFromFuture(future: Future<*>): j81 {
    return r0(az(future))
}

fun jz<*>.attachFuture(future: Future<*>) {
    v(zy(future))
}

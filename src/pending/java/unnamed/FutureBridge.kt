package unnamed

import java.util.concurrent.Future

@sw2
fun f03.toFlowFromFuture(future: Future<*>): j81 {
    return r0(az(future))
}

fun jz<*>.attachFuture(future: Future<*>) {
    v(zy(future))
}

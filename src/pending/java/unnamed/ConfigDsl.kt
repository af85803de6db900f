package unnamed

@iu2
@rs0
@SinceKotlin("1.3")
@vo1
public inline fun Database(
  crossinline builder: ps0.() -> Unit,
) {
}

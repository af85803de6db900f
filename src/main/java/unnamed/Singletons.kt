/*
 * Exposes FirstSingleton and SecondSingleton as top-level properties, reached from Java through
 * the Singletons class.
 */
@file:JvmName("Singletons")

package unnamed

val firstInstance = FirstSingleton

val secondInstance = SecondSingleton

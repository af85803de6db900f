/*
 * Wraps a given NodeList as an Incomplete state whose isActive is always false, with toString left
 * to the default implementation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

internal class EntryListHolder(entries: kotlinx.coroutines.NodeList) : kotlinx.coroutines.Incomplete {
   public override val list: kotlinx.coroutines.NodeList

   init {
      this.list = entries;
   }

   public override val isActive: Boolean
      get() {
         return false
      }

   public override fun toString(): String {
      return super.toString()
   }
}

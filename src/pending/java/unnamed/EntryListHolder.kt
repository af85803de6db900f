package unnamed

class EntryListHolder(entries: EntryList) : EntryListOwner {
   public override val entries: EntryList

   init {
      this.entries = entries;
   }

   /**
    * There is no close path, so this always reports open.
    */
   public override val isClosed: Boolean
      get() {
         return false
      }

   public override fun toString(): String {
      return super.toString()
   }
}

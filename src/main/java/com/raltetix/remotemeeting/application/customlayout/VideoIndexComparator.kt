/*
 * Orders VideoDataObject entries by ascending index. Casting any other element type throws.
 */
package com.raltetix.remotemeeting.application.customlayout

class VideoIndexComparator<T> : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return compareValues((first as VideoDataObject).index, (second as VideoDataObject).index)
    }
}

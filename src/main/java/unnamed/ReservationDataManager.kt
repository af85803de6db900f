package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationItem
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import unnamed.ReservationManager.Companion.Range

/**
 * 예약 목록과 날짜별 예약 이벤트 배치를 관리하고, 변경 사항을 리스너에 알립니다.
 */
class ReservationDataManager {
    // 위치별 예약 목록입니다.
    private val reservationsByDay: ConcurrentHashMap<Int, ArrayList<ReservationListItem>> = ConcurrentHashMap()
    /**
     * Laid-out events per day, keyed by a yyyyMMdd string. An entry is replaced whenever that day
     * is laid out again.
     */
    private var eventsByDate: ConcurrentHashMap<String, ArrayList<EventRect>> = ConcurrentHashMap()

    /**
     * If more than this many items arrive for a date other than today, ensureTodayEntry may skip
     * adding today.
     */
    private val maxOverlapCount: Int = 2
    private val reservationItems: ArrayList<ReservationListItem> = arrayListOf()

    var currentPosition: Int = 0

    /**
     * Captured once at construction. Every "today" comparison uses this value for as long as the
     * object lives.
     */
    private val today = DateUtils.currentCalendar()
    val datePattern = "yyyyMMdd"

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    val oneDayMillis = 86400000L

    private val todayDateString: String = FileUtils.formatCalendar(today, datePattern)

    /**
     * 지정된 위치에 오늘 날짜의 빈 예약 항목을 추가합니다.
     */

    private fun addEmptyReservation(position: Int) {
        val item = ReservationListItem()
        item.date = todayDateString
        reservationItems.add(position, item)
    }


    /**
     * 지정된 위치에서 2보다 멀리 떨어진 모든 위치의 예약을 제거합니다.
     * 이 메소드는 reservationsByDay에 5개보다 많은 위치가 포함된 경우에만 작동합니다.
     *
     * @param position 기준 위치
     */
    private fun pruneDistantDays(position: Int) {
        val dayKeys = reservationsByDay.keys


        // Prunes only when more than 5 positions are cached. It then keeps positions within 2 of
        // the given one, e.g. position 10 keeps 8..12.
        if (dayKeys.size > 5) {

            // Keys are collected first, then removed, so the key set is not changed while it is
            // iterated.
            val removeKeys = arrayListOf<Int>()

            for (key in dayKeys) {
                if (Math.abs(key - position) > 2) {
                    removeKeys.add(key)
                }
            }

            for (key in removeKeys) {
                reservationsByDay.remove(key)
            }
        }

    }

    /**
     * 예약 목록에 오늘 날짜의 항목이 있는지 확인합니다.
     * 없으면 마지막 지난 날짜 항목 다음(없으면 맨 앞)에 오늘 날짜의 빈 항목을 추가합니다.
     *
     * @param calendar 기준 날짜
     * @param items 새로 받은 예약 항목의 목록
     */
    private fun ensureTodayEntry(calendar: Calendar, items: List<ReservationListItem>?) {
        // With no items yet, a today placeholder is the whole list and there is nothing to order
        // against.
        if (reservationItems.isEmpty()) {
            val item = ReservationListItem()
            item.date = todayDateString
            reservationItems.add(item)
            return
        }
        val itemsSize: Int = items?.size ?: 0


        // If many items arrived for another date and the first listed date is after today, today
        // is not inserted.
        if (itemsSize > maxOverlapCount && calendar != today) {

            // Throws if the first item has no date.
            val firstDateString: String = reservationItems[0].date!!
            if (DateUtils.parseDate(firstDateString, datePattern).timeInMillis > today.timeInMillis) {
                return
            }
        }


        var hasTodayEntry = false
        var lastPastEntry: ReservationListItem? = null

        // Inserting after the last past entry keeps dates ascending only if the list is already
        // sorted by date.
        for (item in reservationItems) {
            val itemDateString = item.date
            if (itemDateString != null) {


                if (itemDateString == todayDateString) {
                    hasTodayEntry = true
                    break
                }

                val date = DateUtils.parseDate(itemDateString, datePattern)
                if (date.timeInMillis < today.timeInMillis) {
                    lastPastEntry = item
                }
            }
        }

        if (!hasTodayEntry) {
            if (lastPastEntry == null) {
                addEmptyReservation(0)
            } else {
                val position = reservationItems.indexOf(lastPastEntry)
                addEmptyReservation(position + 1)
            }
        }

    }

    /**
     * 주어진 위치에 해당하는 주의 일요일부터 7일간 캐시된 일정 이벤트를 제거합니다.
     * @param position 주를 나타내는 위치
     */
    private fun clearWeekCache(position: Int) {
        val calendar = DateUtils.calendarForWeekOffset(position)
        // Day 1 of the week is Calendar.SUNDAY, so the loop clears that Sunday and the six days
        // after it.
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        for (i in 1..7) {
            val dateString: String = DateUtils.formatDate(calendar, datePattern)
            eventsByDate.remove(dateString)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    /**
     * 이벤트 목록을 서로 겹치는 이벤트끼리 충돌 그룹으로 나누고, 각 그룹의 이벤트를 열로 배치한 뒤 결과를 날짜별로 저장합니다.
     * @param events 충돌을 확인할 이벤트 목록
     * @param dateString 결과를 저장할 날짜 문자열
     */
    private fun layoutCollisionGroups(events: ArrayList<EventRect>, dateString: String) {

        // Prepare data.
        val collisionGroups = arrayListOf<ArrayList<EventRect>>()
        val sortedEvents = arrayListOf<EventRect>()

        // 겹치는 이벤트가 있는 그룹에 이벤트를 추가하고, 없으면 새 그룹을 만듭니다.
        for (eventRect in events) {
            var isPlaced = false

            outerLoop@
            // An event joins the first group holding any event it overlaps. Groups are never
            // merged, so an event that bridges two groups joins only the first.
            for (group in collisionGroups) {
                for (groupEvent in group) {
                    if (overlaps(groupEvent.event, eventRect.event)) {
                        group.add(eventRect)
                        isPlaced = true
                        break@outerLoop
                    }
                }
            }
            if (!isPlaced) {
                val newGroup = arrayListOf<EventRect>()
                newGroup.add(eventRect)
                collisionGroups.add(newGroup)
            }
        }

        //각 충돌 그룹에 대해 이벤트를 열로 분할합니다.
        for (group in collisionGroups) {
            layoutColumns(group, sortedEvents, dateString)
        }


        // Replaces any earlier layout stored for this date.
        eventsByDate[dateString] = sortedEvents

    }

    /**
     * 하나의 충돌 그룹에 있는 이벤트를 열로 나누고 각 이벤트의 위치와 크기를 계산합니다.
     *
     * @param events 1 개의 충돌 그룹에있는 이벤트 (겹치는 이벤트가 하나 이상 포함 된 그룹).
     * @param sortedEvents [inout] 정렬 된 이벤트 목록입니다. 이벤트가 목록에 추가됩니다.
     * @param dateString 이벤트의 날짜 문자열입니다.
     */
    private fun layoutColumns(
        events: ArrayList<EventRect>,
        sortedEvents: ArrayList<EventRect>,
        dateString: String
    ) {

        //이벤트를 열로 분할. 열에 이벤트가 겹치지 않습니다.
        val cols = arrayListOf<ArrayList<EventRect>>()
        // Starts with one empty column so the first event always has a place.
        cols.add(arrayListOf())

        for (event in events) {
            var isPlaced = false

            outerLoop@
            for (col in cols) {
                if (col.size == 0) {
                    col.add(event)
                    isPlaced = true
                    continue
                } else if (!overlaps(event.event, col[col.size - 1].event)) {
                    col.add(event)
                    isPlaced = true
                    break@outerLoop
                }
            }


            // The event overlaps the last event of every column, so it opens a new column.
            if (!isPlaced) {
                val newCol = arrayListOf<EventRect>()
                newCol.add(event)
                cols.add(newCol)
            }
        }

        // 가장 긴 열의 길이를 계산합니다.
        var maxRowCount = 0
        for (i in cols) {
            maxRowCount = Math.max(maxRowCount, i.size)
        }

        // Parses with the default locale and time zone, the same ones Calendar.getInstance uses.
        val format = SimpleDateFormat(datePattern)
        val calendarDate = Calendar.getInstance()
        calendarDate.timeInMillis = format.parse(dateString).time


        val tmpList = arrayListOf<EventRect>()
        // Walks row by row, so tmpList holds events row by row and left to right within each row.
        for (i in 0 until maxRowCount) {
            // Set column of each event
            var colSpan = 0


            for (col in cols) {

                if (col.size >= i + 1) {
                    val eventRect = col[i]

                    // With 3 columns, width is 1/3 and left is 0, 1/3 or 2/3.
                    eventRect.width = 1f / cols.size
                    eventRect.left = colSpan / cols.size.toFloat()
                    // Minutes since midnight, e.g. 09:30 gives 570. An event that started on an
                    // earlier day is pinned to 0.
                    eventRect.top =
                        if (!DateUtils.isSameDay(calendarDate, eventRect.event.startTime)) {
                            0f
                        } else {
                            (eventRect.event.startTime.get(Calendar.HOUR_OF_DAY) * 60 + eventRect.event.startTime.get(
                                Calendar.MINUTE
                            )).toFloat()
                        }
                    // An event that ends on another day runs to 1440 = 24 * 60, the end of this
                    // day.
                    eventRect.bottom = if (!DateUtils.isSameDay(calendarDate, eventRect.event.endTime)) {
                        1440f
                    } else {
                        (eventRect.event.endTime.get(Calendar.HOUR_OF_DAY) * 60 + eventRect.event.endTime.get(
                            Calendar.MINUTE
                        )).toFloat()
                    }

                    tmpList.add(eventRect)
                }
                // Counts every column, even one with no event in this row, so left always matches
                // the column index.
                colSpan += 1
            }
        }

        sortedEvents.addAll(tmpList)
    }

    /**
     * 두 개의 예약 이벤트가 시간상 겹치는지 확인합니다.
     * @param event1 확인할 첫 번째 예약 이벤트
     * @param event2 비교할 두 번째 예약 이벤트
     * @return 겹치면 true, 그렇지 않으면 false
     */
    private fun overlaps(event1: WeekViewEvent, event2: WeekViewEvent): Boolean {
        val startTime1 = event1.startTime.timeInMillis
        val endTime1 = event1.endTime.timeInMillis
        val startTime2 = event2.startTime.timeInMillis
        val endTime2 = event2.endTime.timeInMillis

        // Strict comparisons: 9:00-10:00 and 10:00-11:00 only touch, so they do not overlap.
        return startTime1 < endTime2 && endTime1 > startTime2
    }

    /**
     * 오늘 날짜의 예약 목록에서 빈 항목을 삭제합니다.
     * 날짜가 있으나 예약 내역은 없는 경우 해당 예약 정보를 제거하고 리스너에게 변경된 데이터를 알림합니다.
     */
    private fun removeEmptyItems() {
        val itemsToRemove = arrayListOf<ReservationListItem>()

        for (item in reservationItems) {
            // A today entry with null details is a placeholder added by ensureTodayEntry.
            if (item.date == todayDateString && item.details == null) {
                itemsToRemove.add(item)
            }
        }
        for (item in itemsToRemove) {
            reservationItems.remove(item)

            // Fires once for each removed item, each time with the list as it is after that
            // removal.
            listener?.onItemsUpdated(reservationItems)
        }


    }

    /**
     * 예약 항목의 세부 내역으로 이벤트 목록을 만듭니다.
     * 해당 날짜 이전에 시작하거나 다음 날 이후에 끝나는 예약은 그 날짜 안으로 시작 및 끝 시간을 맞춥니다.
     * @param items 이벤트 데이터를 포함하는 예약 항목입니다.
     * @return 만들어진 EventRect 목록입니다.
     */
    private fun buildEvents(items: ReservationListItem): ArrayList<EventRect> {
        val events = arrayListOf<EventRect>()

        // The item's date and details must be non-null, or this throws.
        val openDate = DateUtils.parseDate(items.date!!, datePattern)
        events.clear()

        for (item in items.details!!) {
            // Clamps the times to [openDate, openDate + one day]. This changes the ReservationItem
            // itself.
            if (item.startTimeUTC < openDate.timeInMillis) {
                item.startTimeUTC = openDate.timeInMillis
            }
            if (item.endTimeUTC > openDate.timeInMillis + oneDayMillis) {
                item.endTimeUTC = openDate.timeInMillis + oneDayMillis
            }

            val event = WeekViewEvent(item)

            events.add(EventRect(event))
        }

        return events

    }

    /**
     * 주어진 예약 세부 항목 목록을 시작 시간별로 정렬하고, 시작 시간이 같을 경우 끝나는 시간별로 정렬하고, 정렬된 상태에서 제자리에 수정합니다.
     * @param details 예약 세부 사항의 가변 목록, null 가능
     */
    private fun sortDetails(details: ArrayList<ReservationItem>?) {
        // A null list is left as is.
        if (details == null) return

        details.sortWith { a, b -> compareByStart(a, b) }

    }

    /**
     * 각 예약 세부 내용의 시간을 기준으로 예약 세부 내용의 목록을 비교합니다.
     * 두 예약 세부 정보가 같은 시작 시간을 가진 경우 끝나는 시간에 따라 추가로 분석됩니다.
     * @param a 비교할 첫 번째 예약 세부 정보 항목
     * @param b 비교할 두 번째 예약 세부 정보 항목
     * @return 두 예약 세부 내용의 값이 동일하면 0(영), 그렇지 않으면 양수 또는 음수 값을 반환합니다.
     */
    private fun compareByStart(a: ReservationItem, b: ReservationItem): Int {
        // Orders by start, then by end. Comparing instead of subtracting avoids cutting a Long
        // difference down to Int.
        return when {
            a.startTimeUTC > b.startTimeUTC -> 1
            a.startTimeUTC < b.startTimeUTC -> -1

            else -> {

                when {
                    a.endTimeUTC > b.endTimeUTC -> 1
                    a.endTimeUTC < b.endTimeUTC -> -1
                    else -> 0
                }
            }
        }
    }

    /**
     * 새로 받은 예약 목록을 기존 예약 목록에 반영합니다.
     * 기존 목록이 비어 있거나 범위가 ALL인 경우 전체 예약 목록을 대체합니다.
     * BEFORE 및 AFTER의 경우 빈 항목을 지운 뒤 기존 목록의 앞이나 뒤에 예약을 추가합니다.
     * @param reservations 예약 항목 목록, null 가능
     * @param type 새 예약의 범위 (ALL, BEFORE, AFTER)
     * @param baseTime 오늘 항목 추가 여부를 판단하는 데 사용되는 기준 날짜입니다.
     */
    fun updateReservations(
        reservations: ArrayList<ReservationListItem>?,
        type: Range,
        baseTime: Calendar
    ) {

        // Even an empty result still ensures a today entry before notifying.
        if (reservations == null || reservations.size == 0) {
            ensureTodayEntry(baseTime, reservations)
            if (reservationItems.size > 0) {
                listener?.onEmpty(reservationItems)
                listener?.onNoItems()

            } else {
                listener?.onRangeUpdated(reservationItems, baseTime)

            }
            return
        }


        // 목록에 항목이 없으면 새 항목으로 채웁니다.
        if (reservationItems.size == 0) {
            // On the first load the items are taken as they are, whatever the range.
            reservationItems.addAll(reservations)
            ensureTodayEntry(baseTime, reservations)
            listener?.onRangeUpdated(reservationItems, baseTime)
        } else {
            when (type) {
                Range.ALL -> {
                    reservationItems.clear()
                    reservationItems.addAll(reservations)
                    ensureTodayEntry(baseTime, reservations)
                    listener?.onRangeUpdated(reservationItems, baseTime)

                }
                Range.BEFORE -> {
                    // Placeholders are removed first so ensureTodayEntry can put today back in the
                    // right place after the merge.
                    removeEmptyItems()
                    reservationItems.addAll(0, reservations)
                    ensureTodayEntry(baseTime, reservations)
                    listener?.onItemsAdded(reservationItems, type)

                }
                Range.AFTER -> {
                    removeEmptyItems()
                    reservationItems.addAll(reservations)
                    ensureTodayEntry(baseTime, reservations)
                    listener?.onItemsAdded(reservationItems, type)
                }
                else -> {
                }
            }
        }


    }

    /**
     * 예약 이벤트 캐시와 예약 항목 목록을 지웁니다.
     */
    fun clear() {
        eventsByDate.clear()
        reservationsByDay.clear()
        reservationItems.clear()

    }

    /**
     * 지정된 위치의 예약 목록을 저장하고 해당 날짜들의 이벤트 배치를 새로 계산합니다.
     * 예약 항목이 없으면 그 위치에 해당하는 주의 캐시된 이벤트를 제거하고, 현재 위치라면 리스너에 알립니다.
     * @param position 설정할 예약 데이터의 위치
     * @param reservations 업데이트할 날짜에 대한 예약 내역을 포함하는 목록
     */
    fun setDayReservations(position: Int, reservations: ArrayList<ReservationListItem>?) {

        // A null or empty result drops the cached events of that position's whole week.
        if (reservations == null || reservations.size == 0) {
            clearWeekCache(position)
            if (position == currentPosition) {
                listener?.onDateChanged()
            }
        } else {
            if (reservations.size > 0) {
                reservationsByDay[position] = reservations
                refreshDates(position, reservations)
            }
        }
    }

    /**
     * 지정된 위치의 예약 목록으로 updateDate를 호출합니다.
     * @param position 업데이트할 데이터의 위치
     * @param reservationItems 해당 위치의 예약 데이터
     */
    private fun refreshDates(position: Int, reservationItems: ArrayList<ReservationListItem>?) {
        updateDate(reservationItems)
    }

    /**
     * 백그라운드 코루틴에서 예약 목록의 각 날짜에 대한 이벤트 배치를 계산합니다.
     * 목록의 위치가 현재 위치와 같으면 메인 스레드에서 리스너에 알립니다.
     * @param reservationList 업데이트할 날짜에 대한 예약 목록
     */
    fun updateDate(reservationList: ArrayList<ReservationListItem>?) {

        // The layout runs on a new scope on the Default dispatcher, off the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            val position: Int
            if (reservationList != null) {
                // The list must be non-empty. The first item's date decides which position this
                // layout belongs to.
                position = DateUtils.dayIndex(reservationList[0].dateCalendar).toInt()
                for (item in reservationList) {
                    val nList = buildEvents(item)
                    // The inner loop empties nList, so this body runs at most once per item and
                    // lays out all of its events together.
                    while (nList.size > 0) {
                        val eventsToLayout = ArrayList<EventRect>(nList.size)

                        eventsToLayout.add(nList.removeAt(0))


                        // 남은 이벤트를 모두 같은 배치 대상으로 옮깁니다.
                        while (nList.size > 0) {
                            val next = nList[0]
                            nList.removeAt(0)
                            eventsToLayout.add(next)
                        }



                        // The item's date must be non-null. It also becomes the key in
                        // eventsByDate.
                        layoutCollisionGroups(eventsToLayout, item.date!!)
                    }

                }
            } else {
                // With no list, the listener fires only if currentPosition is -1.
                position = -1
            }

            if (position == currentPosition) {
                // Listener calls from here run on the main thread.
                withContext(Dispatchers.Main) {
                    listener?.onDateChanged()
                }
            }
        }
    }

    public interface ReservationDataListener {

        /**
         * 빈 항목이 제거되어 예약 항목 목록이 바뀌었을 때 호출됩니다.
         * @param items 업데이트된 예약 항목 목록입니다.
         */
        fun onItemsUpdated(items: ArrayList<ReservationListItem>)
        /**
         * Fires after a layout for currentPosition finishes, and when an empty result clears that
         * position's week.
         */
        fun onDateChanged()
        /**
         * Fires together with onNoItems when a null or empty update leaves the list non-empty.
         */
        fun onEmpty(items: ArrayList<ReservationListItem>)
        fun onNoItems()
        /**
         * Fires after the first load or an ALL replacement.
         */
        fun onRangeUpdated(items: ArrayList<ReservationListItem>, listDate: Calendar)
        /**
         * Fires after a BEFORE or AFTER merge and receives the whole list.
         */
        fun onItemsAdded(items: ArrayList<ReservationListItem>, range: Range)

    }

    // 예약 데이터 변경을 알리는 리스너입니다.
    var listener: ReservationDataListener? = null

    /**
     * 지정된 날짜의 배치된 예약 이벤트 목록을 가져옵니다.
     * @param key datePattern 형식의 날짜 문자열
     * @return 지정된 날짜의 예약 이벤트가 포함된 ArrayList, 없으면 null
     */
    fun getEvents(key: String): ArrayList<EventRect>? {

        // Returns the cached list itself, not a copy.
        return eventsByDate[key]
    }

    /**
     * 예약 항목 목록이 비어 있는지 확인합니다.
     * @return 미리 예약 항목이 없으면 true, 그렇지 않으면 false.
     */
    fun isEmpty(): Boolean {
        return reservationItems.isEmpty()
    }

}

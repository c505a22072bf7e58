package app.util2

/**
 * The catalogue of tracked events by code, filled once by EventsInitializer.
 */
class EventRegistry {
    val map = HashMap<String, EventItem>()

    operator fun invoke(init: EventRegistry.() -> Unit) = init()

    fun add(category: String, region: String, eventDesc: String, code: String) {
        map[code] = EventItem(category, region, eventDesc, code)
    }
}

class EventItem(val category: String, val region: String, val eventDesc: String, val code: String)

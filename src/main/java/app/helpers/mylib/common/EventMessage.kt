package app.helpers.mylib.common

// Data class to send events
data class EventMessage(val eventName: Int, val bundle: Any? = null)

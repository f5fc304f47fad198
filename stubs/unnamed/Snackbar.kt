// Stand-in for Material's SnackbarHostState and the message it shows.
package unnamed

interface MessageHost {
    suspend fun show(message: HostMessage)
}

class HostMessage(@JvmField val text: String)

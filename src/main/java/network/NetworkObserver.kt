package network

import android.net.ConnectivityManager
import android.net.Network
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports the availability of the default network to [listener] while the observed lifecycle is
 * started: the network callback is registered on start and unregistered on stop.
 */
class NetworkObserver(
    private val fragment: Fragment,
    private val listener: (Boolean) -> Unit,
) : DefaultLifecycleObserver {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = listener(true)

        override fun onLost(network: Network) = listener(false)
    }

    override fun onStart(owner: LifecycleOwner) {
        connectivityManager()?.registerDefaultNetworkCallback(callback)
    }

    override fun onStop(owner: LifecycleOwner) {
        connectivityManager()?.unregisterNetworkCallback(callback)
    }

    private fun connectivityManager(): ConnectivityManager? =
        fragment.context?.getSystemService(ConnectivityManager::class.java)
}

// Stand-in for the core library's CancellationSignal under its shortened name: its cancel listener
// (a_2), whose a() is the real OnCancelListener's onCancel().
package l3

import androidx.core.os.CancellationSignal

class f_2 {
    fun interface a_2 : CancellationSignal.OnCancelListener {
        fun a()

        override fun onCancel() = a()
    }
}

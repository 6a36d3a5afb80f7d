// Stand-in for the fragment library's special effects controller (internal there): only its
// operation (b_2), whose a() ActionDispatcher calls when the operation's signal is cancelled.
package androidx.fragment.app

class z0_2 {
    fun interface b_2 {
        fun a()
    }
}

package kotlin.jvm.internal

/** A declaration container that exposes its Java class. */
interface d_2 : xz.f_2 {

    fun a(): Class<*>
}

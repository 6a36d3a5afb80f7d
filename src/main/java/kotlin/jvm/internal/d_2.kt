package kotlin.jvm.internal

/** A declaration container that exposes its Java class. */
interface d_2 : kotlin.reflect.KDeclarationContainer {

    fun a(): Class<*>
}

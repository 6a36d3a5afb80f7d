package e40

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

/** Retrofit's Converter, whose convert() the app writes a(). */
interface h_2<F, T> : Converter<F, T> {
    fun a(from: F): T
    override fun convert(value: F): T? = a(value)

    /** Converter.Factory, whose stringConverter() the app writes c(). */
    abstract class a_2 : Converter.Factory() {
        open fun c(type: Type, annotations: Array<out Annotation>, retrofit: e0_2): Converter<*, String>? = null
        override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            c(type, annotations, e0_2(retrofit))
    }
}

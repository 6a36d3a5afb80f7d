package it.mivenia.android.annotations.minification

/**
 * Use this annotation for all classes that will be parsed with GSON
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.ANNOTATION_CLASS
)
/**
 * Also targets annotation classes, so it can serve as a meta-annotation.
 */
annotation class KeepGsonModel

package it.mivenia.android.annotations.minification

/**
 * Use this annotation for all classes that will be persisted in our database
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.ANNOTATION_CLASS
)
/**
 * Stored in class files but not visible through runtime reflection.
 */
annotation class KeepDbModel

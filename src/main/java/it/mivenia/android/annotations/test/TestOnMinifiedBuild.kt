/*
 * A runtime-visible class marker, itself kept by @Keep through minification.
 */
package it.mivenia.android.annotations.test

import androidx.annotation.Keep

@Keep
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TestOnMinifiedBuild

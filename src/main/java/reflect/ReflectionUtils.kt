/*
 * Reflection helpers that return null instead of throwing: each one first returns null when
 * ErrorTracker.isTracked reports this class, then runs one reflective step, turning expected
 * misses into null and sending any other Throwable to ErrorTracker.reportCrash before returning
 * null.
 */
package reflect

import app.tracking2.ErrorTracker
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {

    const val DEFAULT_VALUE = 0

    /**
     * A missing class yields null without a crash report.
     */
    fun loadClass(className: String): Class<*>? {
        val clazz = ReflectionUtils::class.java
        return if (ErrorTracker.isTracked(clazz)) {
            null
        } else try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            ErrorTracker.reportCrash(clazz, t)
            null
        }
    }

    fun getDeclaredMethodOrNull(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>
    ): Method? {
        val cls = ReflectionUtils::class.java

        if (ErrorTracker.isTracked(cls)) {
            return null
        }

        return try {
            // getDeclaredMethod finds methods of any visibility declared on clazz itself, but not
            // inherited ones.
            clazz.getDeclaredMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            ErrorTracker.reportCrash(cls, t)
            null
        }
    }

    fun getPublicMethodOrNull(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        val cls = ReflectionUtils::class.java

        if (ErrorTracker.isTracked(cls)) {
            return null
        }

        return try {
            // getMethod finds public methods, inherited ones included.
            clazz.getMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            ErrorTracker.reportCrash(cls, t)
            null
        }
    }

    fun invokeMethod(
        clazz: Class<*>,
        target: Any?,
        method: Method,
        vararg args: Any
    ): Any? {
        val cls = ReflectionUtils::class.java

        if (ErrorTracker.isTracked(cls)) {
            return null
        }

        return try {
            // The target is cast to clazz first, so a wrong-type target throws ClassCastException,
            // which the last catch reports as a crash; a null target suits static methods.
            method.invoke(target?.let { clazz.cast(it) }, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            // An exception thrown by the invoked method itself is swallowed here without being
            // reported.
            null
        } catch (t: Throwable) {
            ErrorTracker.reportCrash(cls, t)
            null
        }
    }

}

package io.sentry

/** Obfuscated name of ILogger. */
typealias f0_2 = ILogger

package io.sentry

/** Obfuscated name of SentryLevel. */
typealias d3_2 = SentryLevel

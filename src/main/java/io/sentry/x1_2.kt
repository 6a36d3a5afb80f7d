package io.sentry

/** Obfuscated name of PropagationContext. */
typealias x1_2 = PropagationContext

// Stand-in for Firebase A/B Testing's error type (com.google.firebase:firebase-abt, not served by
// the registry).
package com.google.firebase.abt

class AbtException(message: String) : Exception(message)

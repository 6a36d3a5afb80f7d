package it.mivenia.android.flags.deserializer

/**
 * A flag's stored JSON could not be read into its type.
 */
class FlagDeserializerException(cause: Exception) : Exception(cause)

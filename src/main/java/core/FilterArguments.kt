package core

/** The arguments the app contract builds a filter list from; no caller reads a member of it yet. */
class FilterArguments

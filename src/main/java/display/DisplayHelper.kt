package display

/** What the app contract hands out for display matters; no caller reads a member of it yet. */
interface DisplayHelper

package app.environment

/** What the on-boarding view model is handed as its environment; it keeps it and asks nothing of it. */
interface AppEnvironment

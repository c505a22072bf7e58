package app.util2

/**
 * The app's settings store under its other name: one store with [KeyValueStore] (same preferences
 * file, same static state), so a value written through either name is read through the other.
 */
object SportMoneyPrefs : KeyValueStore()

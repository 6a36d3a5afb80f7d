/*
 * Contract for checking whether a one-time migration is still pending and for recording that it
 * has run.
 */
package app.migration2

interface MigrationFlag {
    
    fun isMigrationNeeded(): Boolean
    
    fun markMigrated()
}

package mapsearch.state

// Payload objects per aggiornamenti parziali
data class SaveState(val isSaved: Boolean) {
    /**
     * Partial-rebind payload that tells the adapter to refresh only the save view.
     */
    override fun toString(): String = "Save(isSaved=$isSaved)"
}

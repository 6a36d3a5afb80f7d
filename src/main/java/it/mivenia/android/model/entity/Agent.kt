package it.mivenia.android.model.entity

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class Agent(
        /**
         * @return Agent id.
         */
        val agentId: Long,
        /**
         * @return Get id of the agency which this agent belong.
         */
        val agencyId: Long,
        /**
         * @return Get his agent role.
         */
        val role: String,
        /**
         * @return True if this agent use smartphone.
         */
        val flagSmartphone: Boolean,
        val isGetrixUser: Boolean,
        /**
         * @return Get user related agency.
         */
        val agency: Agency?) {

    /**
     * Check for logical equality.
     *
     * @param o Object to check equality with.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is Agent) {
            return false
        }

        val agent = o as Agent?

        if (agentId != agent!!.agentId) {
            return false
        }
        if (agencyId != agent.agencyId) {
            return false
        }
        if (role != agent.role) {
            return false
        }
        if (flagSmartphone != agent.flagSmartphone) {
            return false
        }
        if (isGetrixUser != agent.isGetrixUser) {
            return false
        }
        // Agency is compared with its own equals, and two null agencies count as equal.
        return if (agency != agent.agency) {
            false
        } else true

    }

    /**
     * Generate hashcode.
     *
     * @return Generated int.
     */
    override fun hashCode(): Int {
        // Folds the 64-bit id into 32 bits by xoring its high and low halves; for agentId = (1L
        // shl 32) or 1 the halves cancel to 0.
        var result = (agentId xor (agentId ushr 32)).toInt()
        result = 31 * result + (agencyId xor (agencyId ushr 32)).toInt()
        result = 31 * result + role.hashCode()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
        result = 31 * result + if (flagSmartphone) 1231 else 1237
        result = 31 * result + if (isGetrixUser) 1231 else 1237
        // Every field compared in equals feeds the hash here, so adding a field to one means
        // adding it to the other.
        result = 31 * result + (agency?.hashCode() ?: 0)
        return result
    }

    /**
     * {@inheritDoc}
     */
    override fun toString(): String {
        return "Agent(" +
                "agentId=" + agentId +
                ", agencyId=" + agencyId +
                ", role=" + role +
                ", flagSmartphone=" + flagSmartphone +
                ", isGetrixUser=" + isGetrixUser +
                ", agency=" + agency +
                ")"
    }
}

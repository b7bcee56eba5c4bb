/*
 * Holds the two collector jobs that the view model launches. Equality, hashing and printing read
 * both jobs, so each of them throws until both jobs are set.
 */
package store

import kotlinx.coroutines.Job

class StoreData {
    lateinit var adJob: Job
    lateinit var rewardJob: Job

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreData) return false
        return adJob == other.adJob && rewardJob == other.rewardJob
    }

    override fun hashCode(): Int = adJob.hashCode() * 31 + rewardJob.hashCode()

    override fun toString(): String = "StoreData(adJob=$adJob, rewardJob=$rewardJob)"
}

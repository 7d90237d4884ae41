/*
 * Copies the text-time origin found for a time range into a new record with the given offset,
 * saved in a Room transaction.
 */
package unnamed

import androidx.room.withTransaction

suspend fun updateShowTextTimeLayer(
    editViewModel: StoryEditViewModel,
    startTime: Long, endTime: Long, offsetTime: Long
) {
    // If no origin matches the range, nothing is written.
    editViewModel.repository.textTimeDao.queryOrigin(startTime, endTime)?.let { origin ->
        val repository = editViewModel.repository
        // Owner and original in and out frames are kept, and only the offset is replaced.
        val layer = TextTimeOrigin(origin.owner, offsetTime, origin.originalInFrameNs, origin.originalOutFrameNs)
        repository.database.withTransaction {
            repository.textTimeDao.insert(layer)
        }
    }
}

/*
 * Inserts the entity wrapped by a font-animation entity through the sticker DAO, inside a Room
 * database transaction.
 */
package unnamed

import androidx.room.withTransaction

suspend fun StoryEditViewModel.saveFontAnim(textEntity: FontAnimTextEntity) {
    repository.database.withTransaction {
        repository.stickerDao.insert(textEntity.textEntity)
    }
}

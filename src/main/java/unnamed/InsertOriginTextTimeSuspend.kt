/*
 * Stores a text-time origin record through the repository's text-time DAO.
 */
package unnamed

suspend fun StoryDataRepository.insertOriginTextTime(textTimeOrigin: TextTimeOrigin) {
    textTimeDao.insertTextTimeOrigin(textTimeOrigin)
}

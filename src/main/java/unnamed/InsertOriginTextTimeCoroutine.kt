/*
 * Inserts each TextTimeOrigin whose layerId and owner pair is not already stored, skipping
 * existing ones.
 */
package unnamed

suspend fun insertOriginTextTime(db: EditDatabase, list: List<TextTimeOrigin>) {
    for (value in list) {
        if (db.textTimeDao.queryOrigin(
                value.layerId, value.owner
            ) == null
        ) {
            db.textTimeDao.insert(value)
        }
    }
}

package unnamed

// Deletes a single text.
suspend fun DeleteTextCoroutine(repository: EditDatabase, item: TextEntity) {
    // Only the text row is removed; its layer timing is left, unlike DeleteStoryCoroutine2.
    repository.getStickerDao().DeleteTextCoroutine(item)

}

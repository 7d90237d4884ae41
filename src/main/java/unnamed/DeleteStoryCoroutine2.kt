package unnamed

// Deletes a story together with its texts, the texts' layer timings and its text sorts.
suspend fun DeleteStoryCoroutine2(storyDao: EditDatabase, state: AutoSaveState) {
    storyDao.getStoryDao().DeleteStoryCoroutine3(state.storyEntity)

    state.textEntities.forEach { text ->
        storyDao.getStickerDao().DeleteTextCoroutine(text)
        // Each text's layer timing is removed by its layerId along with the text row.
        storyDao.getTextTimeDao().DeleteTextLayerCoroutine(text.layerId)
    }

    // A null textTimeSorts skips text sort deletion.
    state.textTimeSorts?.forEach { sort ->
        storyDao.getAppDao().DeleteTextSortCoroutine(sort)
    }

}

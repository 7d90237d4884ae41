package unnamed;

import androidx.lifecycle.LiveData;

import com.jalralin.collagemaker.room.StoryDataBase;

import java.util.List;

/**
 * The story database as My Story and the editor use it (also named StoryDataRepository): each
 * table's DAO under the name its callers give it, and the saved stories as LiveData.
 */
public class EditDatabase {
    private final StoryDataBase database;
    private LiveData<List<AutoSaveState>> storyLiveData;

    public EditDatabase(StoryDataBase database) {
        this.database = database;
    }

    public StoryDataBase getDatabase() {
        return database;
    }

    public TextDao getStoryDao() {
        return database.textDao();
    }

    public HistoryStickerDao getStickerDao() {
        return database.textTimeDao();
    }

    /** The Image table's DAO (storyDao in the database). */
    public StoryDao getImageDao() {
        return database.storyDao();
    }

    /** The TextTimeSort table's DAO (templateDao in the database). */
    public AppDao getSortDao() {
        return database.templateDao();
    }

    public TextTimeDao getTextTimeDao() {
        return database.textTimeOriginDao();
    }

    public AppDao getAppDao() {
        return database.templateDao();
    }

    /** Made once, so every observer shares one query that Room re-runs when a table changes. */
    public synchronized LiveData<List<AutoSaveState>> getStoryLiveData() {
        if (storyLiveData == null) {
            storyLiveData = database.layerDao().getStories();
        }
        return storyLiveData;
    }
}

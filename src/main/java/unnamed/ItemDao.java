package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import java.util.List;

@Dao
public interface ItemDao {
    /** Every saved story with its texts, images and text sorts, newest first (ClipDataDao). */
    LiveData<List<AutoSaveState>> getStories();
}

/*
 * Callable that inserts one StoryEntity through the DAO's insertionAdapter inside a transaction on
 * the DAO's database, then returns UnitValue.INSTANCE.
 */
package unnamed;

import java.util.concurrent.Callable;

public class InsertTask implements Callable {
    public final StoryDao2 database;
    public final StoryEntity entity;

    public InsertTask(StoryDao2 storyDao, StoryEntity storyEntity) {
        this.database = storyDao;
        this.entity = storyEntity;
    }

    @Override
    public Object call() {
        this.database.database.beginTransaction();
        try {
            database.insertionAdapter.insert(entity);
            database.database.setTransactionSuccessful();
            return UnitValue.INSTANCE;
        } finally {
            // The transaction always ends here. If insert throws, it ends without being marked
            // successful, so the insert is rolled back and the exception propagates.
            database.database.endTransaction();
        }
    }
}

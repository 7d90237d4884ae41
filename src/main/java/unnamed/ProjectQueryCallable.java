/*
 * Runs a Room query inside a transaction and turns each row into an AutoSaveState. Each
 * AutoSaveState holds an optional StoryEntity with optional StoryMusic, plus text, image and
 * text-time-sort lists keyed by the row's createTime. The cursor is read twice. The first pass
 * collects every createTime key. The DAO's three load methods then run on those keyed maps, and
 * the second pass builds the results. The query is released in finalize rather than at the end of
 * call.
 */
package unnamed;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;

public class ProjectQueryCallable implements Callable {
   public final ClipDataDao database;
   public final RoomSQLiteQuery query;

   public ProjectQueryCallable(ClipDataDao dao, RoomSQLiteQuery query) {
      this.database = dao;
      this.query = query;
   }

   @Override  // java.util.concurrent.Callable
   public Object call() throws JSONException {
      // Keeps the row read and the three relation loads in one transaction; endTransaction in the
      // outer finally commits only if setTransactionSuccessful was reached.
      this.database.database.beginTransaction();
      try {
         Cursor cursor = DBUtil.query(this.database.database, this.query, true, null);
         try {
            // Each lookup throws if its column is missing from the result, so a query that omits
            // any of these nineteen columns fails before any row is read.
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int proIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pro");
            int recommendFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recommendFilter");
            int bgColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bgColor");
            int isCustomBgColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomBgColor");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int resPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resPath");
            int templateRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "templateRatio");
            int enableVideoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enableVideo");
            int packageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageID");
            int musicNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "musicName");
            int videoVolumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoVolume");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int volumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
            int speedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int avTimeRangeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avTimeRange");
            int fadeInIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fadeIn");
            int fadeOutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fadeOut");
            // LongSparseArray maps the long createTime keys without boxing them.
            LongSparseArray<ArrayList<TextEntity>> texts = new LongSparseArray<>();
            LongSparseArray<ArrayList<ImageEntity>> images = new LongSparseArray<>();
            LongSparseArray<ArrayList<TextTimeSortEntity>> textTimeSorts = new LongSparseArray<>();
            // Prepare an empty relation list for every createTime key, then fill them in bulk.
            while (cursor.moveToNext()) {
               // A key is inserted only when absent, so rows that share a createTime share one
               // list; for example, two rows with createTime 5 give a single entry.
               long key = cursor.getLong(createTimeIndex);
               if (texts.get(key) == null) {
                  texts.put(key, new ArrayList<>());
               }
               key = cursor.getLong(createTimeIndex);
               if (images.get(key) == null) {
                  images.put(key, new ArrayList<>());
               }
               key = cursor.getLong(createTimeIndex);
               if (textTimeSorts.get(key) == null) {
                  textTimeSorts.put(key, new ArrayList<>());
               }
            }

            // Rewinds to before the first row so that the second loop's moveToNext starts at row
            // 0; without this, the second loop would see no rows.
            cursor.moveToPosition(-1);
            // The loaders run before the second pass, so the lookups there read the maps after
            // these calls have had them.
            this.database.loadTexts(texts);
            this.database.loadImages(images);
            this.database.loadTextTimeSorts(textTimeSorts);
            // Sized to the row count because every row yields exactly one AutoSaveState.
            ArrayList<AutoSaveState> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
               StoryEntity story = null;
               // A story is built when at least one of the nineteen columns is non-null; an
               // all-null row still adds an AutoSaveState, with a null story.
               if (!cursor.isNull(createTimeIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(proIndex)
                     || !cursor.isNull(recommendFilterIndex) || !cursor.isNull(bgColorIndex)
                     || !cursor.isNull(isCustomBgColorIndex) || !cursor.isNull(coverIndex)
                     || !cursor.isNull(resPathIndex) || !cursor.isNull(templateRatioIndex)
                     || !cursor.isNull(enableVideoIndex) || !cursor.isNull(packageIdIndex)
                     || !cursor.isNull(musicNameIndex) || !cursor.isNull(videoVolumeIndex)
                     || !cursor.isNull(pathIndex) || !cursor.isNull(volumeIndex) || !cursor.isNull(speedIndex)
                     || !cursor.isNull(avTimeRangeIndex) || !cursor.isNull(fadeInIndex)
                     || !cursor.isNull(fadeOutIndex)) {
                  long createTime = cursor.getLong(createTimeIndex);
                  String name = cursor.getString(nameIndex);
                  // Booleans are stored as integers, and any non-zero value means true.
                  boolean pro = cursor.getInt(proIndex) != 0;
                  String recommendFilter = cursor.getString(recommendFilterIndex);
                  int bgColor = cursor.getInt(bgColorIndex);
                  boolean isCustomBgColor = cursor.getInt(isCustomBgColorIndex) != 0;
                  String cover = cursor.getString(coverIndex);
                  String resPath = cursor.getString(resPathIndex);
                  String templateRatio = cursor.getString(templateRatioIndex);
                  boolean enableVideo = cursor.getInt(enableVideoIndex) != 0;
                  String packageId = cursor.getString(packageIdIndex);
                  StoryMusic music = null;
                  // Music is built only if at least one of its eight columns is non-null;
                  // otherwise the story gets null music.
                  if (!cursor.isNull(musicNameIndex) || !cursor.isNull(videoVolumeIndex) || !cursor.isNull(pathIndex)
                        || !cursor.isNull(volumeIndex) || !cursor.isNull(speedIndex)
                        || !cursor.isNull(avTimeRangeIndex) || !cursor.isNull(fadeInIndex)
                        || !cursor.isNull(fadeOutIndex)) {
                     String musicName = cursor.getString(musicNameIndex);
                     float videoVolume = cursor.getFloat(videoVolumeIndex);
                     String path = cursor.getString(pathIndex);
                     float volume = cursor.getFloat(volumeIndex);
                     float speed = cursor.getFloat(speedIndex);
                     String avTimeRangeValue = cursor.getString(avTimeRangeIndex);
                     // The stored text is converted to a TimeRange through the DAO's converter.
                     TimeRange avTimeRange = this.database.converter.timeRangeFromJson(avTimeRangeValue);
                     boolean fadeIn = cursor.getInt(fadeInIndex) != 0;
                     boolean fadeOut = cursor.getInt(fadeOutIndex) != 0;
                     music = new StoryMusic(musicName, videoVolume, path, volume, speed, avTimeRange, fadeIn, fadeOut);
                  }
                  story = new StoryEntity(createTime, name, pro, recommendFilter, bgColor, isCustomBgColor, cover,
                        resPath, templateRatio, enableVideo, packageId, music);
               }

               // The empty-list fallback ensures that AutoSaveState never receives a null list,
               // even if a key is absent from a map.
               ArrayList<TextEntity> textList = texts.get(cursor.getLong(createTimeIndex));
               if (textList == null) {
                  textList = new ArrayList<>();
               }

               ArrayList<ImageEntity> imageList = images.get(cursor.getLong(createTimeIndex));
               if (imageList == null) {
                  imageList = new ArrayList<>();
               }

               ArrayList<TextTimeSortEntity> textTimeSortList = textTimeSorts.get(cursor.getLong(createTimeIndex));
               if (textTimeSortList == null) {
                  textTimeSortList = new ArrayList<>();
               }

               result.add(new AutoSaveState(story, textList, imageList, textTimeSortList));
            }

            // Success is marked only after every row is built, so any exception thrown earlier
            // leaves the transaction to be rolled back in endTransaction.
            this.database.database.setTransactionSuccessful();
            return result;
         } finally {
            // The cursor is closed before the outer finally ends the transaction.
            cursor.close();
         }
      } finally {
         this.database.database.endTransaction();
      }
   }

   @Override
   public void finalize() {
      // The query is released only when this callable is finalized, so call can be invoked
      // repeatedly until then.
      this.query.release();
   }
}

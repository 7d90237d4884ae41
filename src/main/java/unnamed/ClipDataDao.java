/*
 * Reads story-related rows from a Room database. getStories returns a LiveData that reruns a Story
 * query, ordered by createTime descending, whenever the Text, Image, TextTimeSort or Story table
 * changes, and leaves row mapping to a ProjectQueryCallable built with this DAO. The three load
 * methods are batch relation loaders: the caller passes a LongSparseArray from owner id to a list,
 * each method selects the rows of its table whose owner is among the keys, and it appends one
 * entity per row to that owner's list. Key sets larger than Room's bind-parameter limit are split
 * into chunks and handled by recursive calls.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.RectF;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no mutable state beyond its two final fields; each call acquires its own statement and
 * cursor.
 */
public final class ClipDataDao implements ItemDao {
   /**
    * Source of every query and of the invalidation tracker behind getStories; it is used as given
    * and never replaced.
    */
   public final RoomDatabase database;

   /**
    * One Converters instance, shared by all rows and calls, that decodes the cropRectF and
    * avTimeRange columns.
    */
   public final Converters converter = new Converters();

   public ClipDataDao(RoomDatabase database) {
      this.database = database;
   }

   @Override
   public LiveData<List<AutoSaveState>> getStories() {
      // The query has no bind arguments, so the statement is acquired with a count of 0.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Story ORDER BY createTime DESC", 0);
      // The table array lists every table whose changes should trigger a re-query, not just Story,
      // so edits to a story's images, texts or sort rows also refresh observers; true asks the
      // tracker to run the callable inside a transaction.
      return database.getInvalidationTracker().createLiveData(new String[]{"Text", "Image", "TextTimeSort", "Story"}, true, new ProjectQueryCallable(this, _statement));
   }

   /**
    * Loads images for all the given items at once. Results are mapped via the owner column.
    */
   public final void loadImages(final LongSparseArray<ArrayList<ImageEntity>> _map) throws JSONException {
      // An empty map means there are no owners to look up, so no SQL is built or run and no list
      // is touched.
      if (_map.isEmpty()) {
         return;
      }
      // check if the size exceeds SQLITE_MAX_VARIABLE in which case, we'll run one
      // query for each chunk.
      if (_map.size() > (RoomDatabase.MAX_BIND_PARAMETER_CNT)) {
         LongSparseArray<ArrayList<ImageEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ImageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
         int _tmpIndex = 0;
         int _mapIndex = 0;
         final int _limit = _map.size();
         while (_mapIndex < _limit) {
            // The chunk holds the same ArrayList objects as the caller's map, so rows appended by
            // the recursive call land in the caller's lists without any copying back.
            _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
            _mapIndex++;
            _tmpIndex++;
            if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
               // A full chunk is exactly the limit in size, which is not greater than it, so the
               // recursive call takes the single-query path instead of splitting again.
               loadImages(_tmpInnerMap);
               // A fresh map is allocated for the next chunk; the one just passed is left as it
               // was.
               _tmpInnerMap = new LongSparseArray<ArrayList<ImageEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
               _tmpIndex = 0;
            }
         }
         // Sends the remainder that did not fill a whole chunk; when the key count is an exact
         // multiple of the limit the remainder is zero and the call is skipped.
         if (_tmpIndex > 0) {
            loadImages(_tmpInnerMap);
         }
         // The chunked calls already did all the work, so the single-query path below must not run
         // as well.
         return;
      }
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT `owner`,`fid`,`path`,`orgPath`,`orientation`,`cropRectF`,`filterProperty`,`avTimeRange`,`speed` FROM `Image` WHERE `owner` IN (");
      final int _inputSize = _map.size();
      // For three keys this yields IN (?,?,?); the placeholder count must equal the number of
      // bindLong calls below.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      // SQLite bind positions start at 1, not 0.
      int _argIndex = 1;
      // Keys are bound in the map's index order; IN does not depend on that order, only on each
      // key being bound once.
      for (int _i = 0; _i < _map.size(); _i++) {
         long _item = _map.keyAt(_i);
         _stmt.bindLong(_argIndex, _item);
         _argIndex++;
      }
      // Runs the query directly, without copying the cursor and with no cancellation signal.
      final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
      try {
         final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "owner");
         // Without an owner column, rows cannot be matched to lists, so the method returns; the
         // finally block still closes the cursor.
         if (_itemKeyIndex == -1) {
            return;
         }
         final int _cursorIndexOfOwner = CursorUtil.getColumnIndex(_cursor, "owner");
         final int _cursorIndexOfFid = CursorUtil.getColumnIndex(_cursor, "fid");
         final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
         final int _cursorIndexOfOrgPath = CursorUtil.getColumnIndex(_cursor, "orgPath");
         final int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
         final int _cursorIndexOfCropRectF = CursorUtil.getColumnIndex(_cursor, "cropRectF");
         final int _cursorIndexOfFilterProperty = CursorUtil.getColumnIndex(_cursor, "filterProperty");
         final int _cursorIndexOfAvTimeRange = CursorUtil.getColumnIndex(_cursor, "avTimeRange");
         final int _cursorIndexOfSpeed = CursorUtil.getColumnIndex(_cursor, "speed");
         while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_itemKeyIndex);
            // Rows are matched back to lists by owner id; LongSparseArray.get returns null for an
            // id that is not a key, and such rows are skipped.
            final ArrayList<ImageEntity> _tmpRelation = _map.get(_tmpKey);
            if (_tmpRelation != null) {
               final long _tmpOwner;
               // A column missing from the cursor yields a default (0, 0.0f or null) instead of
               // failing; the same pattern repeats for every column below.
               if (_cursorIndexOfOwner == -1) {
                  _tmpOwner = 0L;
               } else {
                  _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
               }
               final String _tmpFid;
               if (_cursorIndexOfFid == -1) {
                  _tmpFid = null;
               } else {
                  _tmpFid = _cursor.getString(_cursorIndexOfFid);
               }
               final String _tmpPath;
               if (_cursorIndexOfPath == -1) {
                  _tmpPath = null;
               } else {
                  _tmpPath = _cursor.getString(_cursorIndexOfPath);
               }
               final String _tmpOrgPath;
               if (_cursorIndexOfOrgPath == -1) {
                  _tmpOrgPath = null;
               } else {
                  _tmpOrgPath = _cursor.getString(_cursorIndexOfOrgPath);
               }
               final Orientation2 _tmpOrientation;
               if (_cursorIndexOfOrientation == -1) {
                  _tmpOrientation = null;
               } else {
                  final String _tmp;
                  _tmp = _cursor.getString(_cursorIndexOfOrientation);
                  // The orientation column holds JSON text. SQL NULL gives a null orientation,
                  // while text that is not valid JSON falls to the outer catch and gives degree 0,
                  // not mirrored. For example {"degree":90} yields degree 90 and isMirrored false,
                  // because optInt and optBoolean return 0 and false for absent keys.
                  if (_tmp == null) {
                     _tmpOrientation = null;
                  } else {
                     int _tmpDegree;
                     boolean _tmpIsMirrored;
                     try {
                        final JSONObject _json = new JSONObject(_tmp);
                        _tmpDegree = _json.optInt("degree");
                        _tmpIsMirrored = false;
                        try {
                           _tmpIsMirrored = _json.optBoolean("isMirrored");
                        } catch (Exception ignored) {
                           // keep the unmirrored default
                        }
                     } catch (Exception e) {
                        _tmpIsMirrored = false;
                        _tmpDegree = 0;
                     }
                     // Any non-null column value reaches this call, so unreadable JSON still
                     // produces an orientation built from the fallback values rather than null.
                     _tmpOrientation = Orientation2.of(_tmpDegree, _tmpIsMirrored);
                  }
               }
               final RectF _tmpCropRectF;
               if (_cursorIndexOfCropRectF == -1) {
                  _tmpCropRectF = null;
               } else {
                  final String _tmp_1;
                  _tmp_1 = _cursor.getString(_cursorIndexOfCropRectF);
                  // How NULL or malformed text is handled is left to Converters.rectFromJson.
                  _tmpCropRectF = converter.rectFromJson(_tmp_1);
               }
               final FilterProperty _tmpFilterProperty;
               if (_cursorIndexOfFilterProperty == -1) {
                  _tmpFilterProperty = null;
               } else {
                  final String _tmp_2;
                  _tmp_2 = _cursor.getString(_cursorIndexOfFilterProperty);
                  // Unlike orientation, a NULL filter column becomes a default-constructed
                  // FilterProperty, so the entity gets a non-null filter whenever the column
                  // exists.
                  if (_tmp_2 == null) {
                     _tmpFilterProperty = new FilterProperty();
                  } else {
                     // A new Gson instance is created for each row and maps the filter JSON onto
                     // FilterProperty's fields.
                     _tmpFilterProperty = (FilterProperty) new Gson().fromJson(_tmp_2, FilterProperty.class);
                  }
               }
               final TimeRange _tmpAvTimeRange;
               if (_cursorIndexOfAvTimeRange == -1) {
                  _tmpAvTimeRange = null;
               } else {
                  final String _tmp_3;
                  _tmp_3 = _cursor.getString(_cursorIndexOfAvTimeRange);
                  // Decoding, including NULL, is left to Converters.timeRangeFromJson.
                  _tmpAvTimeRange = converter.timeRangeFromJson(_tmp_3);
               }
               final float _tmpSpeed;
               if (_cursorIndexOfSpeed == -1) {
                  _tmpSpeed = 0.0f;
               } else {
                  _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
               }
               // Arguments are positional and must follow the ImageEntity constructor's parameter
               // order. Each row adds a new entity without checking for existing ones, so calling
               // again with the same lists adds the same rows a second time.
               final ImageEntity _item_1 = new ImageEntity(_tmpOwner,_tmpFid,_tmpPath,_tmpOrgPath,_tmpOrientation,_tmpCropRectF,_tmpFilterProperty,_tmpAvTimeRange,_tmpSpeed);
               _tmpRelation.add(_item_1);
            }
         }
      }
      finally {
         // Closing in finally releases the cursor on the early return and on any exception thrown
         // during parsing or conversion.
         _cursor.close();
      }
   }

   /**
    * Loads texts for all the given items at once. Results are mapped via the owner column.
    */
   public final void loadTexts(final LongSparseArray<ArrayList<TextEntity>> _map) {
      // Same empty-input shortcut as loadImages: no query, and no list is touched.
      if (_map.isEmpty()) {
         return;
      }
      // check if the size exceeds SQLITE_MAX_VARIABLE in which case, we'll run one
      // query for each chunk.
      if (_map.size() > (RoomDatabase.MAX_BIND_PARAMETER_CNT)) {
         LongSparseArray<ArrayList<TextEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<TextEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
         int _tmpIndex = 0;
         int _mapIndex = 0;
         final int _limit = _map.size();
         while (_mapIndex < _limit) {
            _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
            _mapIndex++;
            _tmpIndex++;
            if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
               loadTexts(_tmpInnerMap);
               _tmpInnerMap = new LongSparseArray<ArrayList<TextEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
               _tmpIndex = 0;
            }
         }
         if (_tmpIndex > 0) {
            loadTexts(_tmpInnerMap);
         }
         return;
      }
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The column list here, the index lookups below and the TextEntity argument order all follow
      // one sequence; adding a column means changing all three.
      _stringBuilder.append("SELECT `owner`,`fid`,`enable`,`text`,`textColor`,`fontSize`,`fontName`,`isAllCaps`,`isItalic`,`noBg`,`isCustomColor`,`isCustomBgColor`,`backgroundColor`,`backgroundCorners`,`backgroundAlpha`,`offsetX`,`offsetY`,`rotate`,`inFrameNs`,`outFrameNs`,`layerRotate`,`layerTranslateX`,`layerTranslateY`,`layerScale`,`layerIsEnable`,`dynamicTextPath`,`preComId`,`fontAnimTitleName`,`fontAnimItemName`,`preAnimId`,`layerId`,`preComBackgroundColor`,`layerIndex` FROM `Text` WHERE `owner` IN (");
      final int _inputSize = _map.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      // Bind positions are 1-based, one per owner key.
      int _argIndex = 1;
      for (int _i = 0; _i < _map.size(); _i++) {
         long _item = _map.keyAt(_i);
         _stmt.bindLong(_argIndex, _item);
         _argIndex++;
      }
      final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
      try {
         final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "owner");
         // With no owner column the cursor is closed by the finally block and no list changes.
         if (_itemKeyIndex == -1) {
            return;
         }
         final int _cursorIndexOfOwner = CursorUtil.getColumnIndex(_cursor, "owner");
         final int _cursorIndexOfFid = CursorUtil.getColumnIndex(_cursor, "fid");
         final int _cursorIndexOfEnable = CursorUtil.getColumnIndex(_cursor, "enable");
         final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
         final int _cursorIndexOfTextColor = CursorUtil.getColumnIndex(_cursor, "textColor");
         final int _cursorIndexOfFontSize = CursorUtil.getColumnIndex(_cursor, "fontSize");
         final int _cursorIndexOfFontName = CursorUtil.getColumnIndex(_cursor, "fontName");
         final int _cursorIndexOfIsAllCaps = CursorUtil.getColumnIndex(_cursor, "isAllCaps");
         final int _cursorIndexOfIsItalic = CursorUtil.getColumnIndex(_cursor, "isItalic");
         final int _cursorIndexOfNoBg = CursorUtil.getColumnIndex(_cursor, "noBg");
         final int _cursorIndexOfIsCustomColor = CursorUtil.getColumnIndex(_cursor, "isCustomColor");
         final int _cursorIndexOfIsCustomBgColor = CursorUtil.getColumnIndex(_cursor, "isCustomBgColor");
         final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndex(_cursor, "backgroundColor");
         final int _cursorIndexOfBackgroundCorners = CursorUtil.getColumnIndex(_cursor, "backgroundCorners");
         final int _cursorIndexOfBackgroundAlpha = CursorUtil.getColumnIndex(_cursor, "backgroundAlpha");
         final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndex(_cursor, "offsetX");
         final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndex(_cursor, "offsetY");
         final int _cursorIndexOfRotate = CursorUtil.getColumnIndex(_cursor, "rotate");
         final int _cursorIndexOfInFrameNs = CursorUtil.getColumnIndex(_cursor, "inFrameNs");
         final int _cursorIndexOfOutFrameNs = CursorUtil.getColumnIndex(_cursor, "outFrameNs");
         final int _cursorIndexOfLayerRotate = CursorUtil.getColumnIndex(_cursor, "layerRotate");
         final int _cursorIndexOfLayerTranslateX = CursorUtil.getColumnIndex(_cursor, "layerTranslateX");
         final int _cursorIndexOfLayerTranslateY = CursorUtil.getColumnIndex(_cursor, "layerTranslateY");
         final int _cursorIndexOfLayerScale = CursorUtil.getColumnIndex(_cursor, "layerScale");
         final int _cursorIndexOfLayerIsEnable = CursorUtil.getColumnIndex(_cursor, "layerIsEnable");
         final int _cursorIndexOfDynamicTextPath = CursorUtil.getColumnIndex(_cursor, "dynamicTextPath");
         final int _cursorIndexOfPreComId = CursorUtil.getColumnIndex(_cursor, "preComId");
         final int _cursorIndexOfFontAnimTitleName = CursorUtil.getColumnIndex(_cursor, "fontAnimTitleName");
         final int _cursorIndexOfFontAnimItemName = CursorUtil.getColumnIndex(_cursor, "fontAnimItemName");
         final int _cursorIndexOfPreAnimId = CursorUtil.getColumnIndex(_cursor, "preAnimId");
         final int _cursorIndexOfLayerId = CursorUtil.getColumnIndex(_cursor, "layerId");
         final int _cursorIndexOfPreComBackgroundColor = CursorUtil.getColumnIndex(_cursor, "preComBackgroundColor");
         final int _cursorIndexOfLayerIndex = CursorUtil.getColumnIndex(_cursor, "layerIndex");
         while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_itemKeyIndex);
            // Rows whose owner is not a key in the map are ignored.
            final ArrayList<TextEntity> _tmpRelation = _map.get(_tmpKey);
            if (_tmpRelation != null) {
               final long _tmpOwner;
               if (_cursorIndexOfOwner == -1) {
                  _tmpOwner = 0L;
               } else {
                  _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
               }
               final String _tmpFid;
               if (_cursorIndexOfFid == -1) {
                  _tmpFid = null;
               } else {
                  _tmpFid = _cursor.getString(_cursorIndexOfFid);
               }
               final boolean _tmpEnable;
               final int _tmp;
               if (_cursorIndexOfEnable == -1) {
                  _tmp = 0;
               } else {
                  _tmp = _cursor.getInt(_cursorIndexOfEnable);
               }
               // Booleans are stored as integers: any nonzero value such as 1 or 2 reads as true,
               // and 0 or a missing column reads as false.
               _tmpEnable = _tmp != 0;
               final String _tmpText;
               if (_cursorIndexOfText == -1) {
                  _tmpText = null;
               } else {
                  _tmpText = _cursor.getString(_cursorIndexOfText);
               }
               final int _tmpTextColor;
               if (_cursorIndexOfTextColor == -1) {
                  _tmpTextColor = 0;
               } else {
                  _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
               }
               final float _tmpFontSize;
               if (_cursorIndexOfFontSize == -1) {
                  _tmpFontSize = 0.0f;
               } else {
                  _tmpFontSize = _cursor.getFloat(_cursorIndexOfFontSize);
               }
               final String _tmpFontName;
               if (_cursorIndexOfFontName == -1) {
                  _tmpFontName = null;
               } else {
                  _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
               }
               final boolean _tmpIsAllCaps;
               final int _tmp_1;
               if (_cursorIndexOfIsAllCaps == -1) {
                  _tmp_1 = 0;
               } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllCaps);
               }
               _tmpIsAllCaps = _tmp_1 != 0;
               final boolean _tmpIsItalic;
               final int _tmp_2;
               if (_cursorIndexOfIsItalic == -1) {
                  _tmp_2 = 0;
               } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsItalic);
               }
               _tmpIsItalic = _tmp_2 != 0;
               final boolean _tmpNoBg;
               final int _tmp_3;
               if (_cursorIndexOfNoBg == -1) {
                  _tmp_3 = 0;
               } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfNoBg);
               }
               _tmpNoBg = _tmp_3 != 0;
               final boolean _tmpIsCustomColor;
               final int _tmp_4;
               if (_cursorIndexOfIsCustomColor == -1) {
                  _tmp_4 = 0;
               } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIsCustomColor);
               }
               _tmpIsCustomColor = _tmp_4 != 0;
               final boolean _tmpIsCustomBgColor;
               final int _tmp_5;
               if (_cursorIndexOfIsCustomBgColor == -1) {
                  _tmp_5 = 0;
               } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfIsCustomBgColor);
               }
               _tmpIsCustomBgColor = _tmp_5 != 0;
               final int _tmpBackgroundColor;
               if (_cursorIndexOfBackgroundColor == -1) {
                  _tmpBackgroundColor = 0;
               } else {
                  _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
               }
               final float _tmpBackgroundCorners;
               if (_cursorIndexOfBackgroundCorners == -1) {
                  _tmpBackgroundCorners = 0.0f;
               } else {
                  _tmpBackgroundCorners = _cursor.getFloat(_cursorIndexOfBackgroundCorners);
               }
               final float _tmpBackgroundAlpha;
               if (_cursorIndexOfBackgroundAlpha == -1) {
                  _tmpBackgroundAlpha = 0.0f;
               } else {
                  _tmpBackgroundAlpha = _cursor.getFloat(_cursorIndexOfBackgroundAlpha);
               }
               final float _tmpOffsetX;
               if (_cursorIndexOfOffsetX == -1) {
                  _tmpOffsetX = 0.0f;
               } else {
                  _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
               }
               final float _tmpOffsetY;
               if (_cursorIndexOfOffsetY == -1) {
                  _tmpOffsetY = 0.0f;
               } else {
                  _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
               }
               final float _tmpRotate;
               if (_cursorIndexOfRotate == -1) {
                  _tmpRotate = 0.0f;
               } else {
                  _tmpRotate = _cursor.getFloat(_cursorIndexOfRotate);
               }
               final long _tmpInFrameNs;
               if (_cursorIndexOfInFrameNs == -1) {
                  _tmpInFrameNs = 0L;
               } else {
                  // Frame times are read with getLong, so values above the int range are kept
                  // whole.
                  _tmpInFrameNs = _cursor.getLong(_cursorIndexOfInFrameNs);
               }
               final long _tmpOutFrameNs;
               if (_cursorIndexOfOutFrameNs == -1) {
                  _tmpOutFrameNs = 0L;
               } else {
                  _tmpOutFrameNs = _cursor.getLong(_cursorIndexOfOutFrameNs);
               }
               final float _tmpLayerRotate;
               if (_cursorIndexOfLayerRotate == -1) {
                  _tmpLayerRotate = 0.0f;
               } else {
                  _tmpLayerRotate = _cursor.getFloat(_cursorIndexOfLayerRotate);
               }
               final float _tmpLayerTranslateX;
               if (_cursorIndexOfLayerTranslateX == -1) {
                  _tmpLayerTranslateX = 0.0f;
               } else {
                  _tmpLayerTranslateX = _cursor.getFloat(_cursorIndexOfLayerTranslateX);
               }
               final float _tmpLayerTranslateY;
               if (_cursorIndexOfLayerTranslateY == -1) {
                  _tmpLayerTranslateY = 0.0f;
               } else {
                  _tmpLayerTranslateY = _cursor.getFloat(_cursorIndexOfLayerTranslateY);
               }
               final float _tmpLayerScale;
               if (_cursorIndexOfLayerScale == -1) {
                  _tmpLayerScale = 0.0f;
               } else {
                  _tmpLayerScale = _cursor.getFloat(_cursorIndexOfLayerScale);
               }
               final boolean _tmpLayerIsEnable;
               final int _tmp_6;
               if (_cursorIndexOfLayerIsEnable == -1) {
                  _tmp_6 = 0;
               } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfLayerIsEnable);
               }
               _tmpLayerIsEnable = _tmp_6 != 0;
               final String _tmpDynamicTextPath;
               if (_cursorIndexOfDynamicTextPath == -1) {
                  _tmpDynamicTextPath = null;
               } else {
                  _tmpDynamicTextPath = _cursor.getString(_cursorIndexOfDynamicTextPath);
               }
               final long _tmpPreComId;
               if (_cursorIndexOfPreComId == -1) {
                  _tmpPreComId = 0L;
               } else {
                  _tmpPreComId = _cursor.getLong(_cursorIndexOfPreComId);
               }
               final String _tmpFontAnimTitleName;
               if (_cursorIndexOfFontAnimTitleName == -1) {
                  _tmpFontAnimTitleName = null;
               } else {
                  _tmpFontAnimTitleName = _cursor.getString(_cursorIndexOfFontAnimTitleName);
               }
               final String _tmpFontAnimItemName;
               if (_cursorIndexOfFontAnimItemName == -1) {
                  _tmpFontAnimItemName = null;
               } else {
                  _tmpFontAnimItemName = _cursor.getString(_cursorIndexOfFontAnimItemName);
               }
               final long _tmpPreAnimId;
               if (_cursorIndexOfPreAnimId == -1) {
                  _tmpPreAnimId = 0L;
               } else {
                  _tmpPreAnimId = _cursor.getLong(_cursorIndexOfPreAnimId);
               }
               final long _tmpLayerId;
               if (_cursorIndexOfLayerId == -1) {
                  _tmpLayerId = 0L;
               } else {
                  _tmpLayerId = _cursor.getLong(_cursorIndexOfLayerId);
               }
               final int _tmpPreComBackgroundColor;
               if (_cursorIndexOfPreComBackgroundColor == -1) {
                  _tmpPreComBackgroundColor = 0;
               } else {
                  _tmpPreComBackgroundColor = _cursor.getInt(_cursorIndexOfPreComBackgroundColor);
               }
               final int _tmpLayerIndex;
               if (_cursorIndexOfLayerIndex == -1) {
                  _tmpLayerIndex = 0;
               } else {
                  _tmpLayerIndex = _cursor.getInt(_cursorIndexOfLayerIndex);
               }
               // Positional call with one argument per selected column; swapping two arguments of
               // the same type, such as offsetX and offsetY, would still compile but would mix up
               // the values.
               final TextEntity _item_1 = new TextEntity(_tmpOwner,_tmpFid,_tmpEnable,_tmpText,_tmpTextColor,_tmpFontSize,_tmpFontName,_tmpIsAllCaps,_tmpIsItalic,_tmpNoBg,_tmpIsCustomColor,_tmpIsCustomBgColor,_tmpBackgroundColor,_tmpBackgroundCorners,_tmpBackgroundAlpha,_tmpOffsetX,_tmpOffsetY,_tmpRotate,_tmpInFrameNs,_tmpOutFrameNs,_tmpLayerRotate,_tmpLayerTranslateX,_tmpLayerTranslateY,_tmpLayerScale,_tmpLayerIsEnable,_tmpDynamicTextPath,_tmpPreComId,_tmpFontAnimTitleName,_tmpFontAnimItemName,_tmpPreAnimId,_tmpLayerId,_tmpPreComBackgroundColor,_tmpLayerIndex);
               _tmpRelation.add(_item_1);
            }
         }
      }
      finally {
         // Released here on every path, including the early return for a missing owner column.
         _cursor.close();
      }
   }

   /**
    * Loads texttimesorts for all the given items at once. Results are mapped via the owner column.
    */
   public final void loadTextTimeSorts(final LongSparseArray<ArrayList<TextTimeSortEntity>> _map) {
      // No keys, so no query runs.
      if (_map.isEmpty()) {
         return;
      }
      // check if the size exceeds SQLITE_MAX_VARIABLE in which case, we'll run one
      // query for each chunk.
      if (_map.size() > (RoomDatabase.MAX_BIND_PARAMETER_CNT)) {
         LongSparseArray<ArrayList<TextTimeSortEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<TextTimeSortEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
         int _tmpIndex = 0;
         int _mapIndex = 0;
         final int _limit = _map.size();
         while (_mapIndex < _limit) {
            _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
            _mapIndex++;
            _tmpIndex++;
            if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
               loadTextTimeSorts(_tmpInnerMap);
               _tmpInnerMap = new LongSparseArray<ArrayList<TextTimeSortEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
               _tmpIndex = 0;
            }
         }
         if (_tmpIndex > 0) {
            loadTextTimeSorts(_tmpInnerMap);
         }
         return;
      }
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // Only three numeric columns are selected, so this loader needs no JSON or converter
      // decoding.
      _stringBuilder.append("SELECT `owner`,`layerId`,`sortIndex` FROM `TextTimeSort` WHERE `owner` IN (");
      final int _inputSize = _map.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (int _i = 0; _i < _map.size(); _i++) {
         long _item = _map.keyAt(_i);
         _stmt.bindLong(_argIndex, _item);
         _argIndex++;
      }
      final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
      try {
         final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "owner");
         if (_itemKeyIndex == -1) {
            return;
         }
         final int _cursorIndexOfOwner = CursorUtil.getColumnIndex(_cursor, "owner");
         final int _cursorIndexOfLayerId = CursorUtil.getColumnIndex(_cursor, "layerId");
         final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndex(_cursor, "sortIndex");
         while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_itemKeyIndex);
            // Looks up the owner's list; rows for owners not in the map are skipped.
            final ArrayList<TextTimeSortEntity> _tmpRelation = _map.get(_tmpKey);
            if (_tmpRelation != null) {
               final long _tmpOwner;
               if (_cursorIndexOfOwner == -1) {
                  _tmpOwner = 0L;
               } else {
                  _tmpOwner = _cursor.getLong(_cursorIndexOfOwner);
               }
               final long _tmpLayerId;
               if (_cursorIndexOfLayerId == -1) {
                  _tmpLayerId = 0L;
               } else {
                  _tmpLayerId = _cursor.getLong(_cursorIndexOfLayerId);
               }
               final int _tmpSortIndex;
               if (_cursorIndexOfSortIndex == -1) {
                  _tmpSortIndex = 0;
               } else {
                  _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
               }
               // Rows are appended in cursor order; the query has no ORDER BY, so sortIndex is
               // carried as data and does not order the list.
               final TextTimeSortEntity _item_1 = new TextTimeSortEntity(_tmpOwner,_tmpLayerId,_tmpSortIndex);
               _tmpRelation.add(_item_1);
            }
         }
      }
      finally {
         // Closes the cursor whether the loop finishes or throws.
         _cursor.close();
      }
   }
}

package cyvorio.helthcius.room.dao;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParameterMedia;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;

import java.util.ArrayList;
import java.util.Set;

/**
 * Loads child rows from four tables into lists the caller has already set up, keyed by
 * `configure_id`. Each fetch method adds to the lists it is given and never clears them, so
 * running one twice on the same map adds every row a second time.
 */
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  private final RoomDatabase __db;

  private void __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _map) {
    final Set<Long> _mapKeySet = _map.keySet();
    // An empty key set returns here, before an `IN ()` clause with no values could be built.
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps how many `?` parameters one statement can bind. Larger key sets are split into
    // chunks of at most MAX_BIND_PARAMETER_CNT and handled by calling this method again. With a
    // cap of 999, 2,000 keys run as chunks of 999, 999 and 2. Each chunk is within the cap, so the
    // nested call queries directly and recursion is one level deep.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the same ArrayList objects as `_map`, so rows added during the
        // nested calls end up in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the size is an exact multiple of the cap, this count is
      // already 0 and no empty query is issued.
      if(_tmpIndex > 0) {
        __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // `index` is back-quoted because INDEX is an SQL keyword.
    _stringBuilder.append("SELECT `id`,`configure_id`,`repetition`,`weight`,`index` FROM `exercise_set_details` WHERE `configure_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The keys are the only bound arguments, so the count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indices start at 1 and follow the key set's iteration order. Any order works because
    // `IN` ignores position.
    int _argIndex = 1;
    for (Long _item : _mapKeySet) {
      // A null key is bound as SQL NULL. `IN` never matches NULL, so that key gets no rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
      // If the result has no `configure_id` column, no row can be matched to a parent. The method
      // returns and leaves every list unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfRepetition = _cursor.getColumnIndexOrThrow("repetition");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
      while(_cursor.moveToNext()) {
        // A row whose `configure_id` is NULL belongs to no parent and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        // The key is read as a long so it matches the Long map keys. The same column is read again
        // with getInt for the entity field.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ConfiguredSetDetails> _tmpRelation = _map.get(_tmpKey);
        // A key that maps to null gets no rows. Callers must put a list, even an empty one, under
        // every key whose children they want.
        if (_tmpRelation != null) {
          final ConfiguredSetDetails _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpRepetition;
          _tmpRepetition = _cursor.getString(_cursorIndexOfRepetition);
          final String _tmpWeight;
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
          final int _tmpIndex_1;
          _tmpIndex_1 = _cursor.getInt(_cursorIndexOfIndex);
          // The constructor takes id, index, weight, repetition. That is not the column order, so
          // check the order when editing this call.
          _item_1 = new ConfiguredSetDetails(_tmpId,_tmpIndex_1,_tmpWeight,_tmpRepetition);
          final int _tmpConfigureId;
          _tmpConfigureId = _cursor.getInt(_cursorIndexOfConfigureId);
          _item_1.setConfigureId(_tmpConfigureId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally so the cursor is released even if reading a row throws.
      _cursor.close();
    }
  }

  /**
   * Same batching and matching rules as above, for the `mcq_details` table.
   */
  private void __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(ArrayMap<Long, ArrayList<MCQDetails>> _map) {
    final Set<Long> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<MCQDetails>> _tmpInnerMap = new ArrayMap<Long, ArrayList<MCQDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<MCQDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`configure_id`,`option_id`,`option_emoji`,`option_text` FROM `mcq_details` WHERE `configure_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfOptionId = _cursor.getColumnIndexOrThrow("option_id");
      final int _cursorIndexOfOptionEmoji = _cursor.getColumnIndexOrThrow("option_emoji");
      final int _cursorIndexOfOptionText = _cursor.getColumnIndexOrThrow("option_text");
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<MCQDetails> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MCQDetails _item_1;
          final int _tmpConfigureId;
          _tmpConfigureId = _cursor.getInt(_cursorIndexOfConfigureId);
          final String _tmpOptionId;
          _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
          final String _tmpOptionEmoji;
          _tmpOptionEmoji = _cursor.getString(_cursorIndexOfOptionEmoji);
          final String _tmpOptionText;
          _tmpOptionText = _cursor.getString(_cursorIndexOfOptionText);
          // configureId goes through the constructor and id through setId. Both come from the same
          // row, so the order of the calls does not matter.
          _item_1 = new MCQDetails(_tmpConfigureId,_tmpOptionId,_tmpOptionEmoji,_tmpOptionText);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and matching rules, for `parameter_media`. Here the entity is built empty and
   * every column is set with a setter.
   */
  private void __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(ArrayMap<Long, ArrayList<ParameterMedia>> _map) {
    final Set<Long> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<ParameterMedia>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ParameterMedia>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ParameterMedia>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`configure_id`,`group_name`,`url_label`,`video_start_time`,`video_url`,`video_play_list_id`,`type`,`web_url`,`video_type`,`video_id`,`group_icon`,`image_name` FROM `parameter_media` WHERE `configure_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfUrlLabel = _cursor.getColumnIndexOrThrow("url_label");
      final int _cursorIndexOfVideoStartTime = _cursor.getColumnIndexOrThrow("video_start_time");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoPlayListId = _cursor.getColumnIndexOrThrow("video_play_list_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfWebUrl = _cursor.getColumnIndexOrThrow("web_url");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("video_type");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfGroupIcon = _cursor.getColumnIndexOrThrow("group_icon");
      final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ParameterMedia> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ParameterMedia _item_1;
          // All media fields are strings except id and configureId. A NULL column gives a null
          // string; the int fields read NULL as 0.
          _item_1 = new ParameterMedia();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          final int _tmpConfigureId;
          _tmpConfigureId = _cursor.getInt(_cursorIndexOfConfigureId);
          _item_1.setConfigureId(_tmpConfigureId);
          final String _tmpGroupName;
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
          _item_1.setGroupName(_tmpGroupName);
          final String _tmpUrlLabel;
          _tmpUrlLabel = _cursor.getString(_cursorIndexOfUrlLabel);
          _item_1.setUrlLabel(_tmpUrlLabel);
          final String _tmpVideoStartTime;
          _tmpVideoStartTime = _cursor.getString(_cursorIndexOfVideoStartTime);
          _item_1.setVideoStartTime(_tmpVideoStartTime);
          final String _tmpVideoUrl;
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          _item_1.setVideoUrl(_tmpVideoUrl);
          final String _tmpVideoPlayListId;
          _tmpVideoPlayListId = _cursor.getString(_cursorIndexOfVideoPlayListId);
          _item_1.setVideoPlayListId(_tmpVideoPlayListId);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _item_1.setType(_tmpType);
          final String _tmpWebUrl;
          _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
          _item_1.setWebUrl(_tmpWebUrl);
          final String _tmpVideoType;
          _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
          _item_1.setVideoType(_tmpVideoType);
          final String _tmpVideoId;
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
          _item_1.setVideoId(_tmpVideoId);
          final String _tmpGroupIcon;
          _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
          _item_1.setGroupIcon(_tmpGroupIcon);
          final String _tmpImageName;
          _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
          _item_1.setImageName(_tmpImageName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and matching rules, for `parameters_vas_details`.
   */
  private void __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(ArrayMap<Long, ArrayList<ParametersVasDetails>> _map) {
    final Set<Long> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<ParametersVasDetails>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ParametersVasDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ParametersVasDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`configure_id`,`number`,`label`,`emoji`,`emoji_name` FROM `parameters_vas_details` WHERE `configure_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfEmoji = _cursor.getColumnIndexOrThrow("emoji");
      final int _cursorIndexOfEmojiName = _cursor.getColumnIndexOrThrow("emoji_name");
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ParametersVasDetails> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ParametersVasDetails _item_1;
          final int _tmpConfigureId;
          _tmpConfigureId = _cursor.getInt(_cursorIndexOfConfigureId);
          final String _tmpNumber;
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          final String _tmpEmoji;
          _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
          // emoji_name is not a constructor argument. It is set afterwards, together with id.
          _item_1 = new ParametersVasDetails(_tmpConfigureId,_tmpNumber,_tmpLabel,_tmpEmoji);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          final String _tmpEmojiName;
          _tmpEmojiName = _cursor.getString(_cursorIndexOfEmojiName);
          _item_1.setEmojiName(_tmpEmojiName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}

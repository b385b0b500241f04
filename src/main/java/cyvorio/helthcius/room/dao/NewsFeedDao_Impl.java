/*
 * Stores and reads news feed posts and their attached media in SQLite through Room. The
 * constructor prepares two insert-or-replace adapters and one shared update statement. insertFeed
 * and insertMediaDetails each write one row inside their own transaction, and
 * updateLocalFeedsByServer clears the is_local flag on every feed row. The three offline readers
 * select local feed rows, map each row to a NewsFeedDetails wrapped in a FeedWithMedia, and give
 * each feed id its own media list in a map. They then call fetchRelationshipMediaDetails once to
 * fill all those lists in batches; one DateConverter turns posted_on into a long on write and back
 * into a calendar on read.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import cyvorio.helthcius.room.databse.DateConverter;
import cyvorio.helthcius.room.entitis.MediaDetails;
import cyvorio.helthcius.room.entitis.NewsFeedDetails;
import cyvorio.helthcius.room.relation.FeedWithMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements the abstract NewsFeedDao. Unchecked warnings are suppressed because the two adapter
 * fields are declared with the raw EntityInsertionAdapter type while the instances assigned to
 * them are typed.
 */
@SuppressWarnings("unchecked")
public class NewsFeedDao_Impl extends NewsFeedDao {
    /**
     * Database that every query, transaction and statement in this class runs against; it also
     * backs the adapters and the shared statement built in the constructor.
     */
    private final RoomDatabase __db;
    /**
     * Writes one NewsFeedDetails per call with INSERT OR REPLACE, so a row that clashes with an
     * existing key or unique constraint replaces the old row instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNewsFeedDetails;
    /**
     * Same pattern for media_details rows; the configure_id written here is the value
     * fetchRelationshipMediaDetails later matches against feed ids.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMediaDetails;
    /**
     * One converter instance serves both the posted_on binding on insert and the three readers, so
     * a stamp written here is read back through the matching conversion.
     */
    private final DateConverter __dateConverter = new DateConverter();
    /**
     * Compiled once and reused: acquire hands out the statement and release returns it, which
     * updateLocalFeedsByServer does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLocalFeedsByServer;

    /**
     * Only builds the two adapters and the shared statement; no SQL runs until one of the DAO
     * methods uses them.
     */
    public NewsFeedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNewsFeedDetails = new EntityInsertionAdapter<NewsFeedDetails>(__db) {
            // Twenty columns in a fixed order, and bind below must fill positions 1 to 20 in
            // exactly this order. nullif(?, 0) writes an id of 0 as NULL, so a new entity with id
            // 0 carries no explicit key, while a nonzero id targets that key and replaces the row
            // already holding it.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `news_feed_details`(`id`,`owner_id`,`posted_by`,`party_role_id`,`team_name`,`description`,`text_description`,`feed_type`,`external_link`,`party_role`,`parameter_category`,`is_notify_all`,`parameter_row_id`,`parameter_id`,`feedBackgroundId`,`posted_on`,`score`,`is_local`,`private_uploads`,`is_private_feed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Maps each field to its placeholder. Nullable strings are bound as SQL NULL rather
            // than passed to bindString, booleans become 1 or 0, and posted_on becomes a long
            // through the converter.
            @Override
            public void bind(SupportSQLiteStatement stmt, NewsFeedDetails value) {
                // The id always goes in as a number; the nullif in the query, not this line,
                // decides whether 0 is stored as NULL.
                stmt.bindLong(1, value.getId());
                if (value.getOwnerId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOwnerId());
                }
                if (value.getPostedBy() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPostedBy());
                }
                if (value.getPartyRoleId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPartyRoleId());
                }
                if (value.getTeamName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTeamName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDescription());
                }
                if (value.getTextDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTextDescription());
                }
                if (value.getFeedType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFeedType());
                }
                if (value.getExternalLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getExternalLink());
                }
                if (value.getPartyRole() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPartyRole());
                }
                if (value.getParameterCategory() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getParameterCategory());
                }
                final int _tmp;
                // Stored as 1 for true and 0 for false; the readers turn any nonzero value back
                // into true.
                _tmp = value.isNotifyAll() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                if (value.getParameterRowId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getParameterRowId());
                }
                if (value.getParameterId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getParameterId());
                }
                if (value.getFeedBackgroundId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getFeedBackgroundId());
                }
                final long _tmp_1;
                // This long is what the readers sort on and what newsFeedScore compares its from
                // and to bounds against, so both sides depend on the same conversion.
                _tmp_1 = __dateConverter.calendarToDateStamp(value.getPostedOn());
                stmt.bindLong(16, _tmp_1);
                stmt.bindLong(17, value.getScore());
                final int _tmp_2;
                _tmp_2 = value.isLocal() ? 1 : 0;
                // is_local=1 is the condition that all three offline readers select on;
                // updateLocalFeedsByServer later resets it to 0 for every row.
                stmt.bindLong(18, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isPrivateUpload() ? 1 : 0;
                // private_uploads therefore holds only 1 or 0, the values getPrivateFeedOffline
                // binds and getPublicFeedOffline filters on.
                stmt.bindLong(19, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.isPrivateFeed() ? 1 : 0;
                stmt.bindLong(20, _tmp_4);
            }
        };
        this.__insertionAdapterOfMediaDetails = new EntityInsertionAdapter<MediaDetails>(__db) {
            // Eight columns in bind order; the same nullif(?, 0) rule applies to the media id.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `media_details`(`id`,`configure_id`,`media_name`,`media_path`,`media_type`,`latitude`,`longitude`,`address`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            // configure_id is bound as a plain long with no null branch, so every media row
            // written here has a key to match on. Latitude and longitude are boxed Doubles and are
            // stored as NULL when absent.
            @Override
            public void bind(SupportSQLiteStatement stmt, MediaDetails value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getConfigureId());
                if (value.getMediaName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMediaName());
                }
                if (value.getMediaPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMediaPath());
                }
                if (value.getMediaType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMediaType());
                }
                // A missing coordinate stays NULL in the table instead of being written as 0.0, so
                // the reader can restore it as null.
                if (value.getLatitude() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindDouble(6, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.getLongitude());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAddress());
                }
            }
        };
        this.__preparedStmtOfUpdateLocalFeedsByServer = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every feed row loses its local flag. After it runs, none of the
                // offline readers return anything until new rows are written with is_local set.
                final String _query = "update news_feed_details set is_local=0";
                return _query;
            }
        };
    }

    /**
     * Fills the media lists already held as values in _map, keyed by feed id, by querying the
     * media_details rows whose configure_id matches a key. Nothing is returned; the callers keep
     * references to the same list objects, so the rows added here become visible through their
     * FeedWithMedia items.
     */
    private void fetchRelationshipMediaDetails(ArrayMap<Long, ArrayList<MediaDetails>> _map) {
        final Set<Long> __mapKeySet = _map.keySet();
        // With no feed ids there is nothing to look up, so no query is run and the lists stay as
        // they are.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite caps the number of bound parameters per statement, with 999 as its long-standing
        // default, so larger maps are split. For example, 2,500 keys become chunks of 999, 999 and
        // 502, and each chunk goes through a recursive call that takes the query path below.
        if (_map.size() > 999) {
            ArrayMap<Long, ArrayList<MediaDetails>> _tmpInnerMap = new ArrayMap<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The chunk map receives the same list objects as values, so rows added during the
                // recursive call land in the lists the caller's items already hold.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is queried at once, then replaced by a fresh map and the count is
                // reset.
                if (_tmpIndex == 999) {
                    fetchRelationshipMediaDetails(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the final partial chunk. With exactly 1,998 keys the loop has already sent
            // both full chunks and _tmpIndex is 0, so no empty chunk is sent.
            if (_tmpIndex > 0) {
                fetchRelationshipMediaDetails(_tmpInnerMap);
            }
            // Returns here so the oversized map itself never reaches the query path.
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is closed after the placeholders; with three keys the SQL ends in IN
        // (?,?,?).
        _stringBuilder.append("SELECT `id`,`configure_id`,`media_name`,`media_path`,`media_type`,`latitude`,`longitude`,`address` FROM `media_details` WHERE `configure_id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per key and no others, so binding starts at index 1 and ends at the key
        // count.
        final int _argCount = 0 + _inputSize;
        // acquire hands out a pooled query object sized for _argCount arguments.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set order. Order does not matter, because result rows are matched
        // to lists by configure_id value, not by position.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The cursor is closed in the finally below, on every path including the early return.
        final Cursor _cursor = __db.query(_stmt);
        try {
            final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
            // getColumnIndex returns -1 for a missing column; in that case no list is filled and
            // the callers get items whose media lists stay empty.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Unlike configure_id above, these columns are looked up with OrThrow, so a missing
            // one raises an exception instead of silently skipping the fill.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
            final int _cursorIndexOfMediaName = _cursor.getColumnIndexOrThrow("media_name");
            final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
            final int _cursorIndexOfMediaType = _cursor.getColumnIndexOrThrow("media_type");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            while(_cursor.moveToNext()) {
                // Media rows with a NULL configure_id cannot belong to any feed and are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // _map is whichever map this call received, a chunk or the caller's map. Both
                    // hold the same list objects, so the media is added where the feed item will
                    // see it.
                    ArrayList<MediaDetails> _tmpRelation = _map.get(_tmpKey);
                    // A null here means the configure_id was not one of the requested keys; such
                    // rows are ignored.
                    if (_tmpRelation != null) {
                        final MediaDetails _item_1;
                        _item_1 = new MediaDetails();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final long _tmpConfigureId;
                        _tmpConfigureId = _cursor.getLong(_cursorIndexOfConfigureId);
                        _item_1.setConfigureId(_tmpConfigureId);
                        final String _tmpMediaName;
                        _tmpMediaName = _cursor.getString(_cursorIndexOfMediaName);
                        _item_1.setMediaName(_tmpMediaName);
                        final String _tmpMediaPath;
                        _tmpMediaPath = _cursor.getString(_cursorIndexOfMediaPath);
                        _item_1.setMediaPath(_tmpMediaPath);
                        final String _tmpMediaType;
                        _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
                        _item_1.setMediaType(_tmpMediaType);
                        final Double _tmpLatitude;
                        // Coordinates stay null when the column is NULL instead of being read as a
                        // number, keeping absent and zero apart.
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        _item_1.setLatitude(_tmpLatitude);
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        _item_1.setLongitude(_tmpLongitude);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        _item_1.setAddress(_tmpAddress);
                        // Several media rows with the same configure_id all go into the same list,
                        // in cursor order.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns every feed with is_local=1, oldest posted_on first, each wrapped with its media. One
     * pass over the cursor builds the items and registers one media list per feed id. A single
     * batched fetch then fills those lists before the result is returned, so callers see complete
     * media lists.
     */
    @Override
    public List<FeedWithMedia> getFeedOffline() {
        // SELECT * supplies all twenty columns that the index lookups below require; a column
        // missing from the table makes getColumnIndexOrThrow throw before any row is read.
        final String _sql = "SELECT * from news_feed_details where is_local=1 order by posted_on ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Maps each feed id to the media list shared with that feed's FeedWithMedia; two rows
            // with the same id would share one list.
            final ArrayMap<Long, ArrayList<MediaDetails>> _collectionFeedMediaDetails = new ArrayMap<Long, ArrayList<MediaDetails>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
            final int _cursorIndexOfPostedBy = _cursor.getColumnIndexOrThrow("posted_by");
            final int _cursorIndexOfPartyRoleId = _cursor.getColumnIndexOrThrow("party_role_id");
            final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfTextDescription = _cursor.getColumnIndexOrThrow("text_description");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feed_type");
            final int _cursorIndexOfExternalLink = _cursor.getColumnIndexOrThrow("external_link");
            final int _cursorIndexOfPartyRole = _cursor.getColumnIndexOrThrow("party_role");
            final int _cursorIndexOfParameterCategory = _cursor.getColumnIndexOrThrow("parameter_category");
            final int _cursorIndexOfNotifyAll = _cursor.getColumnIndexOrThrow("is_notify_all");
            final int _cursorIndexOfParameterRowId = _cursor.getColumnIndexOrThrow("parameter_row_id");
            final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
            final int _cursorIndexOfFeedBackgroundId = _cursor.getColumnIndexOrThrow("feedBackgroundId");
            final int _cursorIndexOfPostedOn = _cursor.getColumnIndexOrThrow("posted_on");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
            final int _cursorIndexOfPrivateUpload = _cursor.getColumnIndexOrThrow("private_uploads");
            final int _cursorIndexOfPrivateFeed = _cursor.getColumnIndexOrThrow("is_private_feed");
            // Sized from the row count so the list does not regrow during the loop.
            final List<FeedWithMedia> _result = new ArrayList<FeedWithMedia>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FeedWithMedia _item;
                NewsFeedDetails _tmpNewsFeedDetails;
                final boolean _cursorIsNullCheck;
                // Short-circuits at the first non-null column. Only a row whose twenty columns are
                // all NULL produces a null newsFeedDetails; any other row produces a full entity.
                _cursorIsNullCheck = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfPostedBy) && _cursor.isNull(_cursorIndexOfPartyRoleId) && _cursor.isNull(_cursorIndexOfTeamName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTextDescription) && _cursor.isNull(_cursorIndexOfFeedType) && _cursor.isNull(_cursorIndexOfExternalLink) && _cursor.isNull(_cursorIndexOfPartyRole) && _cursor.isNull(_cursorIndexOfParameterCategory) && _cursor.isNull(_cursorIndexOfNotifyAll) && _cursor.isNull(_cursorIndexOfParameterRowId) && _cursor.isNull(_cursorIndexOfParameterId) && _cursor.isNull(_cursorIndexOfFeedBackgroundId) && _cursor.isNull(_cursorIndexOfPostedOn) && _cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfIsLocal) && _cursor.isNull(_cursorIndexOfPrivateUpload) && _cursor.isNull(_cursorIndexOfPrivateFeed);
                if (_cursorIsNullCheck) {
                    _tmpNewsFeedDetails = null;
                } else {
                    _tmpNewsFeedDetails = new NewsFeedDetails();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _tmpNewsFeedDetails.setId(_tmpId);
                    final String _tmpOwnerId;
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                    _tmpNewsFeedDetails.setOwnerId(_tmpOwnerId);
                    final String _tmpPostedBy;
                    _tmpPostedBy = _cursor.getString(_cursorIndexOfPostedBy);
                    _tmpNewsFeedDetails.setPostedBy(_tmpPostedBy);
                    final String _tmpPartyRoleId;
                    _tmpPartyRoleId = _cursor.getString(_cursorIndexOfPartyRoleId);
                    _tmpNewsFeedDetails.setPartyRoleId(_tmpPartyRoleId);
                    final String _tmpTeamName;
                    _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                    _tmpNewsFeedDetails.setTeamName(_tmpTeamName);
                    final String _tmpDescription;
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    _tmpNewsFeedDetails.setDescription(_tmpDescription);
                    final String _tmpTextDescription;
                    _tmpTextDescription = _cursor.getString(_cursorIndexOfTextDescription);
                    _tmpNewsFeedDetails.setTextDescription(_tmpTextDescription);
                    final String _tmpFeedType;
                    _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                    _tmpNewsFeedDetails.setFeedType(_tmpFeedType);
                    final String _tmpExternalLink;
                    _tmpExternalLink = _cursor.getString(_cursorIndexOfExternalLink);
                    _tmpNewsFeedDetails.setExternalLink(_tmpExternalLink);
                    final String _tmpPartyRole;
                    _tmpPartyRole = _cursor.getString(_cursorIndexOfPartyRole);
                    _tmpNewsFeedDetails.setPartyRole(_tmpPartyRole);
                    final String _tmpParameterCategory;
                    _tmpParameterCategory = _cursor.getString(_cursorIndexOfParameterCategory);
                    _tmpNewsFeedDetails.setParameterCategory(_tmpParameterCategory);
                    final boolean _tmpNotifyAll;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfNotifyAll);
                    // Any nonzero value reads as true, mirroring the 1 or 0 written by the insert
                    // adapter.
                    _tmpNotifyAll = _tmp != 0;
                    _tmpNewsFeedDetails.setNotifyAll(_tmpNotifyAll);
                    final String _tmpParameterRowId;
                    _tmpParameterRowId = _cursor.getString(_cursorIndexOfParameterRowId);
                    _tmpNewsFeedDetails.setParameterRowId(_tmpParameterRowId);
                    final String _tmpParameterId;
                    _tmpParameterId = _cursor.getString(_cursorIndexOfParameterId);
                    _tmpNewsFeedDetails.setParameterId(_tmpParameterId);
                    final String _tmpFeedBackgroundId;
                    _tmpFeedBackgroundId = _cursor.getString(_cursorIndexOfFeedBackgroundId);
                    _tmpNewsFeedDetails.setFeedBackgroundId(_tmpFeedBackgroundId);
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfPostedOn);
                    // Reverses the conversion applied on insert, turning the stored long back into
                    // a calendar.
                    _tmpNewsFeedDetails.setPostedOn(__dateConverter.dateStampToCalendar(_tmp_1));
                    final int _tmpScore;
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                    _tmpNewsFeedDetails.setScore(_tmpScore);
                    final boolean _tmpIsLocal;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocal);
                    _tmpIsLocal = _tmp_2 != 0;
                    _tmpNewsFeedDetails.setLocal(_tmpIsLocal);
                    final boolean _tmpIsPrivateUpload;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfPrivateUpload);
                    _tmpIsPrivateUpload = _tmp_3 != 0;
                    _tmpNewsFeedDetails.setPrivateUpload(_tmpIsPrivateUpload);
                    final boolean _tmpIsPrivateFeed;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfPrivateFeed);
                    _tmpIsPrivateFeed = _tmp_4 != 0;
                    _tmpNewsFeedDetails.setPrivateFeed(_tmpIsPrivateFeed);
                }
                _item = new FeedWithMedia();
                // A row with a NULL id gets no media list: setFeedMediaDetails is not called for
                // it, and fetchRelationshipMediaDetails never sees it.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    // Reuses the existing list for a repeated id, so both items are filled by the
                    // same fetch.
                    ArrayList<MediaDetails> _tmpFeedMediaDetailsCollection = _collectionFeedMediaDetails.get(_tmpKey);
                    if (_tmpFeedMediaDetailsCollection == null) {
                        _tmpFeedMediaDetailsCollection = new ArrayList<MediaDetails>();
                        _collectionFeedMediaDetails.put(_tmpKey, _tmpFeedMediaDetailsCollection);
                    }
                    // The list is still empty at this point; it is filled in place after the loop
                    // ends.
                    _item.setFeedMediaDetails(_tmpFeedMediaDetailsCollection);
                }
                _item.newsFeedDetails = _tmpNewsFeedDetails;
                _result.add(_item);
            }
            // Runs once for all feeds, so media costs one query per 999 feeds rather than one per
            // feed. For example, 150 local feeds need a single media query.
            fetchRelationshipMediaDetails(_collectionFeedMediaDetails);
            return _result;
        } finally {
            // The cursor is closed and the pooled statement is released even when mapping throws,
            // for example when a required column is missing.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping and media fill as getFeedOffline, but restricted to local rows whose
     * private_uploads equals val, and sorted newest first. Because the insert adapter stores only
     * 1 or 0, val 1 returns private uploads, val 0 returns the others, and any other value matches
     * nothing.
     */
    @Override
    public List<FeedWithMedia> getPrivateFeedOffline(int val) {
        final String _sql = "SELECT * from news_feed_details where is_local=1 and private_uploads=? order by posted_on DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single placeholder is bound as a long, so it compares numerically with the stored 1
        // or 0.
        _statement.bindLong(_argIndex, val);
        // The query runs here; the cursor it returns is closed by the finally block below.
        final Cursor _cursor = __db.query(_statement);
        try {
            final ArrayMap<Long, ArrayList<MediaDetails>> _collectionFeedMediaDetails = new ArrayMap<Long, ArrayList<MediaDetails>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
            final int _cursorIndexOfPostedBy = _cursor.getColumnIndexOrThrow("posted_by");
            final int _cursorIndexOfPartyRoleId = _cursor.getColumnIndexOrThrow("party_role_id");
            final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfTextDescription = _cursor.getColumnIndexOrThrow("text_description");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feed_type");
            final int _cursorIndexOfExternalLink = _cursor.getColumnIndexOrThrow("external_link");
            final int _cursorIndexOfPartyRole = _cursor.getColumnIndexOrThrow("party_role");
            final int _cursorIndexOfParameterCategory = _cursor.getColumnIndexOrThrow("parameter_category");
            final int _cursorIndexOfNotifyAll = _cursor.getColumnIndexOrThrow("is_notify_all");
            final int _cursorIndexOfParameterRowId = _cursor.getColumnIndexOrThrow("parameter_row_id");
            final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
            final int _cursorIndexOfFeedBackgroundId = _cursor.getColumnIndexOrThrow("feedBackgroundId");
            final int _cursorIndexOfPostedOn = _cursor.getColumnIndexOrThrow("posted_on");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
            final int _cursorIndexOfPrivateUpload = _cursor.getColumnIndexOrThrow("private_uploads");
            final int _cursorIndexOfPrivateFeed = _cursor.getColumnIndexOrThrow("is_private_feed");
            final List<FeedWithMedia> _result = new ArrayList<FeedWithMedia>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FeedWithMedia _item;
                NewsFeedDetails _tmpNewsFeedDetails;
                final boolean _cursorIsNullCheck;
                _cursorIsNullCheck = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfPostedBy) && _cursor.isNull(_cursorIndexOfPartyRoleId) && _cursor.isNull(_cursorIndexOfTeamName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTextDescription) && _cursor.isNull(_cursorIndexOfFeedType) && _cursor.isNull(_cursorIndexOfExternalLink) && _cursor.isNull(_cursorIndexOfPartyRole) && _cursor.isNull(_cursorIndexOfParameterCategory) && _cursor.isNull(_cursorIndexOfNotifyAll) && _cursor.isNull(_cursorIndexOfParameterRowId) && _cursor.isNull(_cursorIndexOfParameterId) && _cursor.isNull(_cursorIndexOfFeedBackgroundId) && _cursor.isNull(_cursorIndexOfPostedOn) && _cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfIsLocal) && _cursor.isNull(_cursorIndexOfPrivateUpload) && _cursor.isNull(_cursorIndexOfPrivateFeed);
                if (_cursorIsNullCheck) {
                    _tmpNewsFeedDetails = null;
                } else {
                    _tmpNewsFeedDetails = new NewsFeedDetails();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _tmpNewsFeedDetails.setId(_tmpId);
                    final String _tmpOwnerId;
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                    _tmpNewsFeedDetails.setOwnerId(_tmpOwnerId);
                    final String _tmpPostedBy;
                    _tmpPostedBy = _cursor.getString(_cursorIndexOfPostedBy);
                    _tmpNewsFeedDetails.setPostedBy(_tmpPostedBy);
                    final String _tmpPartyRoleId;
                    _tmpPartyRoleId = _cursor.getString(_cursorIndexOfPartyRoleId);
                    _tmpNewsFeedDetails.setPartyRoleId(_tmpPartyRoleId);
                    final String _tmpTeamName;
                    _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                    _tmpNewsFeedDetails.setTeamName(_tmpTeamName);
                    final String _tmpDescription;
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    _tmpNewsFeedDetails.setDescription(_tmpDescription);
                    final String _tmpTextDescription;
                    _tmpTextDescription = _cursor.getString(_cursorIndexOfTextDescription);
                    _tmpNewsFeedDetails.setTextDescription(_tmpTextDescription);
                    final String _tmpFeedType;
                    _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                    _tmpNewsFeedDetails.setFeedType(_tmpFeedType);
                    final String _tmpExternalLink;
                    _tmpExternalLink = _cursor.getString(_cursorIndexOfExternalLink);
                    _tmpNewsFeedDetails.setExternalLink(_tmpExternalLink);
                    final String _tmpPartyRole;
                    _tmpPartyRole = _cursor.getString(_cursorIndexOfPartyRole);
                    _tmpNewsFeedDetails.setPartyRole(_tmpPartyRole);
                    final String _tmpParameterCategory;
                    _tmpParameterCategory = _cursor.getString(_cursorIndexOfParameterCategory);
                    _tmpNewsFeedDetails.setParameterCategory(_tmpParameterCategory);
                    final boolean _tmpNotifyAll;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfNotifyAll);
                    _tmpNotifyAll = _tmp != 0;
                    _tmpNewsFeedDetails.setNotifyAll(_tmpNotifyAll);
                    final String _tmpParameterRowId;
                    _tmpParameterRowId = _cursor.getString(_cursorIndexOfParameterRowId);
                    _tmpNewsFeedDetails.setParameterRowId(_tmpParameterRowId);
                    final String _tmpParameterId;
                    _tmpParameterId = _cursor.getString(_cursorIndexOfParameterId);
                    _tmpNewsFeedDetails.setParameterId(_tmpParameterId);
                    final String _tmpFeedBackgroundId;
                    _tmpFeedBackgroundId = _cursor.getString(_cursorIndexOfFeedBackgroundId);
                    _tmpNewsFeedDetails.setFeedBackgroundId(_tmpFeedBackgroundId);
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfPostedOn);
                    _tmpNewsFeedDetails.setPostedOn(__dateConverter.dateStampToCalendar(_tmp_1));
                    final int _tmpScore;
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                    _tmpNewsFeedDetails.setScore(_tmpScore);
                    final boolean _tmpIsLocal;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocal);
                    _tmpIsLocal = _tmp_2 != 0;
                    _tmpNewsFeedDetails.setLocal(_tmpIsLocal);
                    final boolean _tmpIsPrivateUpload;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfPrivateUpload);
                    _tmpIsPrivateUpload = _tmp_3 != 0;
                    _tmpNewsFeedDetails.setPrivateUpload(_tmpIsPrivateUpload);
                    final boolean _tmpIsPrivateFeed;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfPrivateFeed);
                    _tmpIsPrivateFeed = _tmp_4 != 0;
                    _tmpNewsFeedDetails.setPrivateFeed(_tmpIsPrivateFeed);
                }
                _item = new FeedWithMedia();
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<MediaDetails> _tmpFeedMediaDetailsCollection = _collectionFeedMediaDetails.get(_tmpKey);
                    if (_tmpFeedMediaDetailsCollection == null) {
                        _tmpFeedMediaDetailsCollection = new ArrayList<MediaDetails>();
                        _collectionFeedMediaDetails.put(_tmpKey, _tmpFeedMediaDetailsCollection);
                    }
                    _item.setFeedMediaDetails(_tmpFeedMediaDetailsCollection);
                }
                _item.newsFeedDetails = _tmpNewsFeedDetails;
                _result.add(_item);
            }
            // Fills every collected media list in batches before the result reaches the caller,
            // exactly as in getFeedOffline.
            fetchRelationshipMediaDetails(_collectionFeedMediaDetails);
            return _result;
        } finally {
            // Cleanup mirrors getFeedOffline: the cursor is closed and the pooled statement is
            // released on every exit.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns local feeds whose private_uploads is 0, oldest first, with the same mapping and
     * media fill as getFeedOffline. It selects the same rows as getPrivateFeedOffline(0), sorted
     * ascending instead of descending.
     */
    @Override
    public List<FeedWithMedia> getPublicFeedOffline() {
        // The 0 is written into the SQL text, so this query takes no bound arguments.
        final String _sql = "SELECT * from news_feed_details where is_local=1 and private_uploads=0 order by posted_on ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final ArrayMap<Long, ArrayList<MediaDetails>> _collectionFeedMediaDetails = new ArrayMap<Long, ArrayList<MediaDetails>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
            final int _cursorIndexOfPostedBy = _cursor.getColumnIndexOrThrow("posted_by");
            final int _cursorIndexOfPartyRoleId = _cursor.getColumnIndexOrThrow("party_role_id");
            final int _cursorIndexOfTeamName = _cursor.getColumnIndexOrThrow("team_name");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfTextDescription = _cursor.getColumnIndexOrThrow("text_description");
            final int _cursorIndexOfFeedType = _cursor.getColumnIndexOrThrow("feed_type");
            final int _cursorIndexOfExternalLink = _cursor.getColumnIndexOrThrow("external_link");
            final int _cursorIndexOfPartyRole = _cursor.getColumnIndexOrThrow("party_role");
            final int _cursorIndexOfParameterCategory = _cursor.getColumnIndexOrThrow("parameter_category");
            final int _cursorIndexOfNotifyAll = _cursor.getColumnIndexOrThrow("is_notify_all");
            final int _cursorIndexOfParameterRowId = _cursor.getColumnIndexOrThrow("parameter_row_id");
            final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
            final int _cursorIndexOfFeedBackgroundId = _cursor.getColumnIndexOrThrow("feedBackgroundId");
            final int _cursorIndexOfPostedOn = _cursor.getColumnIndexOrThrow("posted_on");
            final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
            final int _cursorIndexOfPrivateUpload = _cursor.getColumnIndexOrThrow("private_uploads");
            final int _cursorIndexOfPrivateFeed = _cursor.getColumnIndexOrThrow("is_private_feed");
            final List<FeedWithMedia> _result = new ArrayList<FeedWithMedia>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FeedWithMedia _item;
                NewsFeedDetails _tmpNewsFeedDetails;
                final boolean _cursorIsNullCheck;
                _cursorIsNullCheck = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfPostedBy) && _cursor.isNull(_cursorIndexOfPartyRoleId) && _cursor.isNull(_cursorIndexOfTeamName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTextDescription) && _cursor.isNull(_cursorIndexOfFeedType) && _cursor.isNull(_cursorIndexOfExternalLink) && _cursor.isNull(_cursorIndexOfPartyRole) && _cursor.isNull(_cursorIndexOfParameterCategory) && _cursor.isNull(_cursorIndexOfNotifyAll) && _cursor.isNull(_cursorIndexOfParameterRowId) && _cursor.isNull(_cursorIndexOfParameterId) && _cursor.isNull(_cursorIndexOfFeedBackgroundId) && _cursor.isNull(_cursorIndexOfPostedOn) && _cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfIsLocal) && _cursor.isNull(_cursorIndexOfPrivateUpload) && _cursor.isNull(_cursorIndexOfPrivateFeed);
                if (_cursorIsNullCheck) {
                    _tmpNewsFeedDetails = null;
                } else {
                    _tmpNewsFeedDetails = new NewsFeedDetails();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _tmpNewsFeedDetails.setId(_tmpId);
                    final String _tmpOwnerId;
                    _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                    _tmpNewsFeedDetails.setOwnerId(_tmpOwnerId);
                    final String _tmpPostedBy;
                    _tmpPostedBy = _cursor.getString(_cursorIndexOfPostedBy);
                    _tmpNewsFeedDetails.setPostedBy(_tmpPostedBy);
                    final String _tmpPartyRoleId;
                    _tmpPartyRoleId = _cursor.getString(_cursorIndexOfPartyRoleId);
                    _tmpNewsFeedDetails.setPartyRoleId(_tmpPartyRoleId);
                    final String _tmpTeamName;
                    _tmpTeamName = _cursor.getString(_cursorIndexOfTeamName);
                    _tmpNewsFeedDetails.setTeamName(_tmpTeamName);
                    final String _tmpDescription;
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    _tmpNewsFeedDetails.setDescription(_tmpDescription);
                    final String _tmpTextDescription;
                    _tmpTextDescription = _cursor.getString(_cursorIndexOfTextDescription);
                    _tmpNewsFeedDetails.setTextDescription(_tmpTextDescription);
                    final String _tmpFeedType;
                    _tmpFeedType = _cursor.getString(_cursorIndexOfFeedType);
                    _tmpNewsFeedDetails.setFeedType(_tmpFeedType);
                    final String _tmpExternalLink;
                    _tmpExternalLink = _cursor.getString(_cursorIndexOfExternalLink);
                    _tmpNewsFeedDetails.setExternalLink(_tmpExternalLink);
                    final String _tmpPartyRole;
                    _tmpPartyRole = _cursor.getString(_cursorIndexOfPartyRole);
                    _tmpNewsFeedDetails.setPartyRole(_tmpPartyRole);
                    final String _tmpParameterCategory;
                    _tmpParameterCategory = _cursor.getString(_cursorIndexOfParameterCategory);
                    _tmpNewsFeedDetails.setParameterCategory(_tmpParameterCategory);
                    final boolean _tmpNotifyAll;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfNotifyAll);
                    _tmpNotifyAll = _tmp != 0;
                    _tmpNewsFeedDetails.setNotifyAll(_tmpNotifyAll);
                    final String _tmpParameterRowId;
                    _tmpParameterRowId = _cursor.getString(_cursorIndexOfParameterRowId);
                    _tmpNewsFeedDetails.setParameterRowId(_tmpParameterRowId);
                    final String _tmpParameterId;
                    _tmpParameterId = _cursor.getString(_cursorIndexOfParameterId);
                    _tmpNewsFeedDetails.setParameterId(_tmpParameterId);
                    final String _tmpFeedBackgroundId;
                    _tmpFeedBackgroundId = _cursor.getString(_cursorIndexOfFeedBackgroundId);
                    _tmpNewsFeedDetails.setFeedBackgroundId(_tmpFeedBackgroundId);
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfPostedOn);
                    _tmpNewsFeedDetails.setPostedOn(__dateConverter.dateStampToCalendar(_tmp_1));
                    final int _tmpScore;
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                    _tmpNewsFeedDetails.setScore(_tmpScore);
                    final boolean _tmpIsLocal;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocal);
                    _tmpIsLocal = _tmp_2 != 0;
                    _tmpNewsFeedDetails.setLocal(_tmpIsLocal);
                    final boolean _tmpIsPrivateUpload;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfPrivateUpload);
                    _tmpIsPrivateUpload = _tmp_3 != 0;
                    _tmpNewsFeedDetails.setPrivateUpload(_tmpIsPrivateUpload);
                    final boolean _tmpIsPrivateFeed;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfPrivateFeed);
                    _tmpIsPrivateFeed = _tmp_4 != 0;
                    _tmpNewsFeedDetails.setPrivateFeed(_tmpIsPrivateFeed);
                }
                _item = new FeedWithMedia();
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    ArrayList<MediaDetails> _tmpFeedMediaDetailsCollection = _collectionFeedMediaDetails.get(_tmpKey);
                    if (_tmpFeedMediaDetailsCollection == null) {
                        _tmpFeedMediaDetailsCollection = new ArrayList<MediaDetails>();
                        _collectionFeedMediaDetails.put(_tmpKey, _tmpFeedMediaDetailsCollection);
                    }
                    _item.setFeedMediaDetails(_tmpFeedMediaDetailsCollection);
                }
                _item.newsFeedDetails = _tmpNewsFeedDetails;
                _result.add(_item);
            }
            // One batched media fill for all rows read, as in the other readers.
            fetchRelationshipMediaDetails(_collectionFeedMediaDetails);
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the inherited insertAllFeeds body inside one transaction and returns its result. The
     * transaction is marked successful only if that body returns normally; if it throws,
     * endTransaction rolls back every write made since beginTransaction.
     */
    @Override
    public boolean insertAllFeeds(NewsFeedDetails newsFeedDetails) {
        __db.beginTransaction();
        try {
            boolean _result = super.insertAllFeeds(newsFeedDetails);
            // Skipped when super throws, which is what makes endTransaction discard the work
            // instead of committing it.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one feed row and returns the row id the insert reports. Nothing here
     * writes that id back into the entity, so for an entity passed in with id 0 this return value
     * is the way the caller learns the stored key.
     */
    @Override
    public long insertFeed(NewsFeedDetails newsFeedDetails) {
        __db.beginTransaction();
        try {
            // The adapter binds the entity's fields in the order of its INSERT column list before
            // executing the statement.
            long _result = __insertionAdapterOfNewsFeedDetails.insertAndReturnId(newsFeedDetails);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same as insertFeed for one media row. To attach media to a feed, configure_id must hold that
     * feed's id, because that is the value the readers match on.
     */
    @Override
    public long insertMediaDetails(MediaDetails mediaDetails) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfMediaDetails.insertAndReturnId(mediaDetails);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the highest score among feeds whose posted_on lies between from and to, both ends
     * included, or null when none match. The bounds are compared with the stored long stamps, so
     * callers must pass values on the same scale the converter writes.
     */
    @Override
    public Long newsFeedScore(long from, long to) {
        // max over zero rows still yields one row holding NULL, which is why no match comes back
        // as null rather than as an empty cursor.
        final String _sql = "select max(score) from news_feed_details where posted_on BETWEEN ? and ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Two placeholders are bound in order: index 1 takes the lower bound and index 2 the
        // upper. If from is greater than to, BETWEEN matches nothing.
        _statement.bindLong(_argIndex, from);
        _argIndex = 2;
        _statement.bindLong(_argIndex, to);
        final Cursor _cursor = __db.query(_statement);
        try {
            final Long _result;
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                // A cursor with no row at all also yields null, so callers handle a single null
                // case.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets is_local to 0 on every feed row inside one transaction. Afterwards all three offline
     * readers return empty lists until new local rows arrive.
     */
    @Override
    public void updateLocalFeedsByServer() {
        // Acquired before the transaction and released in the finally, so the shared statement
        // goes back for reuse even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalFeedsByServer.acquire();
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers learn nothing about how many rows
            // changed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLocalFeedsByServer.release(_stmt);
        }
    }
}

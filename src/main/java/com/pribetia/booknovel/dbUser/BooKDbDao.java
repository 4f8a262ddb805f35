/*
 * Maps BooKDb objects to rows of BOO_KDB for greenDAO. createTable and dropTable build the schema.
 * bindValues writes an entity into an insert or update statement, and readEntity fills one back
 * from a cursor. The Property ordinals, the CREATE TABLE column order, the bind indexes (ordinal
 * plus one) and the cursor offsets (ordinal added to offset) must all stay in step.
 */
package com.pribetia.booknovel.dbUser;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOO_KDB".
 */
public class BooKDbDao extends AbstractDao<BooKDb, Long> {

    public static final String TABLENAME = "BOO_KDB";

    /**
     * Columns of the table, read by greenDAO's DaoConfig.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bid = new Property(1, int.class, "bid", false, "BID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property CurChapterNum = new Property(3, int.class, "curChapterNum", false, "CUR_CHAPTER_NUM");
        public final static Property CurPageIndex = new Property(4, int.class, "curPageIndex", false, "CUR_PAGE_INDEX");
    }

    public BooKDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so a row inserted with an unbound id gets a fresh key. BOOK_NAME
        // is the one data column without NOT NULL, matching the one field bound conditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"BOO_KDB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"BID\" INTEGER NOT NULL ," +
                "\"BOOK_NAME\" TEXT," +
                "\"CUR_CHAPTER_NUM\" INTEGER NOT NULL ," +
                "\"CUR_PAGE_INDEX\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOO_KDB\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, BooKDb entity) {
        // Cleared first because a statement can be reused across entities. Without this, a column
        // skipped below would keep the previous entity's value instead of reading as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite picks the key. Bind indexes are the
        // Property ordinal plus one, so Bid at ordinal 1 binds to parameter 2.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBid());
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
        stmt.bindLong(4, entity.getCurChapterNum());
        stmt.bindLong(5, entity.getCurPageIndex());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BooKDb entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected BooKDb readEntity(Cursor cursor, int offset) {
        BooKDb entity = new BooKDb();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, BooKDb entity, int offset) {
        // Reads columns offset to offset + 4 in Property order. The int columns are NOT NULL, so
        // only id and bookName need a null check.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBid(cursor.getInt(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurChapterNum(cursor.getInt(offset + 3));
        entity.setCurPageIndex(cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(BooKDb entity, long rowId) {
        // Copies the SQLite row id into the entity, so that later updates, which need hasKey to be
        // true, can find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(BooKDb entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(BooKDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

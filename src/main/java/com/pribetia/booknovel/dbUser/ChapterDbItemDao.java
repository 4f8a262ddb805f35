/*
 * Maps ChapterDbItem objects to rows of CHAPTER_DB_ITEM for greenDAO. bindValues writes an entity
 * into an insert or update statement, readEntity reads one back from a cursor, and
 * updateKeyAfterInsert copies the new row id into the entity. Property ordinals, CREATE TABLE
 * column order, bind indexes (ordinal plus one) and cursor offsets (ordinal added to offset) all
 * follow the same eight-column order, so a change to one must be made to all of them.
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
 * DAO for table "CHAPTER_DB_ITEM".
 */
public class ChapterDbItemDao extends AbstractDao<ChapterDbItem, Long> {

    public static final String TABLENAME = "CHAPTER_DB_ITEM";

    /**
     * Columns of the table, read by greenDAO's DaoConfig.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(2, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Coin = new Property(4, String.class, "coin", false, "COIN");
        public final static Property Num = new Property(5, String.class, "num", false, "NUM");
        public final static Property Link = new Property(6, String.class, "link", false, "LINK");
        public final static Property Is_buy = new Property(7, int.class, "is_buy", false, "IS_BUY");
    }

    public ChapterDbItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME, COIN, NUM and LINK are the nullable text columns. The int columns are NOT NULL,
        // which is why only the four texts are bound conditionally below.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_DB_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"BOOK_ID\" INTEGER NOT NULL ," +
                "\"CHAPTER_ID\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT," +
                "\"COIN\" TEXT," +
                "\"NUM\" TEXT," +
                "\"LINK\" TEXT," +
                "\"IS_BUY\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_DB_ITEM\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ChapterDbItem entity) {
        // Clearing first means a null text field, which is skipped below, binds as NULL instead of
        // keeping a value from the statement's last use.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getChapterId());
        // The four strings sit at ordinals 3 to 6, so text i binds to parameter 4 + i: name to 4,
        // coin to 5, num to 6 and link to 7.
        String[] texts = {entity.getName(), entity.getCoin(), entity.getNum(), entity.getLink()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(4 + i, texts[i]);
            }
        }
        // IS_BUY is the eighth column and comes after the texts, so its index is fixed at 8 rather
        // than taken from the loop.
        stmt.bindLong(8, entity.getIs_buy());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterDbItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ChapterDbItem readEntity(Cursor cursor, int offset) {
        ChapterDbItem entity = new ChapterDbItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ChapterDbItem entity, int offset) {
        // Columns run from offset to offset + 7 in Property order, which is the same order
        // bindValues uses one-based.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setChapterId(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_buy(cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(ChapterDbItem entity, long rowId) {
        // Without this the entity keeps a null id, and a later update has no key to find its row
        // by.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ChapterDbItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(ChapterDbItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

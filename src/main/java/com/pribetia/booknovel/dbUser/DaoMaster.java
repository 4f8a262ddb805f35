/*
 * Builds a greenDAO schema of two tables, BOO_KDB and CHAPTER_DB_ITEM. The constructor registers
 * both DAO classes so their configs land in daoConfigMap, and each newSession turns those configs
 * into a DaoSession. OpenHelper creates the tables on a new database, and DevOpenHelper rebuilds
 * them on a version change.
 */
package com.pribetia.booknovel.dbUser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the greenDAO schema: creates the tables and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper. Raising it makes DevOpenHelper drop and recreate every table on
     * the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        BooKDbDao.createTable(db, ifNotExists);
        ChapterDbItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        BooKDbDao.dropTable(db, ifExists);
        ChapterDbItemDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BooKDbDao.class);
        registerDaoClass(ChapterDbItemDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes the session hand back the same object for any key it has already
        // loaded.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first made.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // No IF NOT EXISTS is needed, since onCreate runs only for a newly created database.
            createAllTables(db, false);
        }
    }

    /**
     * On a schema version change, drops all tables and creates them again: stored rows are lost.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS lets the drop succeed even when a table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

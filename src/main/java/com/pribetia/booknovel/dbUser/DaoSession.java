/*
 * Builds one BooKDbDao and one ChapterDbItemDao from the master's configs and registers each under
 * its entity class, so the session's generic calls reach the right DAO. The two getters hand out
 * these same instances.
 */
package com.pribetia.booknovel.dbUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database, sharing one identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final BooKDbDao booKDbDao;
    private final ChapterDbItemDao chapterDbItemDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that each session gets its own identity scope of the requested type rather
        // than sharing the master's config.
        DaoConfig booKDbDaoConfig = daoConfigMap.get(BooKDbDao.class).clone();
        booKDbDaoConfig.initIdentityScope(type);
        DaoConfig chapterDbItemDaoConfig = daoConfigMap.get(ChapterDbItemDao.class).clone();
        chapterDbItemDaoConfig.initIdentityScope(type);
        booKDbDao = new BooKDbDao(booKDbDaoConfig, this);
        chapterDbItemDao = new ChapterDbItemDao(chapterDbItemDaoConfig, this);
        registerDao(BooKDb.class, booKDbDao);
        registerDao(ChapterDbItem.class, chapterDbItemDao);
    }

    public BooKDbDao getBooKDbDao() {
        return booKDbDao;
    }

    public ChapterDbItemDao getChapterDbItemDao() {
        return chapterDbItemDao;
    }
}

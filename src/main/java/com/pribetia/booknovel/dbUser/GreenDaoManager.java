package com.pribetia.booknovel.dbUser;

import com.pribetia.MyApplication;

import java.util.List;

/**
 * The screens' access to the stored books and chapters, through the application's DaoSession.
 */
public class GreenDaoManager {
    private static final GreenDaoManager INSTANCE = new GreenDaoManager();

    private GreenDaoManager() {
    }

    public static GreenDaoManager getInstance() {
        return INSTANCE;
    }

    private static DaoSession session() {
        return MyApplication.getDaoInstant();
    }

    public List<BooKDb> getParentBookData(int bid) {
        return session().getBooKDbDao().queryBuilder().where(BooKDbDao.Properties.Bid.eq(bid)).list();
    }

    public void insertParentData(BooKDb booKDb) {
        session().getBooKDbDao().insert(booKDb);
    }

    public void updateParentData(BooKDb booKDb) {
        session().getBooKDbDao().update(booKDb);
    }

    public void insertChildrenData(ChapterDbItem chapterDbItem) {
        session().getChapterDbItemDao().insert(chapterDbItem);
    }

    public void updateChildrenData(ChapterDbItem chapterDbItem) {
        session().getChapterDbItemDao().update(chapterDbItem);
    }

    /**
     * The book's chapter rows in the order they were stored, which is chapter order.
     */
    public List<ChapterDbItem> queryChildrenDataAccordField(int bid) {
        return session().getChapterDbItemDao().queryBuilder()
                .where(ChapterDbItemDao.Properties.BookId.eq(bid))
                .orderAsc(ChapterDbItemDao.Properties.Id).list();
    }

    /**
     * The book's row for chapter num, or null when there is none.
     */
    public ChapterDbItem getChapterDbData(int bid, int num) {
        List<ChapterDbItem> rows = session().getChapterDbItemDao().queryBuilder()
                .where(ChapterDbItemDao.Properties.BookId.eq(bid),
                        ChapterDbItemDao.Properties.Num.eq(String.valueOf(num)))
                .limit(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Clears every stored book and chapter row.
     */
    public void deleteCache() {
        session().getChapterDbItemDao().deleteAll();
        session().getBooKDbDao().deleteAll();
    }
}

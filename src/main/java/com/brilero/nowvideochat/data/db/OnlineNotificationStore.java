/*
 * Stores, lists and deletes OnlineNotification rows through a session that the constructor opens
 * on nowvideochat-db. save inserts, findAllByName and findLatest query, delete and deleteAll
 * remove rows, and close releases the connection and helper. The methods use the session directly,
 * so they are meant to be called before close.
 */
package com.brilero.nowvideochat.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brilero.nowvideochat.data.entity.OnlineNotification;

import java.util.List;

/**
 * Opens its own helper and session on the same database file as the other stores; close releases
 * them.
 */
public class OnlineNotificationStore
{
    private Context context;

    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public OnlineNotificationStore(Context context)
    {
        this.context = context;
        openDatabase();
    }

    private void openDatabase()
    {
        helper = new DaoMaster.DevOpenHelper(this.context, "nowvideochat-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }


    public void save(OnlineNotification h)
    {
        daoSession.getOnlineNotificationDao().insert(h);
    }

    public List<OnlineNotification> findAllByName(String name)
    {
        // Compares the names column with the whole argument for equality. When nothing matches, an
        // empty list is returned.
        return daoSession.getOnlineNotificationDao().queryBuilder().where(OnlineNotificationDao.Properties.names.eq(name)).list();
    }

    public void delete(OnlineNotification o)
    {
        daoSession.getOnlineNotificationDao().delete(o);
    }

    public void deleteAll(List<OnlineNotification> list)
    {
        // deleteInTx removes the whole list inside one transaction, so a failure part way rolls
        // back the rows already deleted.
        daoSession.getOnlineNotificationDao().deleteInTx(list);
    }

    public OnlineNotification findLatest()
    {
        // Returns the newest row by time across all names, or null when the table is empty.
        List<OnlineNotification> onlineNotifications = daoSession.getOnlineNotificationDao().queryBuilder().limit(1).orderDesc(OnlineNotificationDao.Properties.time).list();
        if(onlineNotifications != null && onlineNotifications.size() > 0)
        {
            return onlineNotifications.get(0);
        }
        return null;
    }

    public void close()
    {
        // Releases the connection and helper opened by the constructor.
        if (db != null && db.isOpen())
        {
            db.close();
        }
        if (helper != null)
        {
            helper.close();
        }
    }
}

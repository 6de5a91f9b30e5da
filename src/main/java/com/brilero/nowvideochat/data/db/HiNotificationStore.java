/*
 * Stores and looks up HiNotification rows. The constructor opens a DevOpenHelper on the
 * nowvideochat-db file and takes a writable connection and a session. save and findByName go
 * through that session until close releases the connection and helper.
 */
package com.brilero.nowvideochat.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brilero.nowvideochat.data.entity.HiNotification;

import java.util.List;

/**
 * Opens its own helper and session on the shared database file when it is constructed; close
 * releases them.
 */
public class HiNotificationStore
{
    private Context context;

    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public HiNotificationStore(Context context)
    {
        this.context = context;
        openDatabase();
    }

    private void openDatabase()
    {
        // Getting the writable database may run onCreate, or DevOpenHelper's drop-and-recreate
        // onUpgrade, before any query.
        helper = new DaoMaster.DevOpenHelper(this.context, "nowvideochat-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public void save(HiNotification h)
    {
        daoSession.getHiNotificationDao().insert(h);
    }

    public HiNotification findByName(String name)
    {
        // Matches name exactly. greenDAO writes ORDER BY before LIMIT in the SQL whatever the call
        // order, so the single row returned has the largest time, for example 200 over 100.
        List<HiNotification> list = daoSession.getHiNotificationDao().queryBuilder().where(HiNotificationDao.Properties.name.eq(name)).limit(1).orderDesc(HiNotificationDao.Properties.time).list();
        if(list != null && list.size() > 0)
        {
            return list.get(0);
        }
        // A name with no rows gives null.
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

/*
 * Keeps a user and an avatar as rows of their own tables in nowvideochat-db. loadUser pairs the
 * first user row with the first avatar row, so the store treats each table as holding one entry,
 * and clearAll empties both. Every public method except close and isUnavailable first checks
 * isUnavailable. If the connection is closed or missing, it does nothing or returns null.
 */
package com.brilero.nowvideochat.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brilero.nowvideochat.data.entity.Avatar;
import com.brilero.nowvideochat.data.entity.User;

import java.util.List;

public class UserStore
{
    private Context context;

    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public UserStore(Context context)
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

    public void saveUser(User u)
    {
        if (isUnavailable())
        {
            return;
        }
        daoSession.getUserDao().insert(u);
        // A user without an avatar still gets an empty Avatar row, so loadUser later finds one to
        // attach. The new object is also set on u.
        if (u.getAvatar() == null)
        {
            Avatar avatar = new Avatar();
            daoSession.getAvatarDao().insert(avatar);
            u.setAvatar(avatar);
        }
        else
        {
            daoSession.getAvatarDao().insert(u.getAvatar());
        }
    }

    public User loadUser()
    {
        User u = null;
        if (isUnavailable())
        {
            return null;
        }
        // The avatar is read from its own table, not through a key on the user. With no avatar
        // rows, the user comes back with a null avatar.
        List<Avatar> avatar = daoSession.getAvatarDao().loadAll();
        Avatar a = null;
        if (avatar.size() == 0)
        {
            a = null;
        }
        else
        {
            a = avatar.get(0);
        }
        List<User> us = daoSession.getUserDao().loadAll();
        if (us.size() == 0)
        {
            u = null;
        }
        else
        {
            u = us.get(0);
            u.setAvatar(a);
        }
        return u;
    }

    public void updateUser(User user)
    {
        if (isUnavailable())
        {
            return;
        }
        daoSession.getUserDao().update(user);
        // A null avatar leaves the avatar table untouched.
        if (user.getAvatar() != null)
        {
            daoSession.getAvatarDao().update(user.getAvatar());
        }
    }

    public void clearAll()
    {
        if (isUnavailable())
        {
            return;
        }
        daoSession.getUserDao().deleteAll();
        daoSession.getAvatarDao().deleteAll();
    }

    public void close()
    {
        if (db != null && db.isOpen())
        {
            db.close();
        }
        if (helper != null)
        {
            helper.close();
        }
    }

    public boolean isUnavailable()
    {
        // Example: after close, db.isOpen() is false, so this returns true and saveUser, loadUser,
        // updateUser and clearAll do nothing.
        return db == null || helper == null || daoSession == null
                || (!db.isOpen());
    }

}

package com.brilero.nowvideochat.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brilero.nowvideochat.data.entity.Action;

import java.util.List;

/**
 * Keeps the behaviour records waiting for upload; opens its own helper and session on the shared
 * database file.
 */
public class ActionStore
{
    private Context context;

    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public ActionStore(Context context)
    {
        this.context = context;
        openDatabase();
    }

    private void openDatabase()
    {
        // The same file name as the other stores, so the ACTION table sits beside theirs.
        helper = new DaoMaster.DevOpenHelper(this.context, "nowvideochat-db", null);
        // The database is opened writable in the constructor, before any add, get or delete.
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public void addAction(Action action)
    {
        // On success the insert writes the new row id into action's id.
        daoSession.getActionDao().insert(action);
    }

    public List<Action> getActions()
    {
        // Returns every stored record regardless of uid.
        return daoSession.getActionDao().loadAll();
    }

    public void deleteActions(List<Action> actions)
    {
        // Deletes by key in one transaction, so only the rows that were uploaded go.
        daoSession.getActionDao().deleteInTx(actions);
    }
}

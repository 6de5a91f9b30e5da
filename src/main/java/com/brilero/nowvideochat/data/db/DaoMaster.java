/*
 * Ties together the DAOs of schema version 11. The constructor registers each DAO class so its
 * configuration lands in daoConfigMap, and newSession hands that map to a DaoSession. The static
 * create and drop methods run each DAO's table statement in a fixed order. SchemaOpenHelper and
 * DevOpenHelper hook these into the open-helper lifecycle: tables are created on a new file, and
 * DevOpenHelper drops and recreates all of them when the stored version is older than
 * SCHEMA_VERSION.
 */
package com.brilero.nowvideochat.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers the DAO classes of the schema, creates and drops their tables
 * and opens {@link DaoSession}s on a {@link Database}.
 */
public class DaoMaster extends AbstractDaoMaster
{
    /**
     * Passed both to the superclass and to the helper. Raising it sends an existing file with a
     * lower version through onUpgrade, which in DevOpenHelper erases all rows.
     */
    public static final int SCHEMA_VERSION = 11;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists)
    {
        // With ifNotExists false, a table that already exists makes its CREATE TABLE statement
        // fail in SQLite. onCreate passes false because it runs only on a new file.
        AvatarDao.createTable(db, ifNotExists);
        HiNotificationDao.createTable(db, ifNotExists);
        OnlineNotificationDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        ActionDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists)
    {
        AvatarDao.dropTable(db, ifExists);
        HiNotificationDao.dropTable(db, ifExists);
        OnlineNotificationDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        ActionDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db)
    {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db)
    {
        // Each DAO that DaoSession looks up must be registered here, since the session reads each
        // config from daoConfigMap by class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AvatarDao.class);
        registerDaoClass(HiNotificationDao.class);
        registerDaoClass(OnlineNotificationDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(ActionDao.class);
    }

    @Override
    public DaoSession newSession()
    {
        // The default session uses IdentityScopeType.Session, so an entity loaded twice through
        // the same session comes back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type)
    {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in
     * {@link #onCreate(Database)}.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper
    {
        public SchemaOpenHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db)
        {
            Log.i("greenDAO",
                    "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends SchemaOpenHelper
    {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion)
        {
            Log.i("greenDAO",
                    "Upgrading schema from version " + oldVersion + " to "
                            + newVersion + " by dropping all tables");
            // Example: a file at version 10 opened with SCHEMA_VERSION 11 loses every user,
            // avatar, action and notification row here before onCreate builds empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

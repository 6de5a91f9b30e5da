package com.brilero.nowvideochat.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.brilero.nowvideochat.data.entity.OnlineNotification;

/**
 * DAO for table "ONLINE_NOTIFICATION".
 */
public class OnlineNotificationDao extends AbstractDao<OnlineNotification, Long> {

    public static final String TABLENAME = "ONLINE_NOTIFICATION";

    /**
     * Properties of entity OnlineNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its cursor offset. The bind
         * index is ordinal + 1, so idkey (ordinal 3) binds at index 4.
         */
        public final static Property names = new Property(0, String.class, "names", false, "NAMES");
        public final static Property time = new Property(1, long.class, "time", false, "TIME");
        public final static Property nid = new Property(2, int.class, "nid", false, "NID");
        public final static Property idkey = new Property(3, Long.class, "idkey", true, "IDKEY");
    }


    public OnlineNotificationDao(DaoConfig config) {
        super(config);
    }

    public OnlineNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already holds the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_NOTIFICATION\" (" + //
                "\"NAMES\" TEXT," + // 0: names
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"NID\" INTEGER NOT NULL ," + // 2: nid
                "\"IDKEY\" INTEGER PRIMARY KEY );"); // 3: idkey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineNotification entity) {
        // A null names or idkey leaves its slot unbound. Clearing first makes that slot bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String names = entity.getNames();
        if (names != null) {
            stmt.bindString(1, names);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getNid());

        // A null idkey stays unbound, so SQLite assigns the INTEGER PRIMARY KEY on insert.
        Long idkey = entity.getIdkey();
        if (idkey != null) {
            stmt.bindLong(4, idkey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineNotification entity) {
        stmt.clearBindings();

        String names = entity.getNames();
        if (names != null) {
            stmt.bindString(1, names);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getNid());

        Long idkey = entity.getIdkey();
        if (idkey != null) {
            stmt.bindLong(4, idkey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // IDKEY is declared last, so the key sits at offset + 3 rather than at the start of the
        // row.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    public OnlineNotification readEntity(Cursor cursor, int offset) {
        // TIME and NID are NOT NULL, so they are read without an isNull check.
        OnlineNotification entity = new OnlineNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // names
            cursor.getLong(offset + 1), // time
            cursor.getInt(offset + 2), // nid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // idkey
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlineNotification entity, int offset) {
        entity.setNames(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setNid(cursor.getInt(offset + 2));
        entity.setIdkey(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(OnlineNotification entity, long rowId) {
        // Writes the SQLite row id back into the entity so later updates and deletes find the row.
        entity.setIdkey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OnlineNotification entity) {
        if(entity != null) {
            return entity.getIdkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnlineNotification entity) {
        // Unlike getKey, this has no null check on entity.
        return entity.getIdkey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

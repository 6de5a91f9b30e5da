package com.brilero.nowvideochat.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.brilero.nowvideochat.data.entity.HiNotification;

/**
 * DAO for table "HI_NOTIFICATION".
 */
public class HiNotificationDao extends AbstractDao<HiNotification, Long> {

    public static final String TABLENAME = "HI_NOTIFICATION";

    /**
     * Properties of entity HiNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property name = new Property(0, String.class, "name", false, "NAME");
        public final static Property time = new Property(1, long.class, "time", false, "TIME");
        public final static Property nid = new Property(2, int.class, "nid", false, "NID");
        public final static Property count = new Property(3, int.class, "count", false, "COUNT");
        /**
         * The key column is the last one, at ordinal 4. That is why readKey reads offset + 4 and
         * not offset + 0.
         */
        public final static Property idkey = new Property(4, Long.class, "idkey", true, "IDKEY");
    }


    public HiNotificationDao(DaoConfig config) {
        super(config);
    }

    public HiNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IDKEY is declared INTEGER PRIMARY KEY, so SQLite fills it with the row id when it is
        // left unbound on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"HI_NOTIFICATION\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"NID\" INTEGER NOT NULL ," + // 2: nid
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"IDKEY\" INTEGER PRIMARY KEY );"); // 4: idkey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HI_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HiNotification entity) {
        // The statement is reused between entities. Clearing it keeps a null name or idkey from
        // inheriting the previous entity's value.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        // time, nid and count are primitives and are always bound, which matches their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getNid());
        stmt.bindLong(4, entity.getCount());

        Long idkey = entity.getIdkey();
        if (idkey != null) {
            // Bound last, at index 5, because the key is the fifth column.
            stmt.bindLong(5, idkey);
        }
    }

    /**
     * Same bindings for the Android SQLiteStatement. Both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HiNotification entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getNid());
        stmt.bindLong(4, entity.getCount());

        Long idkey = entity.getIdkey();
        if (idkey != null) {
            stmt.bindLong(5, idkey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits four columns after this entity's first column in the cursor.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }

    @Override
    public HiNotification readEntity(Cursor cursor, int offset) {
        // Only name and idkey can come back as null. The other three are read as primitives.
        HiNotification entity = new HiNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.getLong(offset + 1), // time
            cursor.getInt(offset + 2), // nid
            cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // idkey
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HiNotification entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setNid(cursor.getInt(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setIdkey(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HiNotification entity, long rowId) {
        // The new row id goes into idkey, since this table has no id field.
        entity.setIdkey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HiNotification entity) {
        if(entity != null) {
            return entity.getIdkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HiNotification entity) {
        // An entity without an idkey counts as not yet stored.
        return entity.getIdkey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows entities to be updated in place by idkey.
        return true;
    }

}

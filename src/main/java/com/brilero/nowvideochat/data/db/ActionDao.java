package com.brilero.nowvideochat.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.brilero.nowvideochat.data.entity.Action;

/**
 * DAO for table "ACTION".
 */
public class ActionDao extends AbstractDao<Action, Long> {

    public static final String TABLENAME = "ACTION";

    /**
     * Properties of entity Action.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0..4 must match the column order in createTable and the offsets used in
         * readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property time = new Property(2, String.class, "time", false, "TIME");
        public final static Property str1 = new Property(3, String.class, "str1", false, "STR1");
        public final static Property str2 = new Property(4, String.class, "str2", false, "STR2");
    }


    public ActionDao(DaoConfig config) {
        super(config);
    }

    public ActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, SQLite assigns a row id on insert whenever
        // id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"TIME\" TEXT," + // 2: time
                "\"STR1\" TEXT," + // 3: str1
                "\"STR2\" TEXT);"); // 4: str2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Action entity) {
        // The statement is reused between entities. Clearing it makes each null field bind as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each one is the property ordinal plus 1.
            stmt.bindLong(1, id);
        }
        // uid is a primitive and is always bound, which matches its NOT NULL column.
        stmt.bindLong(2, entity.getUid());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        String str1 = entity.getStr1();
        if (str1 != null) {
            stmt.bindString(4, str1);
        }

        String str2 = entity.getStr2();
        if (str2 != null) {
            stmt.bindString(5, str2);
        }
    }

    /**
     * Same bindings for the Android SQLiteStatement. Both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Action entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        String str1 = entity.getStr1();
        if (str1 != null) {
            stmt.bindString(4, str1);
        }

        String str2 = entity.getStr2();
        if (str2 != null) {
            stmt.bindString(5, str2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, and the key is its column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Action readEntity(Cursor cursor, int offset) {
        // Nullable columns come back as null. uid reads as an int straight from the cursor.
        Action entity = new Action( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // str1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // str2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Action entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStr1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStr2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Action entity, long rowId) {
        // The new row id becomes the entity's id, so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Action entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Action entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows entities to be updated in place by key.
        return true;
    }

}

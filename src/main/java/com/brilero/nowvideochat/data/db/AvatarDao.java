package com.brilero.nowvideochat.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.brilero.nowvideochat.data.entity.Avatar;

/**
 * DAO for table "AVATAR".
 */
public class AvatarDao extends AbstractDao<Avatar, Long> {

    public static final String TABLENAME = "AVATAR";

    /**
     * Properties of entity Avatar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0..2 must match the column order in createTable and the offsets used in
         * readEntity.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property url = new Property(1, String.class, "url", false, "URL");
        public final static Property extendjson = new Property(2, String.class, "extendjson", false, "EXTENDJSON");
    }


    public AvatarDao(DaoConfig config) {
        super(config);
    }

    public AvatarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, SQLite assigns a row id on insert whenever
        // id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"AVATAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"EXTENDJSON\" TEXT);"); // 2: extendjson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AVATAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Avatar entity) {
        // The statement is reused between entities. Clearing it makes a null url or extendjson
        // bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each one is the property ordinal plus 1.
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String extendjson = entity.getExtendjson();
        if (extendjson != null) {
            stmt.bindString(3, extendjson);
        }
    }

    /**
     * Same bindings for the Android SQLiteStatement. Both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Avatar entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String extendjson = entity.getExtendjson();
        if (extendjson != null) {
            stmt.bindString(3, extendjson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, and the key is its column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Avatar readEntity(Cursor cursor, int offset) {
        // All three columns are nullable, and each one comes back as null when the column is NULL.
        Avatar entity = new Avatar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // extendjson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Avatar entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtendjson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Avatar entity, long rowId) {
        // The new row id becomes the entity's id, so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Avatar entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Avatar entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows entities to be updated in place by key.
        return true;
    }

}

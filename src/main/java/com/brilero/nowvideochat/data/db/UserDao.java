package com.brilero.nowvideochat.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.brilero.nowvideochat.data.entity.User;

/**
 * DAO for table "USER". The avatar is not a column; it is kept in table "AVATAR".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the createTable column order and the cursor offsets. The bind index is
         * ordinal + 1 because SQLite binds from 1: name is ordinal 2, offset + 2, bound at index
         * 3.
         */
        public final static Property idkey = new Property(0, Long.class, "idkey", true, "IDKEY");
        public final static Property id = new Property(1, int.class, "id", false, "ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property phone = new Property(3, String.class, "phone", false, "PHONE");
        /**
         * Booleans are stored as INTEGER NOT NULL, written as 1 or 0.
         */
        public final static Property sex = new Property(4, boolean.class, "sex", false, "SEX");
        public final static Property city = new Property(5, String.class, "city", false, "CITY");
        public final static Property province = new Property(6, String.class, "province", false, "PROVINCE");
        public final static Property country = new Property(7, String.class, "country", false, "COUNTRY");
        public final static Property language = new Property(8, String.class, "language", false, "LANGUAGE");
        public final static Property access_token = new Property(9, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property unionid = new Property(10, String.class, "unionid", false, "UNIONID");
        public final static Property openid = new Property(11, String.class, "openid", false, "OPENID");
        public final static Property created_at = new Property(12, String.class, "created_at", false, "CREATED_AT");
        public final static Property updated_at = new Property(13, String.class, "updated_at", false, "UPDATED_AT");
        public final static Property channel_id = new Property(14, String.class, "channel_id", false, "CHANNEL_ID");
        public final static Property number = new Property(15, String.class, "number", false, "NUMBER");
        public final static Property extendjson = new Property(16, String.class, "extendjson", false, "EXTENDJSON");
        public final static Property upload_contacts = new Property(17, boolean.class, "upload_contacts", false, "UPLOAD_CONTACTS");
        public final static Property number_update = new Property(18, boolean.class, "number_update", false, "NUMBER_UPDATE");
        public final static Property client_type = new Property(19, String.class, "client_type", false, "CLIENT_TYPE");
        /**
         * version is an int column declared NOT NULL, so it is never read as null.
         */
        public final static Property version = new Property(20, int.class, "version", false, "VERSION");
        public final static Property inter_code = new Property(21, String.class, "inter_code", false, "INTER_CODE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already holds the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, the bind indexes and the
        // readEntity offsets. Moving one column shifts every later field.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"IDKEY\" INTEGER PRIMARY KEY ," + // 0: idkey
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"PHONE\" TEXT," + // 3: phone
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"CITY\" TEXT," + // 5: city
                "\"PROVINCE\" TEXT," + // 6: province
                "\"COUNTRY\" TEXT," + // 7: country
                "\"LANGUAGE\" TEXT," + // 8: language
                "\"ACCESS_TOKEN\" TEXT," + // 9: access_token
                "\"UNIONID\" TEXT," + // 10: unionid
                "\"OPENID\" TEXT," + // 11: openid
                "\"CREATED_AT\" TEXT," + // 12: created_at
                "\"UPDATED_AT\" TEXT," + // 13: updated_at
                "\"CHANNEL_ID\" TEXT," + // 14: channel_id
                "\"NUMBER\" TEXT," + // 15: number
                "\"EXTENDJSON\" TEXT," + // 16: extendjson
                "\"UPLOAD_CONTACTS\" INTEGER NOT NULL ," + // 17: upload_contacts
                "\"NUMBER_UPDATE\" INTEGER NOT NULL ," + // 18: number_update
                "\"CLIENT_TYPE\" TEXT," + // 19: client_type
                "\"VERSION\" INTEGER NOT NULL ," + // 20: version
                "\"INTER_CODE\" TEXT);"); // 21: inter_code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Null strings leave their slot unbound. Clearing first makes such a slot bind as NULL
        // instead of keeping the previous user's value.
        stmt.clearBindings();

        // A null idkey stays unbound, so SQLite assigns the INTEGER PRIMARY KEY on insert and
        // updateKeyAfterInsert copies it back.
        Long idkey = entity.getIdkey();
        if (idkey != null) {
            stmt.bindLong(1, idkey);
        }
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getSex() ? 1L: 0L);

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(9, language);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(10, access_token);
        }

        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(11, unionid);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(12, openid);
        }

        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(13, created_at);
        }

        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(14, updated_at);
        }

        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(15, channel_id);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(16, number);
        }

        String extendjson = entity.getExtendjson();
        if (extendjson != null) {
            stmt.bindString(17, extendjson);
        }
        stmt.bindLong(18, entity.getUpload_contacts() ? 1L: 0L);
        stmt.bindLong(19, entity.getNumber_update() ? 1L: 0L);

        String client_type = entity.getClient_type();
        if (client_type != null) {
            stmt.bindString(20, client_type);
        }
        // The int version is widened to long for binding, so no value is lost.
        stmt.bindLong(21, entity.getVersion());

        String inter_code = entity.getInter_code();
        if (inter_code != null) {
            stmt.bindString(22, inter_code);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload. Both must change together or the two
     * statement paths write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        Long idkey = entity.getIdkey();
        if (idkey != null) {
            stmt.bindLong(1, idkey);
        }
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        stmt.bindLong(5, entity.getSex() ? 1L: 0L);

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(9, language);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(10, access_token);
        }

        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(11, unionid);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(12, openid);
        }

        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(13, created_at);
        }

        String updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindString(14, updated_at);
        }

        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(15, channel_id);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(16, number);
        }

        String extendjson = entity.getExtendjson();
        if (extendjson != null) {
            stmt.bindString(17, extendjson);
        }
        stmt.bindLong(18, entity.getUpload_contacts() ? 1L: 0L);
        stmt.bindLong(19, entity.getNumber_update() ? 1L: 0L);

        String client_type = entity.getClient_type();
        if (client_type != null) {
            stmt.bindString(20, client_type);
        }
        stmt.bindLong(21, entity.getVersion());

        String inter_code = entity.getInter_code();
        if (inter_code != null) {
            stmt.bindString(22, inter_code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // IDKEY is the first column, so the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The boolean columns read any non-zero value as true. NOT NULL columns are read without
        // an isNull check.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idkey
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.getShort(offset + 4) != 0, // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // province
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // country
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // language
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // access_token
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // unionid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // openid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // created_at
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // updated_at
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // channel_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // number
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extendjson
            cursor.getShort(offset + 17) != 0, // upload_contacts
            cursor.getShort(offset + 18) != 0, // number_update
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // client_type
            cursor.getInt(offset + 20), // version
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // inter_code
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Every field is overwritten, and a NULL column sets the field to null rather than leaving
        // the old value.
        entity.setIdkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getShort(offset + 4) != 0);
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvince(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLanguage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAccess_token(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnionid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOpenid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreated_at(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdated_at(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChannel_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtendjson(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUpload_contacts(cursor.getShort(offset + 17) != 0);
        entity.setNumber_update(cursor.getShort(offset + 18) != 0);
        entity.setClient_type(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVersion(cursor.getInt(offset + 20));
        entity.setInter_code(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Writes the SQLite row id back into the entity so later updates and deletes find the row.
        entity.setIdkey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getIdkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this has no null check on entity.
        return entity.getIdkey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps Chats objects to rows of the CHATS table and back, as a greenDAO data access class keyed by
 * the text column GROUP_CHAT_ID. createTable and dropTable manage the schema. The two bindValues
 * methods copy an entity's ten fields into a prepared statement, and readKey and the readEntity
 * pair rebuild keys or entities from a cursor row. One column order is kept in four places: the
 * Properties ordinals, the CREATE TABLE text, the bind indices and the cursor offsets, so changing
 * a column means changing all four together.
 */
package com.peltalia.mycity.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHATS".
*/
public class ChatsDao extends AbstractDao<Chats, String> {

    /**
     * greenDAO builds this DAO's SQL from this name, so it must match the table name written in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "CHATS";

    /**
     * Properties of entity Chats.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. It equals the cursor offset used
         * in readEntity and is one less than the bind index in bindValues; the true flag marks
         * group_chat_id as the primary key.
         */
        public final static Property Group_chat_id = new Property(0, String.class, "group_chat_id", true, "GROUP_CHAT_ID");
        public final static Property Chat_name = new Property(1, String.class, "chat_name", false, "CHAT_NAME");
        public final static Property Last_updated_time = new Property(2, Long.class, "last_updated_time", false, "LAST_UPDATED_TIME");
        public final static Property Panic_latitude = new Property(3, Double.class, "panic_latitude", false, "PANIC_LATITUDE");
        public final static Property Panic_longitude = new Property(4, Double.class, "panic_longitude", false, "PANIC_LONGITUDE");
        public final static Property Last_message = new Property(5, String.class, "last_message", false, "LAST_MESSAGE");
        public final static Property Created_by_user_id = new Property(6, String.class, "created_by_user_id", false, "CREATED_BY_USER_ID");
        public final static Property Created_by_user_name = new Property(7, String.class, "created_by_user_name", false, "CREATED_BY_USER_NAME");
        public final static Property Panic_id = new Property(8, String.class, "panic_id", false, "PANIC_ID");
        public final static Property Status_of_user = new Property(9, String.class, "status_of_user", false, "STATUS_OF_USER");
    }


    /**
     * Builds the DAO from its configuration alone; the second constructor also links it to a
     * DaoSession.
     */
    public ChatsDao(DaoConfig config) {
        super(config);
    }
    
    public ChatsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CHATS" ..., so
        // running it against an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the entity field types: String becomes TEXT, Long becomes INTEGER
        // and Double becomes REAL. Only GROUP_CHAT_ID is NOT NULL, so every other column may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHATS\" (" + //
                "\"GROUP_CHAT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: group_chat_id
                "\"CHAT_NAME\" TEXT," + // 1: chat_name
                "\"LAST_UPDATED_TIME\" INTEGER," + // 2: last_updated_time
                "\"PANIC_LATITUDE\" REAL," + // 3: panic_latitude
                "\"PANIC_LONGITUDE\" REAL," + // 4: panic_longitude
                "\"LAST_MESSAGE\" TEXT," + // 5: last_message
                "\"CREATED_BY_USER_ID\" TEXT," + // 6: created_by_user_id
                "\"CREATED_BY_USER_NAME\" TEXT," + // 7: created_by_user_name
                "\"PANIC_ID\" TEXT," + // 8: panic_id
                "\"STATUS_OF_USER\" TEXT);"); // 9: status_of_user
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHATS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Chats entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared first.
        // Any parameter left unbound below is then stored as SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bound without a null check because the key column is NOT NULL. Parameter indices start
        // at 1, so ordinal 0 binds at index 1.
        stmt.bindString(1, entity.getGroup_chat_id());
 
        // Each nullable field is bound only when it is present. For example, a chat with no last
        // message leaves parameter 6 unbound, and LAST_MESSAGE is stored as NULL.
        String chat_name = entity.getChat_name();
        if (chat_name != null) {
            stmt.bindString(2, chat_name);
        }
 
        Long last_updated_time = entity.getLast_updated_time();
        if (last_updated_time != null) {
            stmt.bindLong(3, last_updated_time);
        }
 
        Double panic_latitude = entity.getPanic_latitude();
        if (panic_latitude != null) {
            stmt.bindDouble(4, panic_latitude);
        }
 
        Double panic_longitude = entity.getPanic_longitude();
        if (panic_longitude != null) {
            stmt.bindDouble(5, panic_longitude);
        }
 
        String last_message = entity.getLast_message();
        if (last_message != null) {
            stmt.bindString(6, last_message);
        }
 
        String created_by_user_id = entity.getCreated_by_user_id();
        if (created_by_user_id != null) {
            stmt.bindString(7, created_by_user_id);
        }
 
        String created_by_user_name = entity.getCreated_by_user_name();
        if (created_by_user_name != null) {
            stmt.bindString(8, created_by_user_name);
        }
 
        String panic_id = entity.getPanic_id();
        if (panic_id != null) {
            stmt.bindString(9, panic_id);
        }
 
        String status_of_user = entity.getStatus_of_user();
        if (status_of_user != null) {
            stmt.bindString(10, status_of_user);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Chats entity) {
        // Binds exactly as the DatabaseStatement overload does, but for a plain Android
        // SQLiteStatement; both overloads must stay in step.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getGroup_chat_id());
 
        String chat_name = entity.getChat_name();
        if (chat_name != null) {
            stmt.bindString(2, chat_name);
        }
 
        Long last_updated_time = entity.getLast_updated_time();
        if (last_updated_time != null) {
            stmt.bindLong(3, last_updated_time);
        }
 
        Double panic_latitude = entity.getPanic_latitude();
        if (panic_latitude != null) {
            stmt.bindDouble(4, panic_latitude);
        }
 
        Double panic_longitude = entity.getPanic_longitude();
        if (panic_longitude != null) {
            stmt.bindDouble(5, panic_longitude);
        }
 
        String last_message = entity.getLast_message();
        if (last_message != null) {
            stmt.bindString(6, last_message);
        }
 
        String created_by_user_id = entity.getCreated_by_user_id();
        if (created_by_user_id != null) {
            stmt.bindString(7, created_by_user_id);
        }
 
        String created_by_user_name = entity.getCreated_by_user_name();
        if (created_by_user_name != null) {
            stmt.bindString(8, created_by_user_name);
        }
 
        String panic_id = entity.getPanic_id();
        if (panic_id != null) {
            stmt.bindString(9, panic_id);
        }
 
        String status_of_user = entity.getStatus_of_user();
        if (status_of_user != null) {
            stmt.bindString(10, status_of_user);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Chats has a setter for every column, which the three-argument readEntity uses, so the
        // entity is reported as updateable.
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin within the cursor row and need not be 0; the
        // key is the first of those columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chats readEntity(Cursor cursor, int offset) {
        // Column offset+k feeds the k-th constructor argument; for example, with offset 0,
        // STATUS_OF_USER is read from column 9. Each nullable column is checked with isNull first,
        // because getLong, getDouble and the like return a primitive value and never null.
        Chats entity = new Chats( //
            cursor.getString(offset + 0), // group_chat_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chat_name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // last_updated_time
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // panic_latitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // panic_longitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // last_message
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // created_by_user_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // created_by_user_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // panic_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // status_of_user
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chats entity, int offset) {
        // Refills an existing instance using the same column mapping. Every field is overwritten,
        // so a field that held a value becomes null where the row holds NULL.
        entity.setGroup_chat_id(cursor.getString(offset + 0));
        entity.setChat_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLast_updated_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPanic_latitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setPanic_longitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLast_message(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated_by_user_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreated_by_user_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPanic_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus_of_user(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(Chats entity, long rowId) {
        // The key is the text group id that the caller set before the insert, so the SQLite rowId
        // is not used.
        return entity.getGroup_chat_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Chats entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getGroup_chat_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Chats entity) {
        // The key is not-null, therefore it should always be unambiguous whether the entity has a key or not.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
}

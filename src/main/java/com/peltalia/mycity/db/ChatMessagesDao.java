/*
 * greenDAO data access object for ChatMessages, keyed by its string message_id. It creates and
 * drops the CHAT_MESSAGES table, binds an entity's fields to statement positions 1 to 8 and reads
 * them back from cursor columns at offset plus 0 to 7, all in the fixed column order listed in
 * Properties. Null optional fields are left unbound on write and come back as null on read. The
 * key comes from the entity, not from the SQLite row id.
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
 * DAO for table "CHAT_MESSAGES".
 */
public class ChatMessagesDao extends AbstractDao<ChatMessages, String> {

    public static final String TABLENAME = "CHAT_MESSAGES";

    /**
     * Properties of entity ChatMessages.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, matching the cursor offset used in readEntity
         * and, plus one, the bind position; true marks the primary key.
         */
        public final static Property Message_id = new Property(0, String.class, "message_id", true, "MESSAGE_ID");
        public final static Property Group_chat_id = new Property(1, String.class, "group_chat_id", false, "GROUP_CHAT_ID");
        public final static Property Sender_id = new Property(2, String.class, "sender_id", false, "SENDER_ID");
        public final static Property Sender_name = new Property(3, String.class, "sender_name", false, "SENDER_NAME");
        public final static Property Message_type = new Property(4, String.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Is_read = new Property(6, Boolean.class, "is_read", false, "IS_READ");
        public final static Property Last_updated_time = new Property(7, Long.class, "last_updated_time", false, "LAST_UPDATED_TIME");
    }

    public ChatMessagesDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMessagesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MESSAGE_ID and GROUP_CHAT_ID are NOT NULL; every other column accepts NULL, which
        // is how unset fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGES\" (" + //
                "\"MESSAGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: message_id
                "\"GROUP_CHAT_ID\" TEXT NOT NULL ," + // 1: group_chat_id
                "\"SENDER_ID\" TEXT," + // 2: sender_id
                "\"SENDER_NAME\" TEXT," + // 3: sender_name
                "\"MESSAGE_TYPE\" TEXT," + // 4: message_type
                "\"MESSAGE\" TEXT," + // 5: message
                "\"IS_READ\" INTEGER," + // 6: is_read
                "\"LAST_UPDATED_TIME\" INTEGER);"); // 7: last_updated_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGES\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChatMessages entity) {
        // Clearing matters because statements are reused and null fields below are skipped;
        // without it a field left null would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // Both required columns are bound without a null check, since the table rejects NULL in
        // them.
        stmt.bindString(1, entity.getMessage_id());
        stmt.bindString(2, entity.getGroup_chat_id());
 
        String sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindString(3, sender_id);
        }
 
        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(4, sender_name);
        }
 
        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(5, message_type);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        Boolean is_read = entity.getIs_read();
        if (is_read != null) {
            // true is written as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(7, is_read ? 1L: 0L);
        }
 
        Long last_updated_time = entity.getLast_updated_time();
        if (last_updated_time != null) {
            stmt.bindLong(8, last_updated_time);
        }
    }

    /**
     * Same binding as the overload above, for the platform SQLiteStatement type.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ChatMessages entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getMessage_id());
        stmt.bindString(2, entity.getGroup_chat_id());
 
        String sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindString(3, sender_id);
        }
 
        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(4, sender_name);
        }
 
        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(5, message_type);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        Boolean is_read = entity.getIs_read();
        if (is_read != null) {
            stmt.bindLong(7, is_read ? 1L: 0L);
        }
 
        Long last_updated_time = entity.getLast_updated_time();
        if (last_updated_time != null) {
            stmt.bindLong(8, last_updated_time);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /**
     * The offset lets the entity's columns start partway through a cursor row, such as after
     * another entity's columns; with offset 3, message_id is read from column 3.
     */
    @Override
    public ChatMessages readEntity(Cursor cursor, int offset) {
        ChatMessages entity = new ChatMessages( //
            cursor.getString(offset + 0), // message_id
            cursor.getString(offset + 1), // group_chat_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sender_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sender_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // is_read
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // last_updated_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMessages entity, int offset) {
        // Fills an existing entity from the same columns instead of creating a new one.
        entity.setMessage_id(cursor.getString(offset + 0));
        entity.setGroup_chat_id(cursor.getString(offset + 1));
        entity.setSender_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSender_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_read(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLast_updated_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    public final String updateKeyAfterInsert(ChatMessages entity, long rowId) {
        // The row id is ignored because the key is the message_id string the entity already holds.
        return entity.getMessage_id();
    }
    
    @Override
    public String getKey(ChatMessages entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getMessage_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessages entity) {
        // Always throws UnsupportedOperationException, so hasKey cannot be used with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO that these entities can be updated through this DAO.
        return true;
    }

}

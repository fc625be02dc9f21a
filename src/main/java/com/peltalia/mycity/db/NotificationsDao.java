package com.peltalia.mycity.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATIONS".
 */
public class NotificationsDao extends AbstractDao<Notifications, String> {

    public static final String TABLENAME = "NOTIFICATIONS";

    /**
     * Properties of entity Notifications.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Notification_id = new Property(0, String.class, "notification_id", true, "NOTIFICATION_ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Sender_id = new Property(2, String.class, "sender_id", false, "SENDER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property Last_updated_time = new Property(5, Long.class, "last_updated_time", false, "LAST_UPDATED_TIME");
    }

    public NotificationsDao(DaoConfig config) {
        super(config);
    }

    public NotificationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATIONS\" (" + //
                "\"NOTIFICATION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: notification_id
                "\"CATEGORY\" TEXT NOT NULL ," + // 1: category
                "\"SENDER_ID\" TEXT," + // 2: sender_id
                "\"TITLE\" TEXT," + // 3: title
                "\"MESSAGE\" TEXT," + // 4: message
                "\"LAST_UPDATED_TIME\" INTEGER);"); // 5: last_updated_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATIONS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Notifications entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getNotification_id());
        stmt.bindString(2, entity.getCategory());
 
        String sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindString(3, sender_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
 
        Long last_updated_time = entity.getLast_updated_time();
        if (last_updated_time != null) {
            stmt.bindLong(6, last_updated_time);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Notifications entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getNotification_id());
        stmt.bindString(2, entity.getCategory());
 
        String sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindString(3, sender_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }
 
        Long last_updated_time = entity.getLast_updated_time();
        if (last_updated_time != null) {
            stmt.bindLong(6, last_updated_time);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    @Override
    public Notifications readEntity(Cursor cursor, int offset) {
        Notifications entity = new Notifications( //
            cursor.getString(offset + 0), // notification_id
            cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sender_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // last_updated_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notifications entity, int offset) {
        entity.setNotification_id(cursor.getString(offset + 0));
        entity.setCategory(cursor.getString(offset + 1));
        entity.setSender_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLast_updated_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Notifications entity, long rowId) {
        return entity.getNotification_id();
    }
    
    @Override
    public String getKey(Notifications entity) {
        if(entity != null) {
            return entity.getNotification_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notifications entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Wraps one encrypted greenDAO database holding chats, chat messages and notifications behind
 * simple insert, query, update and delete calls. setupDB should run first: it stores the Context
 * and builds the DaoMaster, the DaoSession and three DAOs that later calls share. getDaoMaster and
 * getDaoSession otherwise build these lazily from the stored Context. Most methods use the cached
 * session, while a few read or delete through a fresh session from getDaoMaster().newSession().
 * Many methods catch every exception and return false, zero or nothing.
 */
package com.peltalia.mycity.db;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBOperations {


     // Encrypting the database
    public static final boolean ENCRYPTED = true;

    /**
     * Shared handles, filled by setupDB or lazily by the getters. Every DAO comes from
     * jDaoSession, so all of them share that session's entity cache.
     */
    private DaoMaster jDaoMaster;
    private DaoSession jDaoSession;
    private ChatsDao jChatsDao;
    private ChatMessagesDao jChatMessagesDao;
    private NotificationsDao jNotificationsDao;
    /**
     * Stored by setupDB; getDaoMaster needs it to open the database when jDaoMaster is still null.
     */
    private Context ctx;


    public int chatAllUnreadReadMessageStatus()
    {
        // Loads the messages whose Is_read is false across all chats and returns the size of that
        // list. For example, three unread rows spread over two chats give 3; an empty result or
        // any exception gives 0.
        int UnreadCount = 0;
        try {
            if (jChatMessagesDao == null) {
                jChatMessagesDao = getDaoSession().getChatMessagesDao();
            }
            List<ChatMessages> allChats = getjChatMessagesDao().queryBuilder()
                    .where(ChatMessagesDao.Properties.Is_read.eq(false))
                    .build().list();
            if (allChats != null && allChats.size() > 0) {
                UnreadCount = allChats.size();
            }
        } catch (Exception e) {
        }
        return UnreadCount;
    }



    public void chatReadMessageStatus(String groupChatId)
    {
        try {
            if (jChatMessagesDao == null) {
                jChatMessagesDao = getDaoSession().getChatMessagesDao();
            }
            List<ChatMessages> allChats = getjChatMessagesDao().queryBuilder()
                    .where(ChatMessagesDao.Properties.Group_chat_id.eq(groupChatId))
                    .build().list();
            if (allChats != null && allChats.size() > 0) {
                // Each message is written back in its own insertOrReplaceInTx call, so there is
                // one transaction per row. Afterwards the unread count from
                // chatAllUnreadReadMessageStatus drops by the number of this chat's unread
                // messages.
                for (int i = 0; i < allChats.size(); i++) {
                    ChatMessages chats = allChats.get(i);
                    chats.setIs_read(true);
                    getjChatMessagesDao().insertOrReplaceInTx(chats);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Empties the messages, notifications and chats tables, each through a new session inside its
     * own try block, so a failure on one table still lets the other two be cleared. The cached
     * jDaoSession is not cleared here.
     */
    public void clearAllTables() {

        try {
            getDaoMaster().newSession().getChatMessagesDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getDaoMaster().newSession().getNotificationsDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getDaoMaster().newSession().getChatsDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears chats and then messages through the cached session. Notifications are kept, and any
     * exception is caught and dropped.
     */
    public void deleteAll() {
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            getjChatsDao().deleteAll();
        } catch (Exception e) {
        }


        try {
            if (jChatMessagesDao == null) {
                jChatMessagesDao = getDaoSession().getChatMessagesDao();
            }
            getjChatMessagesDao().deleteAll();
        } catch (Exception e) {
        }

    }

    public void deleteAllChats() {

        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            getjChatsDao().deleteAll();
        } catch (Exception e) {
        }
        // This line sits outside the try, so it runs even if the delete failed. Clearing the
        // session drops its cached entities, so later loads read the table rather than old
        // in-memory objects.
        getDaoSession().clear();

    }

    public void deleteAllMessage() {

        try {
            if (jChatMessagesDao == null) {
                jChatMessagesDao = getDaoSession().getChatMessagesDao();
            }
            getjChatMessagesDao().deleteAll();
        } catch (Exception e) {
        }
    }


    public void deleteChat(String groupChatId) {

        if (jChatsDao == null) {
            jChatsDao = getDaoSession().getChatsDao();
        }
        QueryBuilder<Chats> qb = getjChatsDao().queryBuilder();
        DeleteQuery<Chats> bd = qb.where(ChatsDao.Properties.Group_chat_id.eq(groupChatId)).buildDelete();
        // The delete runs as one SQL statement and does not detach already loaded entities. The
        // clear that follows empties the session cache, so the deleted chat is not later returned
        // from memory.
        bd.executeDeleteWithoutDetachingEntities();
        getDaoSession().clear();
    }

    public void deleteMessagesOfChat(String groupChatId) {

        if (jChatMessagesDao == null) {
            jChatMessagesDao = getDaoSession().getChatMessagesDao();
        }
        QueryBuilder<ChatMessages> qb = getjChatMessagesDao().queryBuilder();
        DeleteQuery<ChatMessages> bd = qb.where(ChatMessagesDao.Properties.Group_chat_id.eq(groupChatId)).buildDelete();
        // Removes every message with this group id in one statement; the session cache is left as
        // it is.
        bd.executeDeleteWithoutDetachingEntities();
    }


    public ArrayList<Chats> getAllAcceptedChats(String success,String pending) {

        if (jChatsDao == null) {
            jChatsDao = getDaoSession().getChatsDao();
        }

        // whereOr keeps the chats whose STATUS_OF_USER equals either argument, so rows holding
        // either of the two statuses are returned.
        List<Chats> allListData = getjChatsDao().queryBuilder()
                .whereOr(ChatsDao.Properties.Status_of_user.eq(success),
                        ChatsDao.Properties.Status_of_user.eq(pending))
                .build().list();
        return (ArrayList<Chats>) allListData;
    }


    public ArrayList<Chats> getAllChats() {

        if (jChatsDao == null) {
            jChatsDao = getDaoSession().getChatsDao();
        }

        // Loads through a new session instead of jDaoSession, so the returned entities are fresh
        // instances that are not shared with the cached session.
        List<Chats> allListData = getDaoMaster().newSession().getChatsDao().queryBuilder().build().list();
        return (ArrayList<Chats>) allListData;
    }

    public ArrayList<ChatMessages> getAllMessages() {

        if (jChatMessagesDao == null) {
            jChatMessagesDao = getDaoSession().getChatMessagesDao();
        }

        List<ChatMessages> allListData = jChatMessagesDao.queryBuilder().build().list();
        return (ArrayList<ChatMessages>) allListData;
    }

    public ArrayList<ChatMessages> getAllMessagesOfChat(String groupID) {

        if (jChatMessagesDao == null) {
            jChatMessagesDao = getDaoSession().getChatMessagesDao();
        }

        List<ChatMessages> allListData = getjChatMessagesDao().queryBuilder()
                .where(ChatMessagesDao.Properties.Group_chat_id.eq(groupID))
                .build()
                .list();
        return (ArrayList<ChatMessages>) allListData;
    }

    public ArrayList<Notifications> getAllNotifications() {


        if (jNotificationsDao == null) {
            jNotificationsDao = getDaoSession().getNotificationsDao();
        }

        List<Notifications> allListData = jNotificationsDao.queryBuilder().build().list();
        return (ArrayList<Notifications>) allListData;    }

    public Chats getChatInfo(String groupChatId){
        if (jChatsDao == null) {
            jChatsDao = getDaoSession().getChatsDao();
        }

        // The group id is the primary key, so at most one row matches; the method returns null
        // when the chat is not stored.
        List<Chats> allChats = getjChatsDao().queryBuilder()
                .where(ChatsDao.Properties.Group_chat_id.eq(groupChatId))
                .build().list();
        if(allChats != null && allChats.size() > 0)
            return allChats.get(0);
        else
            return null;
    }

    public Chats getChatLastMessage(String group_chat_id) {

        if (jChatsDao == null) {
            jChatsDao = getDaoSession().getChatsDao();
        }

        // The same lookup as getChatInfo, but done through a new session, so the returned Chats is
        // a freshly loaded instance.
        List<Chats> allChats = getDaoMaster().newSession().getChatsDao().queryBuilder().where(ChatsDao.Properties.Group_chat_id.eq(group_chat_id)).build().list();

        if (allChats != null && allChats.size() > 0) {
            return allChats.get(0);
        } else
            return null;
    }

    /**
     * Lazily opens the encrypted writable database named "mycityapp" when setupDB has not already
     * done so. ctx must have been set by setupDB beforehand.
     */
    public DaoMaster getDaoMaster() {
        if(jDaoMaster == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ctx, "mycityapp");
            Database db = helper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER");
            jDaoMaster = new DaoMaster(db);
        }
        return jDaoMaster;
    }
    /**
     * Creates the shared session once. The DAO fields are all taken from it, so they use the same
     * entity cache.
     */
    public DaoSession getDaoSession() {
        if(jDaoSession == null) {
            jDaoSession = getDaoMaster().newSession();
        }
        return jDaoSession;
    }


    public boolean getIfAlreadyExists(Chats chats) {
        boolean isDataAlreadyExists = false;
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            // Any exception here, including one caused by a null argument, makes the method report
            // false instead of propagating.
            List<Chats> allListData = getjChatsDao().queryBuilder()
                    .where(ChatsDao.Properties.Group_chat_id.eq(chats.getGroup_chat_id()))
                    .build().list();
            if (allListData != null && allListData.size() > 0) {
                isDataAlreadyExists = true;
            }
        } catch (Exception e) {
            isDataAlreadyExists = false;
        }
        return isDataAlreadyExists;
    }

    public ChatMessagesDao getjChatMessagesDao() {
        if (jChatMessagesDao == null) {
            jChatMessagesDao = getDaoSession().getChatMessagesDao();
        }
        return jChatMessagesDao;
    }

    public ChatsDao getjChatsDao() {
        if (jChatsDao == null) {
            jChatsDao = getDaoSession().getChatsDao();
        }
        return jChatsDao;
    }

    public NotificationsDao getjNotificationsDao() {
        if (jNotificationsDao == null) {
            jNotificationsDao = getDaoSession().getNotificationsDao();
        }
        return jNotificationsDao;
    }


    public boolean insertChatMessage(ChatMessages chatMessages) {

        boolean isInserted = false;
        try {
            if (jChatMessagesDao == null) {
                jChatMessagesDao = getDaoSession().getChatMessagesDao();
            }
            // If a message with the same Message_id is already stored, nothing is written and
            // false is returned. Only a new id reaches insertOrReplaceInTx and returns true.
            List<ChatMessages> allMessages = getjChatMessagesDao().queryBuilder()
                    .where(ChatMessagesDao.Properties.Message_id.eq(chatMessages.getMessage_id()))
                    .build().list();
            if (allMessages == null || allMessages.size() == 0) {
                getjChatMessagesDao().insertOrReplaceInTx(chatMessages);
                isInserted = true;
            }
        } catch (Exception e) {
        }

        return isInserted;
    }

    public void insertChatMessages(List<ChatMessages> chatMessages) {
        try {
            if (jChatMessagesDao == null) {
                jChatMessagesDao = getDaoSession().getChatMessagesDao();
            }
            // Writes the whole list in one transaction and replaces any row whose key already
            // exists.
            getjChatMessagesDao().insertOrReplaceInTx(chatMessages);
        } catch (Exception e) {
        }
    }



    public void insertChats(List<Chats> chats) {
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            getjChatsDao().insertOrReplaceInTx(chats);
        } catch (Exception e) {
        }
    }

    public void insertNotifications(List<Notifications> notifications) {
        try {
            if (jNotificationsDao == null) {
                jNotificationsDao = getDaoSession().getNotificationsDao();
            }
            getjNotificationsDao().insertOrReplaceInTx(notifications);
        } catch (Exception e) {
        }
    }


    public boolean isUserCreatedPanic(String group_chat_id, String user_id) {

        boolean isUserCreated = false;
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            // The two conditions passed to where are joined with AND, so the result is true only
            // when this user created this chat.
            List<Chats> allChats = getjChatsDao().queryBuilder()
                    .where(ChatsDao.Properties.Group_chat_id.eq(group_chat_id), ChatsDao.Properties.Created_by_user_id.eq(user_id))
                    .build().list();
            if (allChats != null && allChats.size() > 0) {
                isUserCreated = true;
            }
        } catch (Exception e) {
        }
        return isUserCreated;
    }

    public void setupDB(Context ctx) {
        try {
            // ctx is stored before anything else so that getDaoMaster can open the database later.
            // If opening fails, the exception is printed and the handle fields keep their previous
            // values, leaving the lazy getters to try again.
            this.ctx = ctx;
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ctx, "mycityapp");
            Database db = helper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER");
            jDaoMaster = new DaoMaster(db);
            jDaoSession = jDaoMaster.newSession();
            jChatMessagesDao = jDaoSession.getChatMessagesDao();
            jChatsDao = jDaoSession.getChatsDao();
            jNotificationsDao = jDaoSession.getNotificationsDao();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void updateChats(Chats groupDetail) {
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            getjChatsDao().insertOrReplaceInTx(groupDetail);
        } catch (Exception e) {
        }
    }

    public void updateLastMessageOfChat(String group_chat_id, String lastMessage) {
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            List<Chats> allChats = getjChatsDao().queryBuilder()
                    .where(ChatsDao.Properties.Group_chat_id.eq(group_chat_id))
                    .build().list();
            if (allChats != null && allChats.size() > 0) {
                for (int i = 0; i < allChats.size(); i++) {
                    Chats chats = allChats.get(i);
                    chats.setLast_message(lastMessage);

                    // The row is deleted and then inserted again rather than updated. It ends up
                    // with the new last message and all other fields unchanged, but the two calls
                    // run as separate statements.
                    getjChatsDao().delete(chats);
                    getjChatsDao().insert(chats);
                }
            }
        } catch (Exception e) {
        }
    }

    public void updateLatitudeAndLongitudeOfChat(String group_chat_id, Double latitude, Double longitude) {
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            List<Chats> allChats = getjChatsDao().queryBuilder()
                    .where(ChatsDao.Properties.Group_chat_id.eq(group_chat_id))
                    .build().list();
            if (allChats != null && allChats.size() > 0) {
                for (int i = 0; i < allChats.size(); i++) {
                    Chats chats = allChats.get(i);
                    chats.setPanic_longitude(longitude);
                    chats.setPanic_latitude(latitude);
                    // The changed coordinates are written back with insertOrReplaceInTx, which
                    // replaces the existing row that has this group id.
                    getjChatsDao().insertOrReplaceInTx(chats);
                }
            }
        } catch (Exception e) {
        }
    }

    public void updateUserNameOfChat(String group_chat_id, String new_name, String status) {
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            List<Chats> allChats = getjChatsDao().queryBuilder()
                    .where(ChatsDao.Properties.Group_chat_id.eq(group_chat_id))
                    .build().list();
            if (allChats != null && allChats.size() > 0) {
                for (int i = 0; i < allChats.size(); i++) {
                    Chats chats = allChats.get(i);

                    // The group id is set to the value it was matched by, so the replace that
                    // follows overwrites the same row.
                    chats.setGroup_chat_id(group_chat_id);
                    chats.setCreated_by_user_name(new_name);
                    chats.setStatus_of_user(status);

                    getjChatsDao().insertOrReplaceInTx(chats);
                }
            }
        }catch (Exception e)
        {

        }
    }



    /**
     * Inserts the chat only when its group id is not stored yet. On insert it sends a "new_group"
     * broadcast through the given Context and returns true; an id that is already stored, or any
     * error, returns false and sends nothing.
     */
    public boolean insertChats(Context context, Chats chats) {

        boolean isInserted = false;
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            List<Chats> allChats = getjChatsDao().queryBuilder()
                    .where(ChatsDao.Properties.Group_chat_id.eq(chats.getGroup_chat_id()))
                    .build().list();
            if (allChats == null || allChats.size() == 0) {

                getjChatsDao().insertOrReplaceInTx(chats);

                Intent in = new Intent("new_group");
                context.sendBroadcast(in);
                isInserted = true;
            }
        } catch (Exception e) {
        }
        return isInserted;
    }

    /**
     * Inserts a single notification, replacing any row that has the same key.
     */
    public void insertNotifications(Notifications notifications) {
        try {
            if (jNotificationsDao == null) {
                jNotificationsDao = getDaoSession().getNotificationsDao();
            }
            getjNotificationsDao().insertOrReplaceInTx(notifications);
        } catch (Exception e) {
        }
    }

    /**
     * The same existence check as getIfAlreadyExists(Chats), but by group id; it returns false
     * when nothing matches or on any error.
     */
    public boolean getIfAlreadyExists(String groupChatId) {
        boolean isDataAlreadyExists = false;
        try {
            if (jChatsDao == null) {
                jChatsDao = getDaoSession().getChatsDao();
            }
            List<Chats> allListData = getjChatsDao().queryBuilder()
                    .where(ChatsDao.Properties.Group_chat_id.eq(groupChatId))
                    .build().list();
            if (allListData != null && allListData.size() > 0) {
                isDataAlreadyExists = true;
            }
        } catch (Exception e) {
            isDataAlreadyExists = false;
        }
        return isDataAlreadyExists;
    }
}

package com.peltalia.mycity.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatsDaoConfig;
    private final DaoConfig chatMessagesDaoConfig;
    private final DaoConfig notificationsDaoConfig;

    private final ChatsDao chatsDao;
    private final ChatMessagesDao chatMessagesDao;
    private final NotificationsDao notificationsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        chatsDaoConfig = daoConfigMap.get(ChatsDao.class).clone();
        chatsDaoConfig.initIdentityScope(type);

        chatMessagesDaoConfig = daoConfigMap.get(ChatMessagesDao.class).clone();
        chatMessagesDaoConfig.initIdentityScope(type);

        notificationsDaoConfig = daoConfigMap.get(NotificationsDao.class).clone();
        notificationsDaoConfig.initIdentityScope(type);

        chatsDao = new ChatsDao(chatsDaoConfig, this);
        chatMessagesDao = new ChatMessagesDao(chatMessagesDaoConfig, this);
        notificationsDao = new NotificationsDao(notificationsDaoConfig, this);

        registerDao(Chats.class, chatsDao);
        registerDao(ChatMessages.class, chatMessagesDao);
        registerDao(Notifications.class, notificationsDao);
    }
    
    public void clear() {
        chatsDaoConfig.clearIdentityScope();
        chatMessagesDaoConfig.clearIdentityScope();
        notificationsDaoConfig.clearIdentityScope();
    }

    public ChatsDao getChatsDao() {
        return chatsDao;
    }

    public ChatMessagesDao getChatMessagesDao() {
        return chatMessagesDao;
    }

    public NotificationsDao getNotificationsDao() {
        return notificationsDao;
    }

}

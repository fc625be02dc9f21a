/*
 * Keeps the local Room table of users in step with the server, and runs each database read and
 * write on an AsyncTask. A department lookup always reads the local table and, when online is
 * true, also starts a Retrofit fetch with the same callback. Incoming users are upserted one by
 * one. The whole input list is then passed to the callback, whether or not each row changed. Each
 * public method returns without waiting for its task.
 */
package com.peltalia.mycity.groupchat.database;

import android.app.Application;
import android.os.AsyncTask;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.users.User;
import com.peltalia.mycity.groupchat.database.users.UserDao;
import com.peltalia.mycity.groupchat.retrofit.users.UserController;

import java.util.ArrayList;
import java.util.List;

public class UsersRepository {

    private UserDao mUserDao;
    private Application application;

    public UsersRepository(Application application) {
        ChatRoomDatabase db = ChatRoomDatabase.getDatabase(application);
        this.application = application;
        mUserDao = db.userDao();
    }

    public void deleteAll() {
        new DeleteAll(mUserDao).execute();
    }

    /**
     * The server fetch, when requested, is started before the local read is queued; the local read
     * runs in every case and reports through the same callback.
     */
    public void getAllUsersByDepartmentId(String departmentId, ChatCallback chatCallback, boolean online) {
        if (online) {
            new UserController(application).getAllUsersByDepartmentId(departmentId, chatCallback);
        }
        new GetDepartmentsAsyncTask(mUserDao, chatCallback, application).execute(departmentId);
    }

    public void insertUsers(ArrayList<User> users, ChatCallback callback) {
        new InsertAsyncTask(mUserDao, callback).execute(users);
    }

    public void updateChatLastUpdate(String key, long latestTimestamp) {
        new UpdateAsyncTask(mUserDao).execute(key, "" + latestTimestamp);
    }


    /**
     * Loads the users of one department and hands them to the callback on the main thread. The
     * department id arrives as the execute argument, not through the constructor, and is stored
     * before the query uses it.
     */
    public static class GetDepartmentsAsyncTask extends AsyncTask<String, Void, List<User>> {

        private UserDao mAsyncTaskDao;
        private String departmentId;
        private ChatCallback chatCallback;
        private Application application;

        public GetDepartmentsAsyncTask(UserDao dao, ChatCallback chatCallback, Application application) {
            mAsyncTaskDao = dao;
            this.chatCallback = chatCallback;
            this.application = application;
        }

        @Override
        public List<User> doInBackground(final String... params) {
            String departmentid = params[0];
            this.departmentId = departmentid;
            return mAsyncTaskDao.loadAllByDepartmentId(departmentId);
        }

        public void onPostExecute(List<User> list) {
            super.onPostExecute(list);
            chatCallback.onSuccess(list);
        }
    }


    /**
     * A null DAO makes the task do nothing instead of throwing.
     */
    public static class DeleteAll extends AsyncTask<Void, Void, Void> {

        UserDao userDao;

        public DeleteAll(UserDao userDao) {

            this.userDao = userDao;
        }

        @Override
        public Void doInBackground(final Void... params) {
            if (userDao != null)
                userDao.deleteAll();
            return null;
        }
    }


    /**
     * Unlike the group version, the key is passed to updateUser unchanged and there is no try
     * block. A value that Long.valueOf cannot parse throws on the background thread, but
     * updateChatLastUpdate always sends a decimal long.
     */
    public static class UpdateAsyncTask extends AsyncTask<String, Void, Void> {

        private UserDao mAsyncTaskDao;

        public UpdateAsyncTask(UserDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final String... params) {
            mAsyncTaskDao.updateUser(params[0], Long.valueOf(params[1]));
            return null;
        }
    }


    public static class InsertAsyncTask extends AsyncTask<ArrayList<User>, Void, List<User>> {

        private UserDao mAsyncTaskDao;
        private ChatCallback callback;

        public InsertAsyncTask(UserDao dao, ChatCallback callback) {
            mAsyncTaskDao = dao;
            this.callback = callback;
        }

        private static boolean sameIgnoreCase(String a, String b) {
            return a == null ? b == null : a.equalsIgnoreCase(b);
        }

        /**
         * Insert returning -1 is taken to mean the user already exists. The stored row is then
         * updated only when display name, photo URL or email differ ignoring case, or when time
         * differs. Returns true when a row was inserted or updated, and false when no stored row
         * is found or nothing changed.
         */
        public boolean upsert(UserDao userDao, User user) {
            long id = userDao.insert(user);
            if (id == -1) {
                User existingUser = userDao.getUser(user.getUid());
                if (existingUser != null) {
                    // A null display name, photo URL or email on the stored row counts as a value.
                    if (!sameIgnoreCase(existingUser.getDisplayName(), user.getDisplayName()) ||
                            !sameIgnoreCase(existingUser.getPhotoURL(), user.getPhotoURL()) ||
                            !sameIgnoreCase(existingUser.getEmail(), user.getEmail()) ||
                            existingUser.getTime() != user.getTime()) {
                        // Only these five fields are copied onto the stored row, so other columns
                        // keep their stored values.
                        User userToWrite = existingUser;
                        userToWrite.setDisplayName(user.getDisplayName());
                        userToWrite.setEmail(user.getEmail());
                        userToWrite.setPhotoURL(user.getPhotoURL());
                        userToWrite.setUid(user.getUid());
                        userToWrite.setTime(user.getTime());
                        userDao.update(userToWrite);
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public List<User> doInBackground(final ArrayList<User>... params) {

            // Every user is added whatever upsert returns, so the callback receives the full input
            // list rather than only changed rows. For example, three users with one changed still
            // yield all three.
            ArrayList<User> successUsers = new ArrayList<>();
            for (User user : params[0]) {
                upsert(mAsyncTaskDao, user);
                successUsers.add(user);
            }
            return successUsers;
        }

        /**
         * An empty input list gives an empty result, so the callback is not called.
         */
        public void onPostExecute(List<User> list) {
            super.onPostExecute(list);
            if (list != null && list.size() > 0) {
                callback.onSuccess(list);
            }
        }
    }

}

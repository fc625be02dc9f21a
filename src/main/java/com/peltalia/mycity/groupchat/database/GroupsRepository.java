/*
 * Keeps the local Room tables of chat groups and group members in step with the server, and runs
 * every database read and write on an AsyncTask. Reads query the local tables and report through a
 * ChatCallback. A Retrofit controller is also started with the same callback: for groups only when
 * online is true, and for members every time. Incoming groups are upserted, and only the rows that
 * were actually inserted or changed are passed to the callback. Each public method returns without
 * waiting for its task.
 */
package com.peltalia.mycity.groupchat.database;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.groups.Group;
import com.peltalia.mycity.groupchat.database.groups.GroupDao;
import com.peltalia.mycity.groupchat.database.groups.GroupMembers;
import com.peltalia.mycity.groupchat.database.groups.GroupMembersDao;
import com.peltalia.mycity.groupchat.retrofit.usergroups.GetGroupMembersController;
import com.peltalia.mycity.groupchat.retrofit.usergroups.GetGroupsController;

import java.util.ArrayList;
import java.util.List;

public class GroupsRepository {

    /**
     * Mode codes passed to InsertAsyncTask.execute to choose whether it writes groups or group
     * members; any other value makes it write nothing.
     */
    public static final int GROUP_INSERT = 1;
    public static final int GROUP_MEMBERS_INSERT = 2;

    private GroupDao mGroupDao;
    private GroupMembersDao mGroupMembersDao;

    private Application application;

    /**
     * The Application is kept because every task and remote controller built later is given it.
     */
    public GroupsRepository(Application application) {
        ChatRoomDatabase db = ChatRoomDatabase.getDatabase(application);
        this.application = application;
        mGroupDao = db.groupDao();
        mGroupMembersDao = db.groupMembersDao();
    }

    /**
     * Two separate tasks are queued, one per DAO, because each DeleteAll instance clears only the
     * table whose DAO type it was built with.
     */
    public void deleteAll(){
        new DeleteAll(mGroupDao).execute();
        new DeleteAll(mGroupMembersDao).execute();
    }

    public void getGroupMembers(String groupId, ChatCallback chatCallback) {
        new GetGroupMembersAsyncTask(mGroupMembersDao, chatCallback, application).execute(groupId);
    }

    /**
     * With online true the server fetch is started first. The local read is queued in every case,
     * so the callback gets local data whether or not a fetch was started.
     */
    public void getMyGroups(String uid, String departmentId, ChatCallback chatCallback, boolean online){
        if (online){
            new GetGroupsController(application).getMyGroups(uid, departmentId, chatCallback);
        }
        new GetMyGroupsAsyncTask(mGroupDao, departmentId, chatCallback, application).execute(uid);
    }

    /**
     * Only groups that upsert reports as inserted or changed reach the callback, and the callback
     * is skipped when none do.
     */
    public void insertGroups(ArrayList<Group> groups, ChatCallback callback) {
        new InsertAsyncTask(mGroupDao, groups, null, callback).execute(GROUP_INSERT);
    }

    /**
     * No callback is passed, and none is needed, because the members branch of InsertAsyncTask
     * returns null and so never calls one.
     */
    public void insertGroupMembers(ArrayList<GroupMembers> groupMembers) {
        new InsertAsyncTask(mGroupMembersDao, null, groupMembers, null).execute(GROUP_MEMBERS_INSERT);
    }

    /**
     * The timestamp travels as a String because UpdateAsyncTask's parameter type is String; it is
     * parsed back with Long.valueOf there.
     */
    public void updateChatLastUpdate(String key, long latestTimestamp) {
        new UpdateAsyncTask(mGroupDao).execute(key, "" + latestTimestamp);
    }

    /**
     * Reads one group's members from the local table, then on the main thread starts a server
     * fetch for the same group and hands the local list to the callback. The id is saved in a
     * field during doInBackground so that onPostExecute can pass it to the remote controller.
     */
    public static class GetGroupMembersAsyncTask extends AsyncTask<String, Void, List<GroupMembers>> {

        private GroupMembersDao mAsyncTaskDao;
        private String groupid;
        private ChatCallback chatCallback;
        private Application application;

        public GetGroupMembersAsyncTask(GroupMembersDao dao, ChatCallback chatCallback, Application application) {
            mAsyncTaskDao = dao;
            this.chatCallback = chatCallback;
            this.application = application;
        }

        @Override
        public List<GroupMembers> doInBackground(final String... params) {
            // params[0] is the group id passed in by getGroupMembers.
            String uid = params[0];
            groupid = uid;
            return mAsyncTaskDao.findMembersForGroup(uid);
        }

        public void onPostExecute(List<GroupMembers> list) {
            super.onPostExecute(list);
            // The remote fetch is started before the local list is delivered, and both use the
            // same callback.
            new GetGroupMembersController(application).getGroupMembers(groupid, chatCallback);
            chatCallback.onSuccess(list);

        }
    }

    /**
     * Reads the locally stored groups and delivers them to the callback on the main thread.
     * findMyGroups takes no arguments, so the uid and departmentId stored here do not filter the
     * result.
     */
    public static class GetMyGroupsAsyncTask extends AsyncTask<String, Void, List<Group>> {

        private GroupDao mAsyncTaskDao;
        private String uid;
        private ChatCallback chatCallback;
        private Application application;
        private String departmentId;

        public GetMyGroupsAsyncTask(GroupDao dao, String uid, ChatCallback chatCallback, Application application) {
            mAsyncTaskDao = dao;
            this.chatCallback = chatCallback;
            this.application = application;
            this.uid = uid;
        }

        @Override
        public List<Group> doInBackground(final String... params) {
            String departmentId = params[0];
            this.departmentId = departmentId;
            return mAsyncTaskDao.findMyGroups();
        }

        public void onPostExecute(List<Group> list) {
            super.onPostExecute(list);
            chatCallback.onSuccess(list);
        }
    }

    /**
     * The constructor stores its argument only in the field whose type it matches. doInBackground
     * then clears the table of each non-null field, so an argument of neither type leaves both
     * fields null and the task does nothing.
     */
    public static class DeleteAll extends AsyncTask<Void, Void, Void> {

        private GroupDao groupDao;
        private GroupMembersDao membersDao;

        public DeleteAll(Object groupDao) {
            if (groupDao instanceof GroupDao) {
                this.groupDao = (GroupDao) groupDao;
            }

            if (groupDao instanceof GroupMembersDao) {
                this.membersDao = (GroupMembersDao) groupDao;
            }
        }

        @Override
        public Void doInBackground(final Void... params) {
            if (groupDao !=null)
                groupDao.deleteAll();
            if (membersDao != null)
                membersDao.deleteAll();
            return null;
        }
    }


    /**
     * Sets a group's last-update time from a chat key whose second "_"-separated part is the group
     * id. A null or empty key is skipped. A key with no "_", or a time that fails to parse, throws
     * inside the try and is dropped, so nothing is written.
     */
    public static class UpdateAsyncTask extends AsyncTask<String, Void, Void> {

        private GroupDao mAsyncTaskDao;

        public UpdateAsyncTask(GroupDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        public Void doInBackground(final String... params) {
            String key = params[0];
            if (!TextUtils.isEmpty(key)) {
                // For example, key "chat_g7" with time 1500 updates group "g7" to 1500, and a key
                // "a_b_c" uses "b".
                String[] keys = key.split("_");
                try {
                    mAsyncTaskDao.updateGroup(keys[1], Long.valueOf(params[1]));
                } catch (Exception e) {

                }

            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
        }
    }



    /**
     * Writes either groups or group members, as chosen by the mode code. mAsyncTaskDao is an
     * Object so one class can hold either DAO, and each branch checks the type before casting, so
     * a DAO of the wrong type writes nothing.
     */
    public static class InsertAsyncTask extends AsyncTask<Integer, Void, List<Group>> {

        private Object mAsyncTaskDao;
        private ChatCallback callback;

        private List<GroupMembers> groupMembers;
        private List<Group> groups;


        public InsertAsyncTask(Object groupDao, List<Group> groups, List<GroupMembers> groupMember, ChatCallback callback) {
            mAsyncTaskDao = groupDao;
            this.groupMembers = groupMember;
            this.groups = groups;
            this.callback = callback;
        }

        /**
         * Case-insensitive inequality. For example, "Team" and "team" do not differ, while null
         * and "team" do, in either order.
         */
        private static boolean differs(String a, String b) {
            return a == null ? b != null : !a.equalsIgnoreCase(b);
        }

        /**
         * Tries a plain insert first and takes a return of -1 to mean the row already exists. The
         * stored group is then overwritten only if its name, photo URL or last-update time
         * changed, so a change to the description or department id alone is not written. Returns
         * true for a new row or an update, and false when no stored row is found or nothing
         * changed.
         */
        public boolean upsert(GroupDao mGroupDao, Group group) {
            long id = mGroupDao.insert(group);
            if (id == -1) {
                Group existingGroup = mGroupDao.getGroup(group.getId());
                if (existingGroup != null) {
                    // A null name or photo URL matches only another null.
                    if (differs(existingGroup.getGroupName(), group.getGroupName())
                            || differs(existingGroup.getGroupPhotoUrl(), group.getGroupPhotoUrl())
                            || existingGroup.getLastupdatedAt() != group.getLastupdatedAt()
                            ) {
                        // A fresh Group is built instead of editing the stored one, so only these
                        // six fields come from the incoming group and any other field stays as a
                        // new Group sets it.
                        Group groupToWrite = new Group();
                        groupToWrite.setGroupName(group.getGroupName());
                        groupToWrite.setGroupPhotoUrl(group.getGroupPhotoUrl());
                        groupToWrite.setGroupDesc(group.getGroupDesc());
                        groupToWrite.setId(group.getId());
                        groupToWrite.setDepartmentId(group.getDepartmentId());
                        groupToWrite.setLastupdatedAt(group.getLastupdatedAt());
                        mGroupDao.update(groupToWrite);
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }


        @Override
        public List<Group> doInBackground(final Integer... params) {
            // Only the first execute argument is read.
            if (params[0] == GROUP_INSERT) {
                ArrayList<Group> successGroups = new ArrayList<>();
                for (Group group : groups) {
                    if (mAsyncTaskDao instanceof GroupDao) {
                        if (upsert((GroupDao) mAsyncTaskDao, group)) {
                            successGroups.add(group);
                        }
                    }
                }
                return successGroups;
            } else if (params[0] == GROUP_MEMBERS_INSERT) {
                // Members are inserted one at a time with no change check, and the result of each
                // insert is not collected.
                for (GroupMembers groupMember : groupMembers) {
                    if (mAsyncTaskDao instanceof GroupMembersDao)
                        ((GroupMembersDao) mAsyncTaskDao).insertAll(groupMember);
                }
            }
            return null;
        }

        /**
         * A null or empty result, which the members branch always gives, means no callback call;
         * callback is null in that branch.
         */
        public void onPostExecute(List<Group> list) {
            super.onPostExecute(list);
            if (list!=null&&list.size()>0) {
                callback.onSuccess(list);
            }
        }
    }
}

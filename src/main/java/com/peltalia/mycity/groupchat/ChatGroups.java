/*
 * Adds a user to a group by merging one entry into the user's groups node in the cloud database,
 * with the group id as key and true as value.
 */
package com.peltalia.mycity.groupchat;

import clouddb.CloudDatabase;
import clouddb.DbReference;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;

import java.util.HashMap;
import java.util.Map;

public class ChatGroups {

    public void getMyGroups(String userId, String gDefaultId, final ChatCallback callBack) {
    }


    /**
     * The id is added to the user's groups node beside the groups already there.
     */
    public void addToDefaultGroup(String userId, String departmentId) {
        Map<String, Object> data = getDefaultGroupData(departmentId);
        CloudDatabase firebaseDb = CloudDatabase.getInstance();
        String userRoot = "/frGroups/Accounts/" + userId + "/groups/";
        DbReference userReference = firebaseDb.getReference(userRoot);
        userReference.updateChildren(data);
    }

    /**
     * The map holds exactly one entry, so the update touches only this group id.
     */
    private Map<String, Object> getDefaultGroupData(String departmentId) {
        HashMap<String, Object> groupData = new HashMap<>();
        groupData.put(departmentId, true);
        return groupData;
    }
}

/*
 * Turns a chat message into a flat map and writes it to the cloud database, without waiting for
 * the write or calling the callback. A group message goes under its panic entry's messages node,
 * after the group's time entry is refreshed. A direct message is written twice, once to the first
 * recipient's receive node and once to the sender's sent node.
 */
package com.peltalia.mycity.groupchat;

import android.text.TextUtils;

import clouddb.CloudDatabase;
import clouddb.DbReference;

import com.peltalia.mycity.groupchat.callbacks.MessagesCallback;
import com.peltalia.mycity.groupchat.model.ChatMessage;

import java.util.HashMap;

public class ChatMessageController {
    public void sendMessage(ChatMessage chatMessage, final MessagesCallback callback) {
        HashMap<String, Object> messageMap = new HashMap<>();
        messageMap.put("sender", chatMessage.getUid());
        // When the text is null or empty the "message" key is left out entirely, instead of being
        // stored as an empty string.
        if (!TextUtils.isEmpty(chatMessage.getChatMessage())) {
            messageMap.put("message", chatMessage.getChatMessage());
        }
        messageMap.put("messageType",chatMessage.getMessageType());
        messageMap.put("senderName",chatMessage.getSenderName());
        messageMap.put("time",chatMessage.getTimeStamp());
        // isRead is stored as the string "false", not as a boolean.
        messageMap.put("isRead","false");
        messageMap.put("groupId",chatMessage.getGroupId());
        CloudDatabase firebaseDb = CloudDatabase.getInstance();
        if (chatMessage.isGroupChat()) {
            updateChatGroupWithLastUpdated(firebaseDb,chatMessage.getGroupId());
            // Example key: uid "u1" at timestamp 1700 gives "u1_1700", so two sends by the same
            // sender with the same timestamp land on one node.
            messageMap.put("messageId",""+chatMessage.getUid()+"_"+chatMessage.getTimeStamp());
            String messageKey = "/" + "gurugram.com".split("\\.")[0] + "/" + "citizen" + "/" +
                    "panics" + "/" + chatMessage.getGroupId() + "/" + "messages"+"/"+messageMap.get("messageId");
			DbReference groups1UsersRef = firebaseDb.getReference(messageKey);
			groups1UsersRef.setValue(messageMap);
        } else {
            // Only the first recipient is used, for example "u1_u2_1700". An empty recipient list
            // throws IndexOutOfBoundsException before anything is written.
            messageMap.put("messageId",""+chatMessage.getUid()+"_"+chatMessage.getRecipients().get(0)
                    +"_"+chatMessage.getTimeStamp());
            String accountId = chatMessage.getRecipients().get(0);
            String senderId = chatMessage.getUid();
            DbReference groups1Ref = firebaseDb.getReference("/" + "gurugram.com".split("\\.")[0] + "/" + "users" + "/" + accountId
                    + "/" + "messages" + "/" +"recieve"+"/"+ messageMap.get("messageId"));

            DbReference groups2Ref = firebaseDb.getReference("/" + "gurugram.com".split("\\.")[0] + "/" + "users" + "/" + senderId
                    + "/" + "messages"+ "/" +"sent"+"/"+ messageMap.get("messageId"));

            // The two writes are independent, so one can land while the other fails, and neither
            // result reaches the callback.
            groups1Ref.setValue(messageMap);
            groups2Ref.setValue(messageMap);
        }
    }

    /**
     * Sets the group's "time" entry to the current device time as a string, keeping its messages
     * and locations.
     */
    private void updateChatGroupWithLastUpdated(CloudDatabase firebaseDb, String groupId) {
        HashMap<String, Object> messageMap = new HashMap<>();
        messageMap.put("time", "" + System.currentTimeMillis());
        DbReference groupsRef = firebaseDb.getReference( "/" + "gurugram.com".split("\\.")[0] + "/" + "citizen" + "/" + "panics"
                + "/" + "/" + groupId);
        groupsRef.updateChildren(messageMap);
    }
}

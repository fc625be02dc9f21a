/*
 * Writes a user's latitude and longitude into the cloud database under a group's panic node, in
 * either a normal or an emergency branch. Each send first stamps the group with the current time,
 * then merges the coordinates into the user's node. It then attaches a child listener to that node
 * the first time that combination of mode, group and user is seen. The set of listened paths is
 * static and synchronized, so the once-per-node rule holds across all instances and threads.
 */
package com.peltalia.mycity.groupchat.utils;

import com.peltalia.mycity.groupchat.callbacks.LocationCallback;
import com.peltalia.mycity.groupchat.model.LocationMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import clouddb.ChildListener;
import clouddb.CloudDatabase;
import clouddb.DbError;
import clouddb.DbReference;
import clouddb.Snapshot;

public class LocationController {
    /**
     * add returns true only for a new key, and that result gates listener registration; entries
     * are never removed, so each node is listened to at most once per process.
     */
    private static final Set<String> sListenedPaths = Collections.synchronizedSet(new HashSet<String>());

    private void updateGroup(CloudDatabase mFirebaseDatabase, String id){

        Map<String,Object> map = new HashMap<>();
        // The time is stored as a string of epoch milliseconds, not as a number.
        map.put("time",System.currentTimeMillis()+"");
        // updateChildren merges, so only the time child is replaced and the group's other children
        // are kept.
        mFirebaseDatabase.getReference("/"+ "gurugram.com".replaceAll(".com","") +"/citizen/panics/"+id).updateChildren(map);
    }

    public void sendNormalLocation(LocationMessage message, final LocationCallback locationCallback){
        Map<String,Object> map = new HashMap<>();
        map.put("latitude",message.getLatitude());
        map.put("longitude",message.getLongitude());
        CloudDatabase mFirebaseDatabase  = CloudDatabase.getInstance();
        // The group's time is touched before the coordinates are written.
        updateGroup(mFirebaseDatabase, message.getGroupId());
        // The path is built from the group id and user id; this method differs from
        // sendPanicLocation only in this segment and in the key prefix below.
        DbReference valueRef= mFirebaseDatabase.getReference("/"+ "gurugram.com".replaceAll(".com","") +"/citizen/panics/"+message.getGroupId()+"/"+"users/normal" +
                "users/"+message.getUid()+"");
        valueRef.updateChildren(map);
        // A listener is added once per location node and is never removed. All of its callbacks are empty.
        if (sListenedPaths.add("normal/"+message.getGroupId()+"/"+message.getUid()))
        valueRef.addChildEventListener(new ChildListener() {
            @Override
            public void onChildAdded(Snapshot snapshot, String s) {
            }

            @Override
            public void onChildChanged(Snapshot snapshot, String s) {

            }

            @Override
            public void onChildRemoved(Snapshot snapshot) {

            }

            @Override
            public void onChildMoved(Snapshot snapshot, String s) {

            }

            @Override
            public void onCancelled(DbError firebaseError) {

            }
        });
    }

    /**
     * Same flow as sendNormalLocation, but writes to the emergency branch.
     */
    public void sendPanicLocation(LocationMessage message, final LocationCallback locationCallback) {
        Map<String,Object> map = new HashMap<>();
        map.put("latitude",message.getLatitude());
        map.put("longitude",message.getLongitude());
        CloudDatabase mFirebaseDatabase  = CloudDatabase.getInstance();
        updateGroup(mFirebaseDatabase, message.getGroupId());
        DbReference valueRef= mFirebaseDatabase.getReference("/"+ "gurugram.com".replaceAll(".com","") +"/citizen/panics/"+message.getGroupId()+"/"+"users/emergency" +
                "users/"+message.getUid()+"");
        valueRef.updateChildren(map);
        // The emergency prefix keeps this key apart from the normal one, so a user who sends both
        // kinds gets a listener on each node.
        if (sListenedPaths.add("emergency/"+message.getGroupId()+"/"+message.getUid()))
        valueRef.addChildEventListener(new ChildListener() {
            @Override
            public void onChildAdded(Snapshot snapshot, String s) {

            }

            @Override
            public void onChildChanged(Snapshot snapshot, String s) {

            }

            @Override
            public void onChildRemoved(Snapshot snapshot) {

            }

            @Override
            public void onChildMoved(Snapshot snapshot, String s) {

            }

            @Override
            public void onCancelled(DbError firebaseError) {

            }
        });
    }
}

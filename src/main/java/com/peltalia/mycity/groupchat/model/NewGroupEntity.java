package com.peltalia.mycity.groupchat.model;

import java.io.Serializable;

public class NewGroupEntity implements Serializable {

    private String newGroupId;

    public String getNewGroupId() {
        return newGroupId;
    }

    public void setNewGroupId(String newGroupId) {
        this.newGroupId = newGroupId;
    }
}

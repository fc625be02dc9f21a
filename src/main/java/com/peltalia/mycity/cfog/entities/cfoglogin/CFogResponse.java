/*
 * Receives a login reply from JSON: Gson fills each field by its serialized key, and role and user
 * reuse the nested Role and AssignedTo types from Pond, so changing those types changes how this
 * reply is read.
 */
package com.peltalia.mycity.cfog.entities.cfoglogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.cfog.entities.ponds.Pond.AssignedTo;
import com.peltalia.mycity.cfog.entities.ponds.Pond.Role;

public class CFogResponse{

@SerializedName("created")
@Expose
private String created;
@SerializedName("id")
@Expose
private String id;
@SerializedName("role")
@Expose
private Role role;
/**
 * Boxed, so a reply without ttl leaves it null; unboxing that null to int throws
 * NullPointerException.
 */
@SerializedName("ttl")
@Expose
private Integer ttl;
@SerializedName("user")
@Expose
private AssignedTo user;
@SerializedName("userId")
@Expose
private String userId;

public String getCreated() {
return created;
}

public String getId() {
return id;
}

public Role getRole() {
return role;
}

public Integer getTtl() {
return ttl;
}

public AssignedTo getUser() {
return user;
}

public String getUserId() {
return userId;
}

public void setCreated(String created) {
this.created = created;
}

public void setId(String id) {
this.id = id;
}

public void setRole(Role role) {
this.role = role;
}

public void setTtl(Integer ttl) {
this.ttl = ttl;
}

public void setUser(AssignedTo user) {
this.user = user;
}

public void setUserId(String userId) {
this.userId = userId;
}

}

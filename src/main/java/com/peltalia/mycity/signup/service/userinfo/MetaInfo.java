/*
 * Empty Gson target for meta_info; any JSON fields inside it are ignored.
 */
package com.peltalia.mycity.signup.service.userinfo;

public class MetaInfo {
}

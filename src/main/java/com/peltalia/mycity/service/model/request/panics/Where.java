package com.peltalia.mycity.service.model.request.panics;

/**
 * Where-clause of the panics list filter; only its userId is set. The fields are those of the
 * content list's where-clause.
 */
public class Where extends com.peltalia.mycity.service.model.request.viewtypelist.Where {
}

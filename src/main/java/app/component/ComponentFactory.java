package app.component;

import app.store.ApiRequester;

/**
 * Makes one shared component from what the requester can hand out (its context).
 */
public interface ComponentFactory {

    Object create(ApiRequester requester);
}

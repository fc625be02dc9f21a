/*
 * Part of the stand-in backend (see StandInServer): the table of endpoints. A pattern is a path
 * whose {name} segments match any one segment and are handed to the handler as variables.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

final class Routes {

    interface Handler {
        Reply handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private Handler fallback = req -> Reply.error(404, "Not found: " + req.method + " " + req.path);

    void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    /** What answers a request that no route takes. */
    void fallback(Handler handler) {
        fallback = handler;
    }

    Reply dispatch(Req req) {
        String[] path = split(req.path);
        for (Route route : routes) {
            if (route.method.equals(req.method) && matches(route.segments, path, req)) {
                return route.handler.handle(req);
            }
        }
        return fallback.handle(req);
    }

    private static boolean matches(String[] pattern, String[] path, Req req) {
        if (pattern.length != path.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].startsWith("{") && !pattern[i].equals(path[i])) {
                return false;
            }
        }
        req.vars.clear();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                req.vars.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
            }
        }
        return true;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}

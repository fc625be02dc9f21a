/*
 * Part of the stand-in backend (see StandInServer): routes each request to the service that
 * answers it. Requests are served one at a time, over one in-memory store.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class Backend {

    private final Store store;
    private final Accounts accounts;
    private final Cfog cfog;
    private final Routes routes = new Routes();

    Backend(Store store) {
        this.store = store;
        this.accounts = new Accounts(store);
        accounts.register(routes);
        cfog = new Cfog(store);
        cfog.register(routes);
        new Platform(store, accounts, cfog).register(routes);
        new Helpdesk(store).register(routes);
        new CityServices(store).register(routes);
    }

    void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = Req.read(exchange);
            synchronized (store) {
                reply = routes.dispatch(req);
            }
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (RuntimeException e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        reply.send(exchange);
    }

    /** Test hooks (see StandInServer): "otp MOBILE", "expire", "expire farm". */
    String control(String command) {
        synchronized (store) {
            if (command.equals("expire farm")) {
                cfog.expireTokens();
                return null;
            }
            return accounts.control(command);
        }
    }
}

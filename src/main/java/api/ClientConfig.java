package api;

/** The settings of the sign-in service's client: the project's API key. */
public class ClientConfig {

    public final String apiKey;

    public ClientConfig(String apiKey) {
        this.apiKey = apiKey;
    }
}

package app.incident;

import java.io.Serializable;

/**
 * Abstract base for the incident's data field; Serializable so the Incident graph can be
 * serialized.
 */
public abstract class Payload implements Serializable {

}

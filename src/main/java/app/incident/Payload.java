package app.incident;

import java.io.Serializable;

/**
 * The incident's data field; Serializable so the Incident graph can be serialized.
 */
public class Payload implements Serializable {

}

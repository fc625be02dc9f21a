/*
 * Abstract Serializable base type for addresses; it declares no members.
 */
package app.incident;

import java.io.Serializable;

public abstract class Address implements Serializable {

}

/*
 * Abstract Serializable event whose subclasses supply a title, a summary and a raw item list.
 */
package app.incident;

import java.io.Serializable;
import java.util.List;

public abstract class Event implements Serializable {

    public abstract String getTitle();
    public abstract String getSummary();
    public abstract List getItems();

}

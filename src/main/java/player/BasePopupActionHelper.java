/*
 * Abstract base for PopupActionHelper implementations that implements none of the interface's
 * methods itself.
 */
package player;

public abstract class BasePopupActionHelper implements PopupActionHelper {
}

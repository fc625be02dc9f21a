/*
 * Shared array of styleable attribute resource ids, kept in their listed order.
 */
package app.ui.attrs;

public abstract class AttributeIds {

    // styleable attribute resource ids
    public static final int[] ATTRIBUTE_IDS = new int[]{
            2130968725, 2130968822, 2130969106, 2130969282, 2130969503, 2130969596, 2130969597,
            2130969616
    };

}

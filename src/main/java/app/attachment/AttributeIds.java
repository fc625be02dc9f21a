/*
 * Holds three public static int arrays, each filled once in the static initializer. The class is
 * abstract and has no other members.
 */
package app.attachment;

public abstract class AttributeIds {

    public static final int[] primaryAttrs;
    public static final int[] secondaryAttrs;
    public static final int[] tertiaryAttrs;

    static {
        primaryAttrs = new int[]{2130968817, 2130968818,
                2130968819, 2130968820,
                2130968821};
        secondaryAttrs = new int[]{2130969718};
        tertiaryAttrs = new int[]{2130968837, 2130969022, 2130969313,
                2130969508, 2130969764};
    }

}

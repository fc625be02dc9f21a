/*
 * Holds one fixed array of six integer attribute ids and has no other members.
 */
package app.loader.anim;

public abstract class LoaderAttrs {

    public static final int[] attrIds = {
            2130969574, 2130969575,
            2130969576, 2130969577,
            2130969578, 2130969579
    };
}

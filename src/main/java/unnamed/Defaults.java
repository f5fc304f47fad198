/*
 * Holds one shared le1 instance, built with the tag byte 6.
 */
package unnamed;

public final class Defaults {
    public static final le1 defaultInstance = new le1((byte) 6);
}

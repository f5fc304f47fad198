/*
 * Holds two shared defaults: a DefaultAction built from 15 and packed constraints.
 */
package unnamed;

public abstract class DefaultConstants {
    public static final DefaultAction DEFAULT_CONFIG = new DefaultAction((byte) 15);
    public static final long DEFAULT_PACKED = ConstraintPacking.pack(0, 0, 0, 0, 15);
}

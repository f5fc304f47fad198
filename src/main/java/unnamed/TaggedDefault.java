/*
 * Final TaggedBase subclass that forwards its value and kind unchanged.
 */
package unnamed;

public final class TaggedDefault extends TaggedBase {
    public TaggedDefault(String value, byte kind) {
        super(value, kind);
    }
}

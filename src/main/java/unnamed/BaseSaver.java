/*
 * Abstract subclass of CoreSaver that declares no members of its own.
 */
package unnamed;

public abstract class BaseSaver extends CoreSaver {
}

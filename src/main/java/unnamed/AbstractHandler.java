/*
 * Abstract base type that implements x9 and declares no members of its own.
 */
package unnamed;

public abstract class AbstractHandler implements x9 {
}

/*
 * Declares an empty class in this package, with no members and no superclass other than Object.
 */
package rendering.engine.cloak;

public class ShadowsContent {
}

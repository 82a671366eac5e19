/*
 * Declares an empty class in the misc behavior package, with no fields or methods.
 */
package jkr.graphics.lib.java3d.behavior.misc;

public class BehaviorExplode {
}

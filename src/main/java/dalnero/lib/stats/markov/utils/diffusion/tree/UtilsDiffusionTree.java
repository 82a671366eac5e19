/*
 * Declares an empty, memberless base class that the one-dimensional tree utilities extend.
 */
package dalnero.lib.stats.markov.utils.diffusion.tree;

public class UtilsDiffusionTree {

}

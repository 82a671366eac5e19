/*
 * Declares an empty subclass of the tree utility base, adding no members.
 */
package dalnero.lib.stats.markov.utils.diffusion.tree;

public class UtilsDiffusionTreeR1 extends UtilsDiffusionTree {

}

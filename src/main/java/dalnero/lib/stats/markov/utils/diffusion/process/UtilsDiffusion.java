/*
 * Declares an empty, memberless base class that the one-dimensional diffusion utilities extend.
 */
package dalnero.lib.stats.markov.utils.diffusion.process;

public class UtilsDiffusion {

}

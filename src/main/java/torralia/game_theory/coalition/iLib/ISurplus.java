/*
 * Surplus function: assigns a Double value to each coalition.
 */
package torralia.game_theory.coalition.iLib;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface ISurplus extends IFunctionX<ICoalition, Double>{
}

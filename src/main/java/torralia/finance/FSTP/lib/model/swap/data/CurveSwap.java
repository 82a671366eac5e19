/*
 * A Curve subtype that declares nothing, so it behaves as Curve.
 */
package torralia.finance.FSTP.lib.model.swap.data;

import torralia.finance.FSTP.lib.data.Curve;

public class CurveSwap extends Curve {

}

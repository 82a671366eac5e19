/*
 * A Curve subtype that adds no fields or behaviour of its own.
 */
package torralia.finance.FSTP.lib.model.irb.data;

import torralia.finance.FSTP.lib.data.Curve;

public class CurveYields extends Curve {
}

/*
 * Names the constrained solving schemes by string label and looks a scheme up from its label.
 */
package dalnero.iLib.math.optim.maxf.constrained;

public enum ConstrainedSolverMethod {

  BARRIER("barrier"),
  MINMAX("min-max"),
  UNDEF("undefined");

  final String label;

  ConstrainedSolverMethod(final String label) {
    this.label = label;
  }

  final public String getLabel() {
    return label;
  }

  /**
   * Matching is case-sensitive after trimming, so "Barrier" yields UNDEF, as does any unknown
   * name.
   */
  public static ConstrainedSolverMethod getConstrainedSolverMethod(String type) {
    type = type.trim();

    if (type.equals(BARRIER.label)) {
      return BARRIER;
    } else if (type.equals(MINMAX.label)) {
      return MINMAX;
    } else {
      return UNDEF;
    }
  }

}

/*
 * Abstract factory that creates a Swing action from a name and a container object.
 */
package jkr.graphics.iLib.action;

import javax.swing.AbstractAction;

public abstract class ActionGenerator {
  public abstract AbstractAction newAction(String name,
      Object container);
}

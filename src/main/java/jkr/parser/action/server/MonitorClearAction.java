package jkr.parser.action.server;

import jkr.core.app.AbstractApplicationAction;

/**
 * Declares no state and overrides nothing, so it behaves exactly like its base action.
 */
public class MonitorClearAction extends AbstractApplicationAction {
}

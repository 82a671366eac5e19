/*
 * Declares a status panel whose message, progress and status parts can be shown or hidden, with a
 * timer that is started and stopped through the panel and exposed as an IStatusTimer.
 */
package jkr.guibuilder.iLib.component.panel;

import javax.swing.JPanel;

public interface IStatusPanel {

	public void setMessageVisible(boolean arg);

	public void setProgressVisible(boolean arg);

	public void setStatusVisible(boolean arg);

	public void setLayout(boolean arg);

	public void setInspectedObject(Object arg);

	public void setMessagePanel(JPanel arg);

	public void startTimer();

	public void stopTimer();

	public IStatusTimer getTimer();

	public JPanel getPanel();

	interface IStatusTimer {

		public boolean isRunning();

		public void setRunning(boolean arg);

	}
}

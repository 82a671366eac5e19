/*
 * Recognises Alt-letter shortcuts and multi-key sequences, keeping each listener's sequence
 * progress in a static map that persists between calls.
 */
package jkr.core.utils.resolver;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventResolver {

	private static Map<KeyListener, Integer> listener2IndexMap = new HashMap<KeyListener, Integer>();
	
	/**
	 * Modifiers must equal ALT_MASK exactly, so Alt held with Shift or Ctrl does not match.
	 */
	public static boolean isTableKeyEvent(KeyEvent e) {
		if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_T) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isGraphKeyEvent(KeyEvent e) {
		if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_G) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isBrowseKeyEvent(KeyEvent e) {
		if (e.getModifiers() == KeyEvent.ALT_MASK && e.getKeyCode() == KeyEvent.VK_B) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Advances this listener's index on each matching key and resets it to 0 on a mismatch,
	 * without retrying that key as a new start. For [A, B], the keys A then B return true, but A,
	 * A, B returns false throughout. An empty sequence always returns false, and a null evtMask
	 * ignores modifiers.
	 */
	public static boolean isKeySequence(KeyEvent e, Integer evtMask, List<Integer> evtSequence, KeyListener listener) {
		int n = evtSequence.size();
		if (!listener2IndexMap.containsKey(listener)) {
			listener2IndexMap.put(listener, 0);
		}
		int i = listener2IndexMap.get(listener);
		if (i >= n) {
			listener2IndexMap.put(listener, 0);
			return false;
		} else {
			if (!(evtMask == null || e.getModifiers() == evtMask) || e.getKeyCode() != evtSequence.get(i)) {
				listener2IndexMap.put(listener, 0);
				return false;
			} else {
				if (i == n-1) {
					listener2IndexMap.put(listener, 0);
					return true;
				} else {
					listener2IndexMap.put(listener, i+1);
					return false;
				}
			}
		}
	}
	

}

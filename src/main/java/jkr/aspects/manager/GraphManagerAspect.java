/*
 * Runs after an application item's setApplicationItem, and only when
 * ContextComponentAspect.itemSetApplicationItem accepts the join point. It gives the item's panel
 * a clipboard image action and, for each DrawCanvas-annotated object that is a MyDrawable2D or an
 * IDrawLineAction, a key listener that can clear that drawing. The public overload applies the
 * same setup without going through the advice. Each listener keeps its own armed flag, which a
 * graph key event sets and the next key press consumes.
 */
package jkr.aspects.manager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JPanel;

import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.ClipImage;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.core.utils.resolver.EventResolver;
import jkr.graphics.iAction.draw2D.IDrawLineAction;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class GraphManagerAspect {

	@After("execution(* jkr.core.iApp.IAbstractApplicationItem.setApplicationItem(..))")
	public void setGraphManagerAspects(JoinPoint jp){
		if (!jkr.aspects.complinker.ContextComponentAspect.itemSetApplicationItem(jp)) return;
			
		Object appObject = jp.getTarget();
		if (appObject instanceof IAbstractApplicationItem){
			IAbstractApplicationItem applicationItem = (IAbstractApplicationItem)appObject;
			this.runGraphManagerAspect(applicationItem);
		}
	}
		
	public void setGraphManagerAspects(IAbstractApplicationItem applicationItem){
		this.runGraphManagerAspect(applicationItem);
	}
	
	private void runGraphManagerAspect(IAbstractApplicationItem applicationItem) {
		
		JPanel appPanel = applicationItem.getPanel();
		// Without a panel there is nothing to attach keys or clipping to, so the item is left
		// untouched.
		if (appPanel == null){
			return;
		}
		
		ClipImage.addClipAction(appPanel);
		
		List<Object> drawCanvasObjList = ObjectInspector.getAnnotaitedObjects(applicationItem, DrawCanvas.class);
		for (Object drawCanvasObj: drawCanvasObjList){			
			try{
				JPanel appItemPanel = applicationItem.getPanel();
				// An object that is both a MyDrawable2D and an IDrawLineAction gets two listeners,
				// one for each role.
				if (drawCanvasObj instanceof MyDrawable2D){
					AppItemListener appItemListener = new AppItemListener((MyDrawable2D)drawCanvasObj);
					appItemListener.setApplicationItem(applicationItem);
					appItemPanel.addKeyListener(appItemListener);
				}
				if (drawCanvasObj instanceof IDrawLineAction){
					AppItemListener appItemListener = new AppItemListener((IDrawLineAction)drawCanvasObj);
					appItemListener.setApplicationItem(applicationItem);
					appItemPanel.addKeyListener(appItemListener);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Each instance is built by one constructor, so one of myDrawable2D and drawLineAction stays
	 * null; setApplicationItem must be called before any key press, since keyPressed repaints
	 * through it.
	 */
	private static class AppItemListener extends KeyAdapter{
		
		private boolean isGraphMode = false;
		private MyDrawable2D myDrawable2D;
		private IDrawLineAction drawLineAction;
		private IAbstractApplicationItem applicationItem;
		
		AppItemListener(MyDrawable2D myDrawable2D){
			this.myDrawable2D = myDrawable2D;
		}
		
		AppItemListener(IDrawLineAction drawLineAction){
			this.drawLineAction = drawLineAction;
		}
		
		public void setApplicationItem(IAbstractApplicationItem applicationItem){
			this.applicationItem = applicationItem;
		}
		
		@Override
		public void keyPressed(KeyEvent e){
			// Two-step shortcut: a graph key event arms the listener, and only an N pressed while
			// armed clears the drawing. A graph key then N clears, a graph key then A disarms, and
			// N alone does nothing. Every press repaints the item, whichever branch runs.
			if (EventResolver.isGraphKeyEvent(e)){
				this.isGraphMode = true;
			}else if (!this.isGraphMode || e.getKeyCode() != KeyEvent.VK_N){
				this.isGraphMode = false;				
			}else{				
				if (myDrawable2D != null) myDrawable2D.removeAll();
				if (drawLineAction != null) drawLineAction.reset();
				this.isGraphMode = false;
			}
			applicationItem.repaint();
		}
	}

}

/*
 * Builds a tree of application items and their BrowsedObject fields, and shows it in a viewer
 * frame. After an IAbstractApplicationItem.setApplicationItem call that passes the
 * ContextComponentAspect check, the item becomes a child of root, its annotated fields become
 * child nodes recursively, and its panel and nested components get the key listener. After each
 * ActionListener.actionPerformed call, the listener's own fields are matched to root's children by
 * id and their values refreshed. The constructor builds the tree, node and viewer items around one
 * model, and the browse key followed by V opens the viewer.
 */
package jkr.aspects.browse;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import jkr.annotations.aspects.browse.BrowsedObject;
import jkr.aspects.style.StyleAspect;
import jkr.aspects.style.StyleBasicAspect;
import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.core.utils.resolver.EventResolver;
import jkr.datalink.action.component.tree.viewer.ViewNode;
import jkr.datalink.app.component.tree.viewer.NodeItem;
import jkr.datalink.app.component.tree.viewer.TreeItem;
import jkr.datalink.app.component.tree.viewer.ViewerItem;
import jkr.datalink.iAction.component.tree.viewer.IViewNode;
import jkr.datalink.iApp.component.tree.viewer.INodeItem;
import jkr.datalink.iApp.component.tree.viewer.ITreeItem;
import jkr.datalink.iApp.component.tree.viewer.IViewerItem;
import jkr.datalink.iLib.data.component.tree.IObjectTreeModel;
import jkr.datalink.iLib.data.component.tree.IObjectTreeNode;
import jkr.datalink.lib.data.component.tree.ObjectTreeModel;
import jkr.datalink.lib.data.component.tree.ObjectTreeNode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ObjectBrowseAspect {

	/**
	 * Top node that every application item is attached to; the constructor wraps it in
	 * objectTreeModel.
	 */
	private IObjectTreeNode root;
	private IObjectTreeModel objectTreeModel;
	private ITreeItem treeItem;
	private INodeItem nodeItem;
	private IViewerItem viewerItem;
	private IViewNode viewNodeAction;
	
	private AppItemListener appItemListener;
	private StyleAspect styleAspect;
	
	/**
	 * Objects on the current recursion path of addTreeNode and updateTreeNode. They are compared
	 * by reference through IdentityHashMap, so distinct objects that are equal by equals are still
	 * kept apart.
	 */
	private final Set<Object> addPath = Collections.newSetFromMap(new IdentityHashMap<Object,Boolean>());
	private final Set<Object> updatePath = Collections.newSetFromMap(new IdentityHashMap<Object,Boolean>());
	
	/**
	 * Lowest BrowsedObject level a field needs in order to be shown. With the default -1, fields
	 * at levels 0 and 2 both pass; after setLevel(2), a level-1 field is dropped.
	 */
	private int level = -1;
	
	public ObjectBrowseAspect(){
		this.root = new ObjectTreeNode("root");
		this.root.setId("root");
		this.objectTreeModel = new ObjectTreeModel(root);
		
		setAspect();
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public void setTreeModel(IObjectTreeModel objectTreeModel){
		this.objectTreeModel = objectTreeModel;
	}
	
	public void setTreeItem(ITreeItem treeItem){
		this.treeItem = treeItem;
	}
	
	public void setViewerItem(IViewerItem viewerItem){
		this.viewerItem = viewerItem;
		// The new listener reaches only panels registered after this call; panels wired earlier
		// keep the earlier listener.
		this.appItemListener = new AppItemListener(viewerItem);
	}
	
	@After("execution(* jkr.core.iApp.IAbstractApplicationItem.setApplicationItem(..))")
	public void setObjectTreeModel(JoinPoint jp){
		// Returns early unless the ContextComponentAspect check accepts this join point.
		if (!jkr.aspects.complinker.ContextComponentAspect.itemSetApplicationItem(jp)) return;
		IAbstractApplicationItem appItem = (IAbstractApplicationItem) jp.getTarget();
		
		String name = appItem.getTitle();
		// An item without a title gets neither a node nor a key listener.
		if (name == null){
			return;
		}
		
		IObjectTreeNode itemNode = new ObjectTreeNode(name);
		itemNode.setId(appItem.getName(), appItem);
		itemNode.setName(name);
		itemNode.setValue(appItem);
		// The item's field nodes are built before the item node is attached to root.
		addTreeNode(appItem, itemNode);
		((DefaultMutableTreeNode)this.root).add(itemNode);
		
		JPanel appItemPanel = appItem.getPanel();
		addKeyListener(appItemPanel);
	}

	@After("execution(* java.awt.event.ActionListener.actionPerformed(..))")
	public void updateObjectTreeModel(JoinPoint jp){
		// Runs after every action listener call in woven code and refreshes the nodes for the
		// listener's own browsed fields under root.
		updateTreeNode(jp.getTarget(), this.root);
	}
	
	private void addTreeNode(Object object, IObjectTreeNode parent){
		// Maps each field carrying BrowsedObject to the object it is read from, which Field.get
		// uses below.
		Map<Field,Object> fieldAppMap = ObjectInspector.getAnnotaitedFieldToAppMap(object,BrowsedObject.class);
		
		for (Field entryField : fieldAppMap.keySet()){
			try{
				entryField.setAccessible(true);
				
				Object entryObject = entryField.get(fieldAppMap.get(entryField));
				// A non-null value is unwrapped to its target, so the node holds and recurses into
				// the target object.
				entryObject = entryObject == null ? null : ObjectInspector.getTargetObject(entryObject);
				
				String entryName = entryField.getName();
				
				BrowsedObject objAnnotation = entryField.getAnnotation(BrowsedObject.class);
				
				entryField.setAccessible(false);
				
				// A field below the level is skipped; later fields are still checked.
				if (objAnnotation.level()>= this.level){
					IObjectTreeNode entryNode = new ObjectTreeNode(entryName);
					entryNode.setName(entryName);
					entryNode.setValue(entryObject);
					entryNode.setId(entryName,object);
					((DefaultMutableTreeNode)parent).add(entryNode);
					
					if (entryObject != null && addPath.add(entryObject)){
						// Objects on the current path are not entered again, so a cycle of browsed
						// references ends.
						try{
							addTreeNode(entryObject, entryNode);
						}
						finally{
							// Removing the object on exit blocks only the current path, so an
							// object reached through two sibling fields is expanded under both.
							addPath.remove(entryObject);
						}
					}
				}
				else{
					continue;
				}
			}
			catch(Exception e){
				// A failing field is logged and skipped, and the remaining fields are still
				// processed.
				e.printStackTrace();
				continue;
			}
		}
	}
	
	private void updateTreeNode(Object object, IObjectTreeNode parentNode){
		Map<Field,Object> fieldAppMap = ObjectInspector.getAnnotaitedFieldToAppMap(object,BrowsedObject.class);
		
		for (Field entryField : fieldAppMap.keySet()){
			try{
				entryField.setAccessible(true);
				
				Object entryObject = entryField.get(fieldAppMap.get(entryField));
				// Unlike addTreeNode, a value is unwrapped only when the inspector reports it as a
				// proxy.
				entryObject = entryObject == null ? null : 
							  ObjectInspector.isProxyObject(entryObject) ? 
							  ObjectInspector.getTargetObject(entryObject) : entryObject;
				
				String entryName = entryField.getName();
				
				BrowsedObject objAnnotation = entryField.getAnnotation(BrowsedObject.class);
				
				entryField.setAccessible(false);
				
				if (objAnnotation.level()>= this.level){
					
					// The id is the owner's hash code, then '#', then the field name (for example
					// 12345#label), so repeated updates find and reuse the same child node.
					String nodeId = new StringBuilder(String.valueOf(object.hashCode())).append("#").append(entryName).toString(); 
					IObjectTreeNode entryNode = (IObjectTreeNode) parentNode.findChild(nodeId);
					// A missing node is created and attached once; a node that already exists only
					// gets its name and value replaced.
					if (entryNode == null){
						entryNode = new ObjectTreeNode(entryName);
						entryNode.setId(nodeId);
						((DefaultMutableTreeNode)parentNode).add(entryNode);
					}
					
					entryNode.setName(entryName);
					entryNode.setValue(entryObject);
					
					// Uses the same cycle guard as addTreeNode, with a separate set.
					if (entryObject != null && updatePath.add(entryObject)){
						try{
							updateTreeNode(entryObject, entryNode);
						}
						finally{
							updatePath.remove(entryObject);
						}
					}
				}
				else{
					continue;
				}
			}
			catch(Exception e){
				e.printStackTrace();
				continue;
			}
		}
	}
	
	private void setAspect(){
		// The tree item gets the model before its setApplicationItem call, and the viewer gets the
		// tree and node items before its own call.
		treeItem = new TreeItem();
		treeItem.setTreeModel(objectTreeModel);
		treeItem.setApplicationItem();
		
		nodeItem = new NodeItem();
		nodeItem.setApplicationItem();
		
		viewerItem = new ViewerItem();
		viewerItem.setTreeItem(treeItem);
		viewerItem.setNodeItem(nodeItem);
		viewerItem.setTitle("tree viewer");
		viewerItem.setApplicationItem();
		
		appItemListener = new AppItemListener(viewerItem);
		
		viewNodeAction = new ViewNode();
		viewNodeAction.setTreeItem(treeItem);
		viewNodeAction.setNodeItem(nodeItem);
		
		// Fills the tree from the model once, during construction.
		treeItem.updateTree();
		
		styleAspect = new StyleBasicAspect();
		styleAspect.setStyle(nodeItem);
		styleAspect.setStyle(treeItem);
		styleAspect.setStyle(viewerItem);
	}
	
	private void addKeyListener(Component c){
		
		c.addKeyListener(appItemListener);
		
		// A component that is not a JComponent gets the listener, but its children are not walked.
		if ( c instanceof JComponent== false){
			return;
		}
		
		for (Component ci : ((JComponent)c).getComponents()){
			addKeyListener(ci);
		}
	}
	
	private class AppItemListener extends KeyAdapter{
		
		/**
		 * Set by the browse key and cleared by any other key, so V counts only as the very next
		 * key press.
		 */
		private boolean isBrowseMode = false;
		private IViewerItem viewerItem;
		
		JDesktopPane desktopPane;
		JInternalFrame internalFrame;
		
		AppItemListener(IViewerItem viewerItem){
			this.viewerItem = viewerItem;
			// The desktop pane is looked up once, when the listener is created.
			this.desktopPane = ApplicationFactory.getDesktopPane();
		}
		
		// the browse key followed by V opens the tree viewer frame
		@Override
		public void keyPressed(KeyEvent e) {
			if (EventResolver.isBrowseKeyEvent(e)){
				isBrowseMode = true;
			}
			else if (isBrowseMode && e.getKeyCode() == KeyEvent.VK_V){
				
				// The frame is created once and kept; HIDE_ON_CLOSE makes closing only hide it, so
				// the next browse-key-then-V shows the same frame.
				if (internalFrame == null){
					
					internalFrame = new JInternalFrame("", true, true, true, true);
					internalFrame.setSize(650, 450);
					internalFrame.setTitle(viewerItem.getTitle());

					internalFrame.getContentPane().add(viewerItem.getPanel());
					
					desktopPane.add(internalFrame);
					internalFrame.setLocation(20, 20);
					internalFrame.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
				}
				
				// Rebuilds the tree from the model each time, before the frame is shown.
				treeItem.updateTree();
				
				internalFrame.setVisible(true);
				internalFrame.toFront();
				isBrowseMode = false;
			}
			else{
				isBrowseMode = false;
			}
		}
	}
}

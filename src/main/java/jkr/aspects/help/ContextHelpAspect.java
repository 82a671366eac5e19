/*
 * An AspectJ aspect builds context-help dialogs for any IContextHelpSupportable object, running
 * just before that object's instantiateHelpMapping. It first uses reflection to collect the Swing
 * components reachable from the target into nameToComponentMap. If the target's configuration
 * names a help XML file, it then maps the target's application items by id and collects their
 * components as well. Finally it parses the file and registers one DialogTextKR08 per configured
 * item with DialogManager, under a group id. The maps, the layout defaults and groupId are
 * instance fields that the steps share and that later invocations reuse.
 */
package jkr.aspects.help;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jkr.aspects.IConfigurable;
import jkr.core.iApp.IAbstractApplicationConfiguration;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.DomUtils;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.dialog.DialogManager;
import jkr.guibuilder.lib.dialog.DialogTextKR08;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This is aspect class for {@code IContextHelpSupportable} classes. It provides generation of context help dialogs.
 *
 */
@Aspect
public class ContextHelpAspect {
    // The mapping from name to the corresponding JComponent reflected in the configuration XML file
    private HashMap<String, JComponent> nameToComponentMap;
    // The mapping from name to the corresponding application item
    private HashMap<String, Object> appIdToFieldMap;
    /**
     * Layout defaults for every dialog built from the help file; a defaultParam element overwrites
     * them, and the new values stay in these fields for later invocations on the same aspect
     * instance.
     */
    private int halignDefault=0;
    private int valignDefault=0;
    private int widthDefault=100;
    private int heightDefault=100;
    /**
     * Group under which DialogManager keys the dialogs. It is set from the target's toString on
     * each invocation and can then be replaced by a groupId attribute on the XML root element.
     */
    private String groupId = "";


    /**
     * The advice matches execution of instantiateHelpMapping with any arguments, so the maps and
     * dialogs exist before the target's own method body runs.
     */
    @Before("execution(* jkr.aspects.help.IContextHelpSupportable.instantiateHelpMapping(..))")
    public void instantiateHelpMapping(JoinPoint jp) {
        // The current target object
        Object appObject = jp.getTarget();
        // With Object's default toString, for example "app.Main@1b6d3586", the cut at '@' leaves
        // "app.Main". A toString without '@' is used whole.
        groupId = appObject.toString();
        int index = groupId.indexOf("@");
        if (index >= 0){
            groupId = groupId.substring(0, index);
        }
        // The target itself is scanned before the configuration is checked, so its own component
        // fields are collected even when no help file is configured.
        buildNameToComponentMap( appObject );
        if ( appObject instanceof IConfigurable){
            IAbstractApplicationConfiguration aspectsConfig = ((IConfigurable)appObject).getApplicationConfiguration();
            // A null path (no configuration, or no help file named in it) means no dialogs are
            // built.
            String helpFilePath = aspectsConfig == null || aspectsConfig.getContextHelpConfigFilePath() == null ? null
                    : PathResolver.getResourcePath(aspectsConfig.getContextHelpConfigFilePath(), getClass());
            if ( helpFilePath != null ) {
                // Map application ids to application items
                buildAppIdToAppItemMap( appObject );
                // Collect the components of each application item
                for ( Object appItem : appIdToFieldMap.values() ){
                    // Items are scanned in HashMap order, so if two items expose a component under
                    // the same name, it is unspecified which one the map keeps.
                    buildNameToComponentMap( appItem );
                }
                // Create context help dialogs
                buildComponentToHelpDialogMap(helpFilePath);
            }
        }
    }

    /**
     * This method builds a mapping of  application ID into the corresponding application object.
     *
     * @param appObject The application object
     */
    private void buildAppIdToAppItemMap( Object appObject ){
        // This map is rebuilt on every invocation, unlike nameToComponentMap, which keeps growing
        // across invocations.
        appIdToFieldMap = new HashMap<String, Object>();
        Class<?> appClass = appObject.getClass();
        // The loop walks up to Object, whose superclass is null, so private fields that the target
        // inherits are also read.
        while ( appClass != null ){
	        Field[] appFields = appClass.getDeclaredFields();
	        for ( int i = 0; i < appFields.length; i++ ){
		        if ( !Modifier.isStatic( appFields[i].getModifiers() )){
                    try {
                        appFields[i].setAccessible( true );
                        Object fieldObject = appFields[i].get( appObject );
                        String fieldName = appFields[i].getName();
                        // A field that directly holds an item is keyed by the field name. For a
                        // Map field, each item value is keyed by its map key, which must be a
                        // String or the cast throws ClassCastException.
                        if ( fieldObject instanceof IAbstractApplicationItem){
                            appIdToFieldMap.put( fieldName, fieldObject );
                        }
                        else if ( fieldObject instanceof Map ){
                            for ( Object key: ((Map)fieldObject).keySet() ){
                                Object value = ((Map)fieldObject).get( key );
                                if ( value instanceof IAbstractApplicationItem ){
                                    appIdToFieldMap.put( (String)key, (IAbstractApplicationItem)value );
                                }
                            }
                        }
                    } catch (IllegalAccessException e) {
                        System.out.println( "jkr.aspects.help.ContextHelpAspect.buildAppIdToFieldMap(): IllegalAccessException "+e.getMessage() );
                    }
                }
            }
            appClass = appClass.getSuperclass();
        }
	}

    /**
     * This method builds a mapping of component ID into the corresponding JComponent.
     *
     * @param appItem Application item
     */
    private void buildNameToComponentMap(Object appItem ){
        // The map is created lazily and never cleared, and each recursive call adds to the same
        // instance. A later put with an existing name replaces the earlier component.
        if ( nameToComponentMap == null ){
            nameToComponentMap = new HashMap<String, JComponent>();
        }
        Class<?> appClass = appItem.getClass();
        while ( appClass != null ){
            Field[] appFields = appClass.getDeclaredFields();
            for ( int i = 0; i < appFields.length; i++ ){
                if ( !Modifier.isStatic( appFields[i].getModifiers() )){
                    try {
                        appFields[i].setAccessible( true );
                        Object appItemObject = appFields[i].get( appItem );
                        if ( appItemObject != null ){
                            String appItemClassName = appItemObject.getClass().toString();
                            // Spring proxy classes are recognised by a substring of their class
                            // name; these objects and application items are descended into
                            // recursively, not stored.
                            if ( appItemClassName.contains( "org.springframework.aop.framework.JdkDynamicAopProxy" ) ||
                                    appItemClassName.contains( "org.springframework.aop.framework.ProxyFactory" ) ||
                                    appItemClassName.contains( "org.springframework.aop.target.SingletonTargetSource" ) ||
                                    appItemObject instanceof IAbstractApplicationItem ){
                                String fieldName = appFields[i].getName();
                                // Proxies and application items are searched recursively, except the field "h"
                                if ( !fieldName.equals("h") ){
                                    buildNameToComponentMap( appItemObject );
                                }
                            }
                            else if ( appItemObject instanceof JComponent){
                                String fieldName = appFields[i].getName();
                                // A JComponent held directly is keyed by its field name, while one
                                // held in a Map (below) is keyed by its getName(), which can be
                                // null.
                                nameToComponentMap.put( fieldName, (JComponent) appItemObject );
                            }
                            else if ( appItemObject instanceof Map ){
                                Collection collection = ((Map)appItemObject).values();
                                for ( Object value: collection ){
                                    if ( value instanceof JComponent){
                                        String fieldName = ((JComponent)value).getName();
                                        nameToComponentMap.put( fieldName, (JComponent) value );
                                    }
                                }
                            }
                            // This line is reached only when the field value is non-null, so
                            // fields that were null keep the accessibility granted above.
                            appFields[i].setAccessible( false );
                        }
                    }
                    catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            appClass = appClass.getSuperclass();
        }
	}

    /**
     * This method builds dialogs for help menu items
     *
     * @param helpFilePath Path to the context help menu configuration file
     */
    private void buildComponentToHelpDialogMap( String helpFilePath ) {
        // Process XML configuration file
        // Open resource file
        try {
            // The resolved path is opened as a file. If the file is missing, this constructor
            // throws FileNotFoundException outside the inner try, so the outer IOException handler
            // prints it.
            InputStream fs = new FileInputStream(helpFilePath);
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory
                        .newInstance();
                // External entities, XInclude and entity expansion are switched off on the factory
                // before newDocumentBuilder, because later changes do not affect a builder already
                // created. An unsupported feature raises ParserConfigurationException, which is
                // caught below.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setXIncludeAware(false);
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(fs);
                Element appElement = document.getDocumentElement();
                // Read attributes of the app
                NamedNodeMap attrs = appElement.getAttributes();
                // Only the groupId attribute on the root is read, and it applies to every dialog
                // this file creates.
                for (int i = 0; i < attrs.getLength(); i++) {
                    Attr attr = (Attr) attrs.item(i);
                    String attr_name = attr.getName();
                    String attr_val = attr.getValue();
                    if (attr_name.equals("groupId")) {
                        groupId = attr_val;
                    }
                }
                // Iteration over app items
                NodeList topNodesList = DomUtils.getNonTextChildNodes(appElement);
                // Top-level elements are handled in document order. A defaultParam element affects
                // only appComponent items that come after it, because each item copies the
                // defaults when it is read.
                int nitems = topNodesList.getLength();
                for (int i = 0; i < nitems; i++) {
                    Element nodeElement = (Element) topNodesList.item(i );
                    processAppItemElement(nodeElement);
                }
            } catch (FileNotFoundException e) {
                System.out.println("jkr.aspects.help.ContextHelpAspect.buildComponentToMenuMap(): FileNotFoundException " + e.getMessage());
            } catch (SAXException e) {
                System.out.println("jkr.aspects.help.ContextHelpAspect.buildComponentToMenuMap(): SAXException " + e.getMessage());
            } catch (ParserConfigurationException e) {
                System.out.println("jkr.aspects.help.ContextHelpAspect.buildComponentToMenuMap(): ParserConfigurationException " + e.getMessage());
            } finally {
                // Closing in finally releases the stream even after a parse error; an IOException
                // from close is caught by the outer handler.
                fs.close();
            }
        } catch (IOException e) {
            System.out.println("jkr.aspects.help.ContextHelpAspect.buildComponentToMenuMap(): IOException " + e.getMessage());
        }
    }

    /**
     * This method processes XML item for a dialog object.
     *
     * @param appItemElement The XML element of the dialog item
     */
    private void processAppItemElement(Element appItemElement) {
        // Read attributes of the item
        NamedNodeMap attrs = appItemElement.getAttributes();
        // Parameters of the menu item
        String nodeName  = appItemElement.getNodeName();
        // Top-level elements with any other name are ignored.
        if (nodeName.equals("defaultParam")){
            setDefaultParam(attrs);
        } else if (nodeName.equals("appComponent")) {
            processAppItemElement(attrs, appItemElement);
        }
    }

    /**
     * This method sets general default parameters of context help dialogs.
     *
     * @param attrs - XML attributes of context help configuration file
     */
    private void setDefaultParam( NamedNodeMap attrs ){
        // A value that does not parse as an int leaves the previous default in place; for example,
        // width="wide" keeps 100.
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            String attr_name = attr.getName();
            String attr_val = attr.getValue();
            if (attr_name.equals("halign")) {
                try {
                    halignDefault = Integer.parseInt(attr_val);
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("valign")) {
                try {
                    valignDefault = Integer.parseInt(attr_val);
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("width")) {
                try {
                    widthDefault = Integer.parseInt(attr_val);
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("height")) {
                try {
                    heightDefault = Integer.parseInt(attr_val);
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    /**
     * This method processes XML item for a context menu item.
     *
     * @param attrs XML attributes of the component element
     * @param appItemElement The XML element of the menu item
     */
    private void processAppItemElement(NamedNodeMap attrs, Element appItemElement)
    {
        // Each non-text child of an appComponent element describes one help dialog; the
        // appComponent's own attributes are not read here.
        NodeList itemList = DomUtils.getNonTextChildNodes(appItemElement);
        int nitems = itemList.getLength();
        for (int i = 0; i < nitems; i++) {
            Element itemElement = (Element) itemList.item(i );
            NamedNodeMap itemAttrs = itemElement.getAttributes();
            setMenuItem(itemAttrs, itemElement);
        }
    }

    /**
     * This method sets a item for a context help dialog.
     *
     * @param attrs XML attributes of the menu item
     * @param nodeElement XML element of a dialog
     */
    private void setMenuItem( NamedNodeMap attrs, Element nodeElement ){
        // Parameters of the dialog item
        int halign = halignDefault;
        // Each dialog starts from the current defaults, and only attributes that parse override
        // them. With defaults 100×100, width="300" height="x" gives 300×100.
        int valign = valignDefault;
        int width = widthDefault;
        int height = heightDefault;
        String messageShort = "";
        String messageFull = "";
        String title = "";
        String parentComponentName = "";
        String locationComponentName = "";
        boolean hasLocationComponent = false;
        boolean hasFullMessage = false;
        // Attribute names not checked below are ignored; title, parentComponentName and
        // locationComponentName are taken as raw strings.
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr attr = (Attr) attrs.item(i);
            String attr_name = attr.getName();
            String attr_val = attr.getValue();
            if (attr_name.equals("halign")) {
                try {
                    halign = Integer.parseInt(attr_val);
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("valign")) {
                try {
                    valign = Integer.parseInt(attr_val);
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("width")) {
                try {
                    width = Integer.parseInt(attr_val);
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("height")) {
                try {
                    height = Integer.parseInt(attr_val);
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("parentComponentName")) {
                try {
                    parentComponentName = attr_val;
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("locationComponentName")) {
                try {
                    // Presence of the attribute alone sets the flag, even with an empty value; the
                    // location component is used only if that name also resolves in
                    // nameToComponentMap.
                    hasLocationComponent = true;
                    locationComponentName = attr_val;
                } catch (NumberFormatException e) {
                }
            } else if (attr_name.equals("title")) {
                title = attr_val;
            }
        }
        // The first non-text child supplies the short message and the second the full one; any
        // further children are ignored and only their text content is used.
        NodeList messageNodeList = DomUtils.getNonTextChildNodes(nodeElement);
        if (messageNodeList.getLength() >= 1){
            Element messagShortElement = (Element) messageNodeList.item(0);
            messageShort = adjustMessage( messagShortElement.getTextContent() );
        }
        if (messageNodeList.getLength() >= 2){
            Element messagFullElement = (Element) messageNodeList.item(1);
            hasFullMessage = true;
            messageFull = adjustMessage( messagFullElement.getTextContent() );
        }
        // A dialog already registered for this parent name and group is only made visible again,
        // not rebuilt. Repeating the mapping therefore does not duplicate dialogs, and changed
        // attributes in the file do not reach an existing dialog.
        if (DialogManager.hasDialog(parentComponentName, groupId)) {
            DialogManager.setDialogVisible(parentComponentName, groupId, true);
        }
        else {
            // The parent name must equal a collected field name, or a component's getName() for
            // components found in maps.
            JComponent parentComponent = nameToComponentMap.get(parentComponentName);
            JComponent locationComponent = nameToComponentMap.get(locationComponentName);
            DialogTextKR08 dialog = null;
            // An item whose parent component was not found is skipped without any message, and no
            // dialog is registered for it.
            if (parentComponent == null) {
                return;
            }
            // The four constructor variants cover location component present or not, and full
            // message present or not.
            if (hasLocationComponent && locationComponent != null) {
                if (hasFullMessage) {
                    dialog = new DialogTextKR08(parentComponentName, groupId, parentComponent, locationComponent,
                            messageShort, messageFull, title);
                } else {
                    dialog = new DialogTextKR08(parentComponentName, groupId, parentComponent, locationComponent,
                            messageShort, title);
                }
            } else {
                if (hasFullMessage) {
                    dialog = new DialogTextKR08(parentComponentName, groupId, parentComponent, messageShort, messageFull,
                            title);
                } else {
                    dialog = new DialogTextKR08(parentComponentName, groupId, parentComponent, messageShort, title);
                }
            }
            if (dialog != null) {
                // Alignment and size are applied after construction. The dialog is then registered
                // under the same parent name and group that hasDialog checks on later calls.
                dialog.setHorizontalAlign(halign);
                dialog.setVerticalAlign(valign);
                dialog.setSize(width, height);
                DialogManager.addDialog(dialog, parentComponentName, groupId);
            }

        }
    }

    /**
     * This method changes some symbols of the text in order to show in HTML pages.
     *
     * @param message Text
     * @return Processed text
     */
    private String adjustMessage(String message ){
        // Only angle brackets are escaped; for example "a<b" becomes "a&lt;b", while "&" is left
        // unchanged.
        message = message.replaceAll("<", "&lt;");
        message = message.replaceAll(">", "&gt;");
        return message;
    }


}

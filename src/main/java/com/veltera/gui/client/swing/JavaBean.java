/*
 * Loads a class by name, builds one instance of it reflectively, and hosts it in a Swing panel,
 * exposing its introspected properties, public methods and event sets through name-based calls.
 * The constructor introspects the class chain from the root down. It records property descriptors,
 * event set descriptors (each first mapped to the NULL_OBJECT marker) and upper-cased listener
 * method names mapped to numeric ids. It then picks a constructor either by an explicit signature
 * or by matching the argument types. A Component instance becomes the panel's only child,
 * optionally inside a scroll pane, and focus, listener, color, font and enable calls are forwarded
 * to it. enableEvent installs a proxy listener whose callbacks reach fireEvent, which wraps each
 * event in a CobolEvent for every registered CobolEventListener; ActiveXContainer beans get
 * initActiveX before property access and a single destroyActiveX.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ActiveXContainer;
import com.veltera.gui.EventListenerFactory;
import com.veltera.gui.JavaBeanUtilities;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.INumericVar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RootPaneContainer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * This is a container class for general beans.
 **/
public class JavaBean extends JPanel {

	private static final long serialVersionUID = 0L;
    /**
     * Receivers of each CobolEvent built by fireEvent, called in the order added; addElement does
     * not reject duplicates.
     */
    private Vector  cobolEventListeners = new Vector();
    /**
     * Stays null when loading or construction fails, because the constructor only prints the
     * exception; most public methods check it before touching the bean.
     */
    private Object theBean;
    /**
     * Used by callMethod and getConstructors; it is null if Class.forName failed.
     */
    private Class beanType;
    /**
     * Set only when the bean is a Component; the overridden AWT methods forward to it when set and
     * otherwise fall back to the panel itself.
     */
    private Component beanComp;
    /**
     * The same object as beanComp when the bean implements ActiveXContainer, else null; a non-null
     * value triggers initActiveX before property reads and writes.
     */
    private ActiveXContainer axContainer;
    /**
     * Key is an upper-cased listener method name, value the id from Factory.getHashcode; a later
     * put for the same name replaces the earlier entry.
     */
    private Hashtable eventIds = new Hashtable();
    /**
     * Key is an EventSetDescriptor, value either NULL_OBJECT (not registered) or the proxy
     * listener currently added to the bean; Hashtable rejects null values, hence the marker. Keys
     * are fixed after construction.
     */
    private Hashtable beanEventListenersTable = new Hashtable();
    /**
     * Filled in visit order, root class first, and searched by findPropertyDescriptor, which
     * returns the first match.
     */
    private LinkedList beanProperties = new LinkedList();
    /**
     * Property name to the Integer strip index last applied by setImageProperty; getProperty
     * answers image properties from here instead of reading the bean.
     */
    private Hashtable bitmapProps = new Hashtable();
    /**
     * Public methods of beanType, including inherited ones, captured once and passed to
     * JavaBeanUtilities.callMethod.
     */
    private Method[] beanMethods;
    /**
     * Width passed to ScreenUtility.getImage when a numeric strip value is applied to an image
     * property.
     */
    private int bitmapWidth = 16;
    /**
     * Source bitmap for strip values; while it is null, numeric values for image properties are
     * ignored.
     */
    private Image image;

    // marker for an event whose listener is not registered
    private static final Object NULL_OBJECT = "NULL";

	/**
	 * Recorded only while beanComp exists; getFont returns this field, so it is null until a font
	 * is set after the bean is attached.
	 */
	private Font font;

	/**
	 * Same rule as font: getBackground returns this stored value, not the bean's or the panel's
	 * actual color.
	 */
	private Color background;

	private Color foreground;

	/**
	 * Ensures destroyActiveX runs at most once, whether reached through destroy() or through the
	 * hierarchy listener.
	 */
	private boolean isDestroyed;

	/**
	 * Non-null only when a component bean was wrapped because at least one scroll bar was forced
	 * on.
	 */
	private JScrollPane scrollPane;
 
    /**
	 * Create a JavaBean container (not for public use).
     * 
     * @param className name of JavaBean-class to instantiate
     * @param initSign constructor signature for instantiating JavaBean
     * @param initParams constructor parameters for instantiating JavaBean
     */
    public JavaBean(String className,String initSign,Object[] initParams) {
    	// Neither scroll bar forced, so a component bean is added directly without a scroll pane.
    	this(className,initSign,initParams,false,false);
    }
    
    /**
	 * Create a JavaBean container (not for public use).
     * 
     * @param className name of JavaBean-class to instantiate
     * @param initSign constructor signature for instantiating JavaBean
     * @param initParams constructor parameters for instantiating JavaBean
     * @param hscroll always show the horizontal scroll bar
     * @param vscroll always show the vertical scroll bar
     */
    public JavaBean(String className,String initSign,Object[] initParams, boolean hscroll, boolean vscroll) {
        // Any failure while loading, introspecting or constructing is printed and swallowed; the
        // panel is then still created, just without a bean.
        try {
            beanType = Class.forName(className);
            
            // load all info from beanclass,beanclass's superclasses,
            // and then from object itself
            Class superCls = beanType.getSuperclass();
            // Each superclass is inserted at index 0, so the vector runs root first: for C extends
            // B, it ends as Object, B, C.
            Vector v = new Vector();
            while(superCls != null) {
                v.add(0,superCls);
                superCls = superCls.getSuperclass();
            }
            
            // The bean class itself goes last, so its own features are loaded after all inherited
            // ones.
            v.addElement(beanType);

            Enumeration e = v.elements();
            while(e.hasMoreElements())
                loadBean((Class)e.nextElement());

            // store all "beanType"'s methods
            // for "callMethod()"
            beanMethods = beanType.getMethods();

            // Explicit signature path: JavaBeanUtilities turns the signature into parameter types,
            // and getConstructor throws NoSuchMethodException unless a public constructor has
            // exactly those types.
            if(initSign != null) {
                Class []parTypes = JavaBeanUtilities.signatureToTypes(initSign);
                Constructor constr = beanType.getConstructor(parTypes);

                // Check the type of the parameters
                if(initParams != null) {
                    // Arguments are converted in place, overwriting the caller's array; initParams
                    // must not be longer than the signature's type list.
                    for(int i=0; i<initParams.length; i++)
                        initParams[i] = JavaBeanUtilities.checkType(parTypes[i],initParams[i]);
                }
                theBean = constr.newInstance(initParams);
            } else {
                // Without a signature, the candidates are public constructors with the same
                // parameter count whose every parameter accepts the matching argument.
                Constructor []constrs = getConstructors(initParams);

                if(constrs.length == 0)
                    throw new NoSuchMethodException();

                // Several candidates are rejected rather than guessed; the message lists each one,
                // for example "   com.example.Foo(java.lang.String)".
                if(constrs.length > 1) {
                    StringBuffer errMsg = new StringBuffer("Ambiguous constructor invokation:\n");
                    for(int i=0; i<constrs.length; i++)
                        errMsg.append("   " + getConstructorSignature(constrs[i]) + "\n");
                    throw new NoSuchMethodException(errMsg.toString());
                }

                // Check the type of the parameters.
                if(initParams != null) {
                    // Arguments are converted to the exact parameter types of the single match
                    // before invocation.
                    Class []parTypes =  constrs[0].getParameterTypes();
                    for(int i=0; i<initParams.length; i++)
                        initParams[i] = JavaBeanUtilities.checkType(parTypes[i],initParams[i]);
                }
                theBean = constrs[0].newInstance(initParams);
            }
        } catch(Throwable ex) {
            ex.printStackTrace();
        }

        // For a non-component bean the panel stays empty and beanComp stays null, so every
        // override acts on the panel itself.
        if(theBean instanceof Component) {
        	// Calls super directly so the wrapper panel itself never takes focus; from here on
        	// focus calls go to the bean because beanComp is set next.
        	super.setFocusable(false);
        	
        	beanComp = (Component) theBean;
        	
        	// A one-row GridLayout with a single child makes that child fill the whole panel.
        	setLayout(new GridLayout(1,0));
        	
        	if (vscroll==false && hscroll==false) {
        		add(beanComp);
        	} else {
        		// The scroll pane and both bars are made non-focusable so keyboard focus stays on
        		// the bean; an axis not forced keeps the default as-needed policy.
        		scrollPane = new JScrollPane(beanComp);
        		scrollPane.setFocusable(false);
        		scrollPane.getVerticalScrollBar().setFocusable(false);
        		scrollPane.getHorizontalScrollBar().setFocusable(false);
        		if (vscroll)
        			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        		if (hscroll)
        			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        		add(scrollPane);
        	}
        	
        	// For an ActiveX bean, removal from its parent tears down the native side once, even
        	// if destroy() is never called.
        	if (isActiveX()) {
        		axContainer = (ActiveXContainer)beanComp;
        		beanComp.addHierarchyListener(new HierarchyListener() {
					public void hierarchyChanged(HierarchyEvent e) {
						// PARENT_CHANGED plus a null parent means the bean was removed, not moved
						// to another container; isDestroyed blocks a second teardown.
						if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) == HierarchyEvent.PARENT_CHANGED &&
								beanComp.getParent() == null &&
								!isDestroyed) {
							axContainer.destroyActiveX();
							isDestroyed = true;
						}
					}
				});
        	} 
        }
    }

    /**
     * @return The underlying bean object.
     */
    public Object getBean() {
        return theBean; 
    }

    /**
     * False as well when construction failed or the bean is not a component, since beanComp is
     * then null.
     */
    public boolean isActiveX() {
    	return (beanComp instanceof ActiveXContainer);
    }

    /**
     * Load JavaBean-bean information using Introspection
     *
	 * @param cls bean class object to be introspected
     * @throws IntrospectionException 
     */
    private void loadBean(Class cls) throws IntrospectionException {
        // get Bean Info
    	BeanInfo bInfo;
        // Using the direct superclass as stop class leaves out features found in the superclass or
        // above; because the constructor visits every class in the chain, each is loaded at its
        // own level. The root class has no superclass and is introspected whole.
        if(cls.getSuperclass() != null)
            bInfo = Introspector.getBeanInfo(cls,cls.getSuperclass());
        else
            bInfo = Introspector.getBeanInfo(cls);

        // load events information
        EventSetDescriptor []events = bInfo.getEventSetDescriptors();
        // Every event set gets its listener method ids registered and starts out not registered on
        // the bean.
        for(int i=0; i<events.length; i++) {
            loadEventInfo(events[i]);
            beanEventListenersTable.put(events[i],NULL_OBJECT);
        }

        // load properties information
        PropertyDescriptor[] props = bInfo.getPropertyDescriptors();
        if(props != null) {
            for(int i=0;  i<props.length; i++) {
                beanProperties.add(props[i]);
            }
        }

    }

    // setIcon(Icon) or setIcon(Image)
    private boolean isImageProperty(PropertyDescriptor pd) {
        // True only for a setter whose single parameter type can hold an Icon or an Image, such as
        // Icon, Image or Object; read-only properties are never image properties.
        Method wMeth = pd.getWriteMethod();
        if(wMeth != null) {
            Class parTypes[] = wMeth.getParameterTypes();

            if( parTypes  != null && parTypes.length == 1 &&
                    (parTypes[0].isAssignableFrom(Icon.class) ||
                    parTypes[0].isAssignableFrom(Image.class)) )
                return true;
            else
                return false;
        } else
            return false;
    }

    
    /**
     * Enter event info into Hashtable(s)
     *
     * @param esd event descriptor
     */
    private void loadEventInfo(EventSetDescriptor esd) {
        MethodDescriptor[] methods = esd.getListenerMethodDescriptors();

        if(methods != null && methods.length > 0) {
            for(int i=0; i<methods.length; i++) {
                // For example, a listener method named actionPerformed is stored under
                // ACTIONPERFORMED, which fireEvent matches after upper-casing its own argument.
                String methName = methods[i].getName().toUpperCase();
                int id = Factory.getHashcode(methName);
                eventIds.put(methName,new Integer(id));
            }
        }
    }

    /**
     * Set the ToolTip.
     *
     * @param tt ToolTip Text to be displayed
     */
    public void setToolTipText(String tt) {
        // The instanceof test already excludes null; for beans that are not JComponents the
        // tooltip is dropped and the panel's own tooltip stays unchanged.
        if( (beanComp != null) && (beanComp instanceof JComponent) )
            ((JComponent)beanComp).setToolTipText(tt);
    }

    /**
     * Set the background color
     *
     * @param bg color to become this JavaBean's background color
     */
    public void setBackground(Color bg) {
        // Without a component bean the color is neither applied nor remembered.
        if(beanComp != null) {
        	background = bg; 
            beanComp.setBackground(bg);
        }
    }

    public Color getBackground() {
    	return background;
    }

    /**
     * Explicit teardown for ActiveX beans; it does nothing for other beans or when the hierarchy
     * listener has already destroyed it.
     */
    public void destroy() {
    	if (axContainer != null && !isDestroyed) {
    		axContainer.destroyActiveX();
    		isDestroyed = true;
    	}
    }
    
    /**
     * Set the foreground color
     *
     * @param fg color to become this JavaBean's foreground color
     */
    public void setForeground(Color fg) {
        if(beanComp != null) {
        	foreground = fg;
            beanComp.setForeground(fg);
        }
    }

    public Color getForeground() {
    	return foreground;
    }
    /**
     * Enable/disable the JavaBean
     *
     * @param e <code>true</code> to Enable or <code>false</code> to Disable
     */
    public void setEnabled(boolean e) {
        // When wrapped, the scroll bars and wheel scrolling follow the same flag, so a disabled
        // bean cannot be scrolled either.
        if(beanComp != null) {
            beanComp.setEnabled(e);
            if( scrollPane != null )
            {        	
            	scrollPane.getVerticalScrollBar().setEnabled(e);
        		scrollPane.getHorizontalScrollBar().setEnabled(e);
        		scrollPane.setWheelScrollingEnabled(e);
            }
        } else
            super.setEnabled(e);
    }

    /**
     * Reports the bean's state so it matches what setEnabled forwarded.
     */
    public boolean isEnabled() {
         if(beanComp != null) 
        	 return beanComp.isEnabled();
         return super.isEnabled();
    }

    /**
     * Set the font
     *
     * @param f font to be used
     */
    public void setFont(java.awt.Font f) {
        // Same rule as setBackground: stored and applied only when a component bean exists.
        if(beanComp != null) {
        	font = f;
            beanComp.setFont(f);
        }
    }

    public java.awt.Font getFont() {
    	return font;
    }
    
    public void setVisible(boolean v) {
    	boolean old = super.isVisible();
    	super.setVisible(v);
    	// Only on the hidden-to-shown transition of an ActiveX bean: the loop walks up to the
    	// nearest RootPaneContainer, revalidates its root pane and stops there.
    	if (v && !old && isActiveX()) {
    		// first time shown: revalidate the enclosing root pane
    		for(Container cnt = getParent(); cnt != null; cnt=cnt.getParent()) {
    			if (cnt instanceof RootPaneContainer) {
    				((RootPaneContainer)cnt).getRootPane().revalidate();
    				break;
    			}
    		}
    	}
    }
    
    /**
     * Listeners go to the bean component because it fills the panel and receives the input events;
     * remove calls take the same branch, so the pair always targets the same component.
     */
    public void addKeyListener(KeyListener l) {
        if(beanComp != null)
        	beanComp.addKeyListener(l);
        else
        	super.addKeyListener(l);
    }

    public void removeKeyListener(KeyListener l) {
    	if(beanComp != null)
    		beanComp.removeKeyListener(l);
        else
        	super.removeKeyListener(l);
    }

    public void addFocusListener(FocusListener l) {
    	if(beanComp != null)
    		beanComp.addFocusListener(l);
        else
        	super.addFocusListener(l);
    }

    public void removeFocusListener(FocusListener l) {
    	if(beanComp != null)
    		beanComp.removeFocusListener(l);
        else
        	super.removeFocusListener(l);
    }

    public void addMouseListener(MouseListener l) {
    	if(beanComp != null)
    		beanComp.addMouseListener(l);
        else
        	super.addMouseListener(l);
    }
    
    public void removeMouseListener(MouseListener l) {
    	if(beanComp != null)
    		beanComp.removeMouseListener(l);
        else
        	super.removeMouseListener(l);
    }
    
    /**
     * Forwarded like the listeners, so focusability describes the bean, not the non-focusable
     * wrapper.
     */
    public void setFocusable(boolean b) {
        if (beanComp != null) {
        	beanComp.setFocusable(b);
        }
        else 
        {
        	super.setFocusable(b);
        }
    }

    public boolean isFocusable() {
   	 	if (beanComp != null) {
   	 		return beanComp.isFocusable(); 
    	}
   	 	return super.isFocusable();
    }
    
    public void requestFocus() {
        if (beanComp != null) {
        	beanComp.requestFocus();
        }
        else
        {
        	super.requestFocus();
        }
    }
    
    /**
     * Returns the bean's answer, so false means the bean itself could not request focus.
     */
    public boolean requestFocusInWindow() {
        if (beanComp != null) {
        	return beanComp.requestFocusInWindow();
        }
        else
        {
        	return super.requestFocusInWindow();
        }
    }
    
    /**
     * Call a method of underlying bean instance.
     *
     * @param methodName method to be invoked
     * @param parameters of the method
     */
    public Object callMethod(String methodName,Object []parameters) {
    	try {
    		// A null signature leaves JavaBeanUtilities to resolve the method by name and
    		// arguments; any Throwable is printed and null returned, so null can also mean
    		// failure.
    		return JavaBeanUtilities.callMethod(beanType,theBean,beanMethods,methodName,null,parameters,axContainer);
    	} catch (Throwable e) {
    		e.printStackTrace();
    		return null;
    	}
    }

    /**
     * Call a method of underlying bean object.
     *
     * @param methodName method to be invoked
     * @param methodSgn signature of the method
     * @param parameters method params
     */
    public Object callMethod(String methodName,String methodSgn,Object []parameters) {
    	try {
    		// Same as the other overload, but methodSgn narrows resolution to one signature.
    		return JavaBeanUtilities.callMethod(beanType,theBean,beanMethods,methodName,methodSgn,parameters,axContainer);
    	} catch (Throwable e) {
    		e.printStackTrace();
    		return null;
    	}
    }

    /**
     * Set a property of the underlying JavaBean object
     *
     * @param propName property name (not signature)
     * @param value property value
     * @return always 0
     */
    public int setProperty(String propName,Object value) {
        // Unknown names return 0 without any effect; the lookup is exact first, then
        // case-insensitive.
        PropertyDescriptor pd = findPropertyDescriptor(propName);

        if(pd == null)
            return 0;

        // Image properties take the strip path, so a numeric value can be turned into an image cut
        // from the bitmap.
        if(isImageProperty(pd))
            return setImageProperty(pd,value);
        else
            return setProperty(pd,value);
    }



    /**
     * Set a property of the underlying JavaBean object
     * 
     * @param pd property descriptor
     * @param value property value
     * @return always 0
     */
    private int setProperty(PropertyDescriptor pd,Object value) {
        if(theBean != null) {
            try {
                // set Property
                Method wMeth = pd.getWriteMethod();
                if( wMeth != null ) {
                    // The value is converted to the setter's parameter type; a read-only property
                    // is left untouched.
                    value = JavaBeanUtilities.checkType(wMeth.getParameterTypes()[0],value);
                    if (axContainer != null) {
                    	// ActiveX beans are initialised before every write.
                    	axContainer.initActiveX();
                    }
                    wMeth.invoke(theBean, new Object [] { value });
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Get a property of the underlying JavaBean object
     *
     * @param propName property name (not signature)
     * @return the property value, or null if it cannot be read
     */
    public Object getProperty(String propName) {
        if(theBean != null) {
            PropertyDescriptor pd = findPropertyDescriptor(propName);

            if(pd == null) return null;
            // Image properties are answered from bitmapProps: the Integer strip index last
            // applied, or null if none was applied.
            if(isImageProperty(pd)) return bitmapProps.get(pd.getName());
            else
            {
                try {
                    Method rMeth = pd.getReadMethod();
                    // Write-only properties yield null.
                    if( rMeth == null ) return null;
                    if (axContainer != null) {
                    	axContainer.initActiveX();
                    }
                    return rMeth.invoke(theBean, new Object[] { });
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Set image as a property
     *
     * @param pd property descriptor
     * @param propValue image properties value
     */
    private int setImageProperty(PropertyDescriptor pd,Object propValue) {
        // is NOT a bitmap strip ?
        if(!(propValue instanceof INumericVar))
            return setProperty(pd,propValue);
        else if(image != null) {
            // Reached only for INumericVar values with a bitmap set; other values went to the
            // ordinary setter above, and numeric values are ignored while image is null.
            try {
                int strip = ((INumericVar)propValue).toint();
                // The strip index and bitmapWidth are passed to ScreenUtility.getImage together
                // with the stored bitmap.
                Image imgStrip = ScreenUtility.getImage(bitmapWidth,-1,image,strip);

                Method wMeth = pd.getWriteMethod();
                if( wMeth != null ) {
                	Class []parTypes = wMeth.getParameterTypes();
                	if(parTypes.length == 1) {
                		Object arg = null;
                		// Image is tested first, so a setter taking Object or Image receives the
                		// raw Image, while one taking Icon receives an ImageIcon wrapping it; any
                		// other type leaves the property unchanged.
                		if(parTypes[0].isAssignableFrom(Image.class))
                			arg = imgStrip;

                		else if(parTypes[0].isAssignableFrom(ImageIcon.class))
                			arg = new ImageIcon(imgStrip);

                		else
                			return 0;

                		// remember the strip number for getProperty
                		bitmapProps.put(pd.getName(),new Integer(strip));
                		if (axContainer != null) {
                        	axContainer.initActiveX();
                        }
                		wMeth.invoke(theBean, new Object[] { arg });
                	}
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Always 0, whether the property was set, skipped or failed.
        return 0;
    }

    /**
     * Enable a JavaBean event.
     *
     * @param eventName name of JavaBean event to be enabled
     */
    public void enableEvent(String eventName) {
        if(theBean != null) {
            EventSetDescriptor esd = findEventDescriptor(eventName);
            // No-op for an unknown event name or an event already enabled, that is, one whose
            // value is no longer the marker.
            if(esd == null || beanEventListenersTable.get(esd) != NULL_OBJECT)
                return;
            else {
                try {
                    Class parTypes[] =
                        new Class[] { EventObject.class,
                                      String.class,
                                      boolean.class };

                    // parTypes matches fireEvent's declared parameters (EventObject, String,
                    // boolean), the method the listener is bound to by name.
                    Object proxyListener =
                        EventListenerFactory.create(esd.getListenerType(),
                                                    this,
                                                    "fireEvent",parTypes);

                    esd.getAddListenerMethod().invoke(theBean,
                            new Object[] { proxyListener });

                    // The table is updated only after the add method succeeded, so a failure
                    // leaves the event disabled and enableEvent can retry.
                    beanEventListenersTable.put(esd,proxyListener);

                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Disable all enabled JavaBean events.
     */
    public void disableAllEvents() {
        if(theBean != null) {
            // Values are replaced with put on existing keys, which does not change the key set, so
            // the iteration continues safely; a failure on one event is printed and the loop moves
            // on.
            Iterator i = beanEventListenersTable.keySet().iterator();

            while(i.hasNext()) {
                try {
                    EventSetDescriptor esd =
                        (EventSetDescriptor)i.next();

                    Object proxyListener =
                        beanEventListenersTable.get(esd);

                    if(proxyListener != null &&
                            proxyListener != NULL_OBJECT) {
                        esd.getRemoveListenerMethod().
                        invoke(theBean,new Object[] { proxyListener });

                        beanEventListenersTable.put(esd,NULL_OBJECT);
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Disable a JavaBean event.
     *
     * @param eventName name of JavaBean event to be disabled
     */
    public void disableEvent(String eventName) {
        if(theBean != null) {
            EventSetDescriptor esd = findEventDescriptor(eventName);
            // Unknown or not enabled events are ignored.
            if(esd == null) return;
            else if(beanEventListenersTable.get(esd) == NULL_OBJECT) return;

            Object proxyListener =
                beanEventListenersTable.get(esd);

            if(proxyListener == null || 
                    proxyListener == NULL_OBJECT) return;

            try {
                esd.getRemoveListenerMethod().
                invoke(theBean, new Object[] { proxyListener });

                // Back to the marker, so a later enableEvent can register a fresh proxy.
                beanEventListenersTable.put(esd,NULL_OBJECT);

            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fireEvent(EventObject evt, String eventName, boolean vetoable) 
    	throws Exception 
    {
    	// Events whose source is this panel, or property changes whose old or new value is this
    	// panel, are dropped so changes about the wrapper are not reported as bean events.
    	if (evt.getSource() == this) {
    		return;
    	}
    	if (evt instanceof PropertyChangeEvent) {
    		PropertyChangeEvent pcevent = (PropertyChangeEvent)evt;
    		if (pcevent.getNewValue() == this || 
    						pcevent.getOldValue() == this) {
    			return;
    		}
    	}
        // get event id from hashtable
        Integer eId =
            (Integer)eventIds.get(eventName.toUpperCase());

        // Names without an id are dropped silently; otherwise the CobolEvent carries theBean as
        // source, the constant 17011, the id, the original event and the vetoable flag.
        if(eId != null) {
            CobolEvent ce = 
                new CobolEvent(theBean,
                               17011,
                               eId.intValue(),evt,vetoable);

            // Listeners run synchronously on the calling thread in order; an exception from one
            // propagates out of fireEvent and the rest are skipped.
            Enumeration e = cobolEventListeners.elements();

            while(e.hasMoreElements())
                ((CobolEventListener)e.nextElement()).
                cobolEvent(ce);
        }
    }

    /**
     * Return EventSetDescriptor for eventName
     *
     * @param eventName name of event
     */
    private EventSetDescriptor findEventDescriptor(String eventName) {
        // Linear, case-insensitive scan of the descriptor names; Hashtable key order is
        // unspecified, so names differing only in case have no fixed winner.
        Enumeration e = beanEventListenersTable.keys();
        while(e.hasMoreElements()) {
            EventSetDescriptor esd = (EventSetDescriptor)e.nextElement();
            if(esd.getName().equalsIgnoreCase(eventName))
                return esd;
        }
        return null;
    }

    /**
     * Return a property descriptor for propName
     *
     * @param propName name of property
     */
    private PropertyDescriptor findPropertyDescriptor(String propName) {
        PropertyDescriptor pd;
        ListIterator li = beanProperties.listIterator();
        while(li.hasNext()) {
            pd = (PropertyDescriptor)li.next();
            // The exact pass runs first so a case-exact name wins: with properties text and Text,
            // asking for Text returns Text rather than the first case-insensitive hit.
            if(pd.getName().equals(propName))
                return pd;
        }

        // try with case-insensitive
        li = beanProperties.listIterator();
        while(li.hasNext()) {
            pd = (PropertyDescriptor)li.next();
            if(pd.getName().equalsIgnoreCase(propName))
                return pd;
        }

        return null;
    }

    /**
     * Add event listener
     *
     * @param l event listener
     */
    public void addCobolEventListener(CobolEventListener l) {
    	// Adding a listener twice makes it receive every event twice; removeElement drops only the
    	// first occurrence.
    	cobolEventListeners.addElement(l);
    }

    /**
     * Remove event listener
     *
     * @param l event listener
	 */
    public void removeCobolEventListener(CobolEventListener l) {
    	cobolEventListeners.removeElement(l);
    }

    /**
     * Set bitmap width (used for strip access)
     *
     * @param bw bitmap width (used for strip access)
     */
    public void setBitmapWidth(int bw) {
        // Affects only strips applied afterwards; images already set on the bean are not recut.
        bitmapWidth = bw;
    }

    /**
     * Return bitmap width
     */
    public int getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * Set bitmap reference
     *
     * @param im bitmap reference
     */
    public void setBitmap(Image im) {
        // Needed before numeric strip values for image properties have any effect.
        image = im;
    }
    
    /**
     * Return a bitmap reference
     */
    public Image getBitmap() {
        return image;
    }

    private Constructor[] getConstructors(Object[] params) throws Exception {
        // A null argument list is treated as empty, so only no-argument constructors can match.
        if (params == null) params = new Object[0];
        Vector Return = new Vector();
        Constructor[] constr = beanType.getConstructors();
        for (int i = 0; i < constr.length; i++) {
            Class[] parTypes = constr[i].getParameterTypes();
            if (parTypes.length == params.length) {
                boolean ok = true;
                for (int j = 0; j < parTypes.length; j++) {
                    // The first argument that JavaBeanUtilities rejects rules the constructor out.
                    if (!JavaBeanUtilities.isAssignableFrom(parTypes[j], params[j])) {
                        ok = false;
                        break;
                    }
                }
                if (ok) Return.addElement(constr[i]);
            }
        }
        Constructor[] ret = new Constructor[Return.size()];
        Return.toArray(ret);
        return ret;
    }
    
    private String getConstructorSignature(Constructor c) throws Exception {
        StringBuffer Return = new StringBuffer();
        Return.append(c.getName());
        Return.append("(");
        Class[] params = c.getParameterTypes();
        for (int k = 0; k < params.length; k++) {
			if (k > 0) Return.append(",");        	
        	Class parType = params[k];
        	int i = 0;
        	// Arrays are unwrapped to their element type and one [] added per dimension, so
        	// int[][] prints as int[][] instead of the JVM name [[I.
        	if (parType.isArray()) {
        		while (parType.isArray()) {
        			parType = parType.getComponentType();
        			i ++;
        		}
        		Return.append(parType.getName());
        		for (int j = 0; j < i; j++) Return.append("[]");
        	} else {
        		Return.append(parType.getName());
        	}
        }
        Return.append(")");
        return Return.toString();
    }			
    
    public boolean isEventDispatchThread() 
    {
    	// An ActiveX bean answers through its container's own check; any other bean uses Swing's
    	// event dispatch thread test.
    	if (axContainer != null) 
    	{
    		return axContainer.isEventDispatchThread();
    	} 
    	else
    	{
    		return SwingUtilities.isEventDispatchThread();
    	}    	
    }    

}

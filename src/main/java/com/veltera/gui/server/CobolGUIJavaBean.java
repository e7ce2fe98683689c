/*
 * Wraps a Java bean placed on a COBOL screen as a GUI control. Style words and the bitmap handle
 * are recorded locally. Property reads and writes, method calls and veto exceptions go through the
 * parent window to the peer, identified by the latest clone's server id. In fireevent, event type
 * 17011 is passed to the environment as a new CobolRecordAccept and other types go to the base
 * class. fireJavaBeanEvent instead binds the screen interface variables stored by
 * setScreenInterfaceVars, runs the event procedure in place and restores them. Static helpers call
 * static methods through the GUI factory, or by reflection on a local class with the remote
 * connections tried in turn.
 */
package com.veltera.gui.server;

import com.veltera.gui.JavaBeanUtilities;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IsRemoteMethod;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RemoteConnections;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Vector;

public class CobolGUIJavaBean extends BaseGUIControl {

	/**
	 * Handle set through property key 10; componentDisplayProp resolves it to a FileImage, either
	 * from its object id or through UserHandles.
	 */
	ICobolVar bitmapHandle;
	private boolean hasBitmaps;
	/**
	 * These three interface variables and the bean container are kept on the clone source, so
	 * every clone reads the same set.
	 */
	private ICobolVar ks;
	private ICobolVar sC;
	private ICobolVar eS;
	private BeanContainer beanCnt;

	
	public CobolGUIJavaBean(String name, ICobolVar parent,CobolGUIEnvironment env) {
		super(name, parent,env);
		controlPeerType=JAVA_BEAN;
		isInputField=true;
		isEventGenerator=true;

	
	}

	void setScreenInterfaceVars(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCnt) {
		// Writes go to the clone source when this is a clone, and fireJavaBeanEvent reads through
		// the same redirection, so the values are found whichever instance receives the event.
		CobolGUIJavaBean jb = isClone() ? (CobolGUIJavaBean)getCloneSource() : this;
		jb.ks=ks;
		jb.sC=sC;
		jb.eS=eS;
		jb.beanCnt = beanCnt;
		
	}

	
	/**
	 * Acts only when HAS-BITMAPS is on. An object handle gives its id and a numeric handle is
	 * looked up in UserHandles; with no handle, the FileImage registered in VelteraSystem is used.
	 * An image is sent only if the result is a FileImage, and the display property is queued in
	 * every case.
	 */
	protected void componentDisplayProp() throws IOException {
		FileImage fim = null;
		Object id = null;
		if (hasBitmaps) {
			if (this.bitmapHandle != null) {
				if (bitmapHandle instanceof IObjectVar) {
					id = bitmapHandle.getOId();
				} else if (bitmapHandle instanceof INumericVar) {
					id = UserHandles.getId(bitmapHandle.toint());
				}
				
		
			} else {
				fim = (FileImage) VelteraSystem.get(FileImage.class);
			}
			if (id instanceof FileImage) {
				fim = (FileImage) id;
			}

			if (fim != null) 
				controlPeersetImage(fim.getImageId(), 1);
		}
		controlPeerdisplayProp();
		
	}

	String controlPeersetProp(int key, ICobolVar cv, int length, boolean haveGiving) throws IOException {
		// For key 122 a non-numeric value is passed on with its length forced to 1001; numeric
		// values keep the caller's length.
		if (key==122 && !(cv instanceof INumericVar)) length=1001;
		return super.controlPeersetProp(key, cv, length, haveGiving);
	}
	

	
	
	/**
	 * Key 10 sets style bit 0x10, reruns componentsetStyle so hasBitmaps turns on, and keeps the
	 * value as the bitmap handle, answering "1" without contacting the peer. Every other key goes
	 * to controlPeersetProp. An IOException is handled by ScreenUtility and leaves the result "0".
	 */
	protected String componentsetProp(int key, ICobolVar valCV, int length, boolean haveGiving) {
	      String result="0";
	         try {
	            if(key==10)
	            {
					styleoneset |= 0x10;
					componentsetStyle();
					this.bitmapHandle=valCV;
					result="1";
				
	            }
				  else
					  result=  controlPeersetProp(key, valCV, length, haveGiving);
			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
		
		
		return result;
	}

	/**
	 * Array-valued properties are accepted and ignored; the answer is always "1".
	 */
	protected String componentsetProp(int key, String[] values, boolean haveGiving) {
		return "1";
	}

	protected void initialize() {
		super.initialize();
	}
	
	protected void componentsetStyle(String style) throws IOException {
		if(style.equalsIgnoreCase("HAS-BITMAPS")){
			hasBitmaps=true;
		}
		else if(style.equalsIgnoreCase("SELF-ACT")){
			selfActValue=true;
		}
		controlPeersetStyle(style);
	}
	
	/**
	 * Derives flags from the numeric style set: 0x10 turns on hasBitmaps and 0x400000 turns on
	 * selfActValue. Flags are only turned on here, never cleared.
	 */
	protected void componentsetStyle() {
		if((styleoneset & 0x10)==0x10)
			hasBitmaps=true;

		if((styleoneset & 0x400000)==0x400000)
			selfActValue=true;
	}
	
	/**
	 * This control's names come first, then the base class names. For example, style 0x11 yields
	 * BOXED and HAS-BITMAP, followed by whatever the superclass returns for 0x11.
	 */
	protected String[] getStyleName(int style) {
		String[] superStyles = super.getStyleName(style);
		Vector v=new Vector();
		if((style&0x100)==0x100){
			v.add("USE-RETURN");
		}
		if((style&0x200)==0x200){
			v.add("USE-TAB");
		}
		if((style&0x400)==0x400){
			v.add("USE-ALT");
		}
		if((style&1)==1){
			v.add("BOXED");
		}
		if((style&2)==2){
			v.add("NO-BOX");
		}
		if((style&4)==4){
			v.add("VSCROLL");
		}				
		if((style&8)==8){
			v.add("HSCROLL");
		}				
		if((style&0x10)==0x10){
			v.add("HAS-BITMAP");
		}				
		if((style&0x400000)==0x400000){
			v.add("SELF-ACT");
		}				

		// The array is sized for both lists; toArray fills the front and arraycopy appends the
		// superclass names after them.
		String[] result = new String[v.size()+superStyles.length];
		v.toArray(result);
		System.arraycopy(superStyles, 0, result, v.size(), superStyles.length);
		return result;
	}
	
	/**
	 * Case-insensitive mapping of this control's style words to bits; unknown words fall through
	 * to the base class.
	 */
	protected int getStyleNumber(String styleName) {
		if (styleName.equalsIgnoreCase("USE-RETURN")) return 0x100 ;
		if (styleName.equalsIgnoreCase("USE-TAB")) return 0x200 ;
		if (styleName.equalsIgnoreCase("USE-ALT")) return 0x400 ;																		   
		if (styleName.equalsIgnoreCase("HAS-BITMAPS")) return 0x10 ;
		if (styleName.equalsIgnoreCase("BOXED")) return 1;
		if (styleName.equalsIgnoreCase("NO-BOX")) return 2;
		if (styleName.equalsIgnoreCase("VSCROLL")) return 4;
		if (styleName.equalsIgnoreCase("HSCROLL")) return 8;		
		if (styleName.equalsIgnoreCase("SELF-ACT")) return 0x400000;		
		return super.getStyleNumber(styleName);
	}
	
	/**
	 * This control reports no property names, zero termination and exception values, and a zero
	 * default width whatever the original width.
	 */
	protected String getPropName(int propId) {
		return "";
	}

	protected int getTerminationValue() { return 0;}
	protected int getExceptionValue() { return 0;}

	protected float getDefaultWidth(int origWidth) {
		return 0f;
	}

	
	/**
	 * Builds a CobolRecordAccept from the remote record and points the screen control status at
	 * this control. It then binds the clone source's key status, screen control and event status
	 * variables and runs its event procedure if one is set. Returns 0 on every path, including
	 * when the remote control is not valid.
	 */
	public int fireJavaBeanEvent(RemoteRecordAccept rra) {
		if (!isValidRemoteControl()) {
			return 0;
		}
		CobolRecordAccept cra=new CobolRecordAccept(rra.getRecordType(), rra.getKeyStatus(),
																	  rra.getEventType(),this,
																	  rra.getEventData1(),rra.getEventData2(),
																	  rra.getTerminationGenerates(), rra.getExceptionGenerates(),
																	  rra.getResponse(), rra.getEventObject());
		CobolGUIJavaBean jb = isClone() ? (CobolGUIJavaBean) getCloneSource() : this;
		statusEnv.setAcceptControlOfScreenControl(jb.sC,0,this);
		cra.initializeCobolScreenInterface(jb.ks,jb.sC,jb.eS,statusEnv);
		// The bean container is optional; when present, it receives the event object and the clone
		// source as event source before the procedure runs.
		if (jb.beanCnt != null) {
			jb.beanCnt.setEventObject(cra.getEventObject());
			jb.beanCnt.setEventSource(jb);
		}
		cra.setCobolCrtStatusInterface(statusEnv,jb.ks);
		cra.setCobolScreenControlInterface(statusEnv,jb.sC);
		statusEnv.setEventActionOfEventStatus(jb.eS, 0, cra);
		if(jb.getEventProc() != null) {
			jb.getEventProc().perform();
		}
		// After the procedure returns, the interface variables are restored, then the screen
		// control and CRT status interfaces are applied again from the record.
		statusEnv.restoreVarInterface(jb.ks,jb.sC,jb.eS,cra,this);
		cra.setCobolScreenControlInterface(statusEnv,jb.sC);
		cra.setCobolCrtStatusInterface(statusEnv,jb.ks);
		
		return 0;
	}

	/**
	 * Only event type 17011 is handled here. It is queued to the environment as a new record that
	 * keeps the remote record's event-thread flag, and the environment's result is returned. Other
	 * types go to the base class, and an invalid remote control yields 0.
	 */
	public int fireevent(RemoteRecordAccept rra) {
		if (!isValidRemoteControl()) {
			return 0;
		}
		if (rra.getEventType() != 17011) {
			return super.fireevent(rra);
		}
		CobolRecordAccept cra=new CobolRecordAccept(rra.getRecordType(), rra.getKeyStatus(),
														  rra.getEventType(),this,
														  rra.getEventData1(),rra.getEventData2(),
														  rra.getTerminationGenerates(), rra.getExceptionGenerates(),
														  rra.getResponse(), rra.getEventObject());
		cra.setHandledInEventThread(rra.isHandledInEventThread());
		return statusEnv.fireCobolRecordAccept(cra);	
	}
	
	
		  
	/**
	 * Remote status is taken from the latest clone's parent window; no parent window means not
	 * remote.
	 */
	boolean isRemote() {
		BaseGUIWindow pbgw = lastClone().getParentBGW();
		return pbgw!=null && pbgw.isRemote();
	}

	/**
	 * Returns the latest clone if one exists, otherwise this instance; every peer call below
	 * addresses the control through it.
	 */
	CobolGUIJavaBean lastClone() {
		CobolGUIJavaBean cgjb;
		if (getLastClone() != null) {
			cgjb=(CobolGUIJavaBean)getLastClone();
		} else {
			cgjb=this;
		}
		return cgjb;
	}

	private int lastCloneId() { return lastClone().controlPeerServerId; }

	/**
	 * Remote object is used directly
	 */
	public static CobolGUIJavaBean getObjectRef(CobolGUIJavaBean jb) {
		return jb;
	}
	
	/**
	 * Resolves the bean referenced by a handle
	 */
	public static CobolGUIJavaBean getObjectRef(ICobolVar handle) {
		// A null handle is reported through Factory.throwInvalidHandle; the return after it runs
		// only if that call returns. Object variables yield their id, and any other handle is read
		// as a number and looked up in UserHandles. An id that is not a CobolGUIJavaBean gives
		// null.
		CobolGUIJavaBean result=null;
		if (handle == null) {
			com.veltera.rts.Factory.throwInvalidHandle("null");
			return null;
		}
		
		Object id=null;
		if (handle instanceof IObjectVar) {
			id = ((IObjectVar)handle).getOId();
		} else {
			id = UserHandles.getId(handle.toint());
		}
		
		if (id instanceof CobolGUIJavaBean) {
			result = (CobolGUIJavaBean) id;
		}
		
		return result;
	}

	/**
	 * Initializes the latest clone, if any, at run time, then dequeues the parent window of that
	 * clone, or of this control, from the environment. setProperty, callMethod and getProperty
	 * call this first.
	 */
	private void jbinitialize() {
		BaseGUIControl control=getLastClone();
		if(control!=null)
			control.initializeAtRun();
		else
			control=this;
		
		if (control.getParentBGW() != null) 
			statusEnv.dequeueWindow(control.getParentBGW());
	}
	
	/**
	 * Forwards the property to the parent window with the latest clone's server id. Returns -1
	 * when there is no parent window or an IOException occurs, otherwise the window's result.
	 */
	public int setProperty(String propName, Object propVal) {
		try {
			jbinitialize();
			BaseGUIWindow parentbgw=lastClone().getParentBGW();
			if (parentbgw==null) return -1;
			return parentbgw.setProperty(lastCloneId(), propName, propVal);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return -1;
		}
	}
	
	
	/**
	 * Bean-valued properties are not forwarded; the result is always -1.
	 */
	public int setProperty(String propName, CobolGUIJavaBean propVal) {
		return -1;
	}
	
	
	/**
	 * Each overload packs its arguments into an array and passes a null signature to the
	 * three-argument form.
	 */
	public Object callMethod(String methodName) { return callMethod(methodName, null, new Object[0]); }
	public Object callMethod(String methodName, Object param1) 
	{ return callMethod(methodName, null, new Object[] { param1 }); }
	public Object callMethod(String methodName, Object param1, Object param2) 
	{ return callMethod(methodName, null, new Object[] { param1, param2 });}
	public Object callMethod(String methodName, Object param1, Object param2, Object param3) 
	{ return callMethod(methodName, null, new Object[] { param1, param2, param3});}
	public Object callMethod(String methodName, Object param1, Object param2, Object param3, Object param4) 
	{return callMethod(methodName, null, new Object[] { param1, param2, param3, param4});}
	public Object callMethod(String methodName, Object param1, Object param2, Object param3, Object param4, Object param5) 
	{return callMethod(methodName, null, new Object[] { param1, param2, param3, param4, param5});}
	
	public Object callMethod(String methodName, Object[] parameters)
	{return callMethod(methodName, null, parameters);}

	/**
	 * Returns null when there is no parent window or an IOException occurs.
	 */
	public Object callMethod(String methodName, String signature, Object[] parameters) {
		try {
			jbinitialize();
			BaseGUIWindow parentbgw=lastClone().getParentBGW();
			if (parentbgw==null) return null;
			
			return parentbgw.callMethod(lastCloneId(), methodName, signature, parameters);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}
	
	/**
	 * These overloads build the argument array and delegate with a null signature; the call goes
	 * through the GUI factory, and null is returned on IOException.
	 */
	public static Object callStaticMethod(String className, String methodName) 
	{ return callStaticMethod(className, methodName, null, new Object[0]); }
	public static Object callStaticMethod(String className, String methodName, Object param1) 
	{ return callStaticMethod(className, methodName, null, new Object[] { param1}); }
	public static Object callStaticMethod(String className, String methodName, Object param1, Object param2) 
	{ return callStaticMethod(className, methodName, null, new Object[] { param1, param2 }); }
	public static Object callStaticMethod(String className, String methodName, Object param1, Object param2, Object param3) 
	{ return callStaticMethod(className, methodName, null, new Object[] { param1, param2, param3 }); }
	public static Object callStaticMethod(String className, String methodName, Object param1, Object param2, Object param3, Object param4)
	{ return callStaticMethod(className, methodName, null, new Object[] { param1, param2, param3, param4 }); }
	public static Object callStaticMethod(String className, String methodName, Object param1, Object param2, Object param3, Object param4, Object param5)
	{ return callStaticMethod(className, methodName, null, new Object[] { param1, param2, param3, param4, param5 }); }

	public static Object callStaticMethod(String className, String methodName, Object[] parameters)
	{ return callStaticMethod(className, methodName, null, parameters); }
	
	public static Object callStaticMethod(String className, String methodName, String signature, Object[] parameters) {
		try {
			return ScreenUtility.getGuiFactory().callStaticMethod(className, methodName, signature, parameters);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}

	/**
	 * These overloads delegate the same way to the server-side form below.
	 */
	public static Object callStaticMethodOnServer(String className, String methodName) 
	{ return callStaticMethodOnServer(className, methodName, null, new Object[0]); }
	public static Object callStaticMethodOnServer(String className, String methodName, Object param1) 
	{ return callStaticMethodOnServer(className, methodName, null, new Object[] { param1}); }
	public static Object callStaticMethodOnServer(String className, String methodName, Object param1, Object param2) 
	{ return callStaticMethodOnServer(className, methodName, null, new Object[] { param1, param2 }); }
	public static Object callStaticMethodOnServer(String className, String methodName, Object param1, Object param2, Object param3) 
	{ return callStaticMethodOnServer(className, methodName, null, new Object[] { param1, param2, param3 }); }
	public static Object callStaticMethodOnServer(String className, String methodName, Object param1, Object param2, Object param3, Object param4)
	{ return callStaticMethodOnServer(className, methodName, null, new Object[] { param1, param2, param3, param4 }); }
	public static Object callStaticMethodOnServer(String className, String methodName, Object param1, Object param2, Object param3, Object param4, Object param5)
	{ return callStaticMethodOnServer(className, methodName, null, new Object[] { param1, param2, param3, param4, param5 }); }

	public static Object callStaticMethodOnServer(String className, String methodName, Object[] parameters)
	{ return callStaticMethodOnServer(className, methodName, null, parameters); }

	/**
	 * Calls the matching public static method by reflection when the class loads locally.
	 * Otherwise each remote connection is tried in order: error numbers 5 and 6 move on to the
	 * next connection and keep the last such error, other runtime errors are rethrown and other
	 * exceptions are wrapped. With no connections, error 5 is thrown with the quoted class name.
	 * If every connection fails with 5 or 6, the last such error is thrown.
	 */
	public static Object callStaticMethodOnServer(String className, String methodName, String signature, Object[] parameters) 
	{
		try {
			Class clazz = Class.forName(className);
			return JavaBeanUtilities.callMethod(clazz, null, clazz.getMethods(), methodName, 
					signature, parameters, null);
		} catch (ClassNotFoundException cfe) {
			FactoryData fd = (FactoryData)VelteraSystem.get(FactoryData.class);
			RemoteConnections rconns = fd.getRemoteConnections();			
			int n = rconns.getConnectionCount();
			VelteraRuntimeException exception = null;
			if (n <= 0) {
				throw new VelteraRuntimeException(5, "'"+className+"'");
			}
			for (int i = 0; i < n; i++) {
				try {
					IsRemoteMethod meth = 
						rconns.getIsRemoteMethod(i, className, methodName, signature, parameters);
					return meth.invoke();
				} catch (VelteraRuntimeException ex) {
					switch (ex.getErrNum()) {
					case 5:
					case 6:
						exception = ex;
						continue;
					default:
						throw ex;
					}
				} catch (Exception ex) {
					throw new VelteraRuntimeException(ex);
				}
			}
			if (exception != null) {
				throw exception;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Once propmustbeload is true it stays true; otherwise each key is checked, and one whose load
	 * key is 39 turns it on.
	 */
	protected void setPropLocal(Object k, Object v, boolean t, Object l, Object g) {
		if (!propmustbeload)
			propmustbeload=checkIfPropMustBeLoad(k);
		super.setPropLocal(k, v, t, l, g);
	}
	
	/**
	 * Unlike setProperty, this skips jbinitialize. The exception is sent only when a parent window
	 * exists, and an IOException is printed and not rethrown.
	 */
	public void throwVetoException(String excName, Object[] excArgs) {
		try {
			BaseGUIWindow parentbgw=lastClone().getParentBGW();
			if (parentbgw != null) {
				parentbgw.throwVetoException(lastCloneId(), excName, excArgs);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Follows the same path as setProperty; null means there is no parent window or an IOException
	 * occurred.
	 */
	public Object getProperty(String propName) {
		try {
			jbinitialize();
			BaseGUIWindow parentbgw=lastClone().getParentBGW();
			if(parentbgw==null) return null;
			return parentbgw.getProperty(lastCloneId(), propName);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}		
		return null;
	}

	/**
	 * The string class id is first wrapped as a literal COBOL variable.
	 */
	public static CobolGUIJavaBean createJavaBean(String clsid) {
		return createJavaBean(Factory.getStrLiteral(clsid));
	}

	
	/**
	 * Builds a DYN-JAVA-BEAN control with its CLSID property applied at display time, displays it
	 * in the GUI environment and returns what endDisplay yields, cast to this class.
	 */
	public static CobolGUIJavaBean createJavaBean(ICobolVar clsid) {
		BaseGUIControl result = ScrFactory.getGUIJavaBean("DYN-JAVA-BEAN", null)
										  .setProp("CLSID", clsid)
										  .setOperationTime("DISPLAY");
		return (CobolGUIJavaBean) ScrFactory.getGUIEnviroment().display(result).endDisplay();
	} 
		
	
	/**
	 * While parameters are being collected, queues element 1017 in paramCS; otherwise it only
	 * prints a console message.
	 */
	void controlPeerdisplayProp()  throws IOException {
		if(loadparams) 
			paramCS.addElement(new ParamVElement((short) 1017));
		else
			System.out.println("ATTENZIONE controlPeer.displayProp();");
		
	}
	
	
	/**
	 * True only for properties whose load key is 39; an unknown name, which has a null key, gives
	 * false.
	 */
	protected boolean checkIfPropMustBeLoad(Object propName){
		boolean result=false;
		Integer loadkey=loadPropKeyName(propName);
		if(loadkey==null)
			return result;
		
		switch (loadkey.intValue()) {
			case 39:  result=true;
									break;
			
			
		
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#getBitmapAttributeValue()
	 */
	protected int getBitmapAttributeValue() {
		 // 16 is the same bit as style 0x10.
		 return 16;
	 }

	
}

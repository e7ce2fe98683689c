/*
 * Tracks one monitored value (a variable, a property read through a numeric handle, or an
 * environment property) by keeping its last seen text in varToString. shouldNotifyChange is the
 * polling entry point: it skips disabled or inactive watches, then calls refresh to compute the
 * current text and compare it with the stored one. After that it applies the optional Condition.
 * getDebugCommand and getDebugDelCommand rebuild the monitor and unmonitor command lines from the
 * same fields, and compareTo orders watches by their identifying fields.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IWatch;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;

public class Watch  implements IWatch{

    private static final long serialVersionUID = 13L;

    /**
     * Last text seen for the watched value; refresh overwrites it only when the new text differs.
     */
    private String varToString;
    private String fullName;
    private Condition cond;
    private String className;
    private String propName;
    private boolean activated;
    private boolean enabled = true;
    private boolean hexadecimal;
    private String envProperty;
    /**
     * Last seen truth value of a level-88 variable, compared by refresh instead of text.
     */
    private boolean _88val;
    /**
     * These fields are not serialized, so on a deserialized watch handleVar, varname and isField
     * are null. refresh can then only read envProperty or fall back to NULL_VALUE.
     */
    private transient INumericVar handleVar;
    private transient VarName varname;
    private transient Debugger.VelteraField isField;

    /**
     * Starts inactive with no stored value. Its first refresh after setActive(true) therefore
     * reports a change, because any text differs from null.
     */
    public Watch(VarName v, Debugger.VelteraField field, Condition c,
            String cls, String propName, boolean hex, boolean en) {
        this.varname = v;
        this.fullName = v.getFullName();
        this.cond = c;
        this.className = cls;
        this.activated = false;
        this.propName = propName;
        this.isField = field;
        this.hexadecimal = hex;
        this.enabled = en;
    }

    /**
     * Takes a snapshot of var at creation, using hexadecimal text only for an ICobolVar and
     * NULL_VALUE if conversion throws. cond is kept only when var is an ICobolVar or Level88;
     * otherwise the watch has no condition.
     */
    public Watch(VarName v, Debugger.VelteraField field, Object var, String fullName,
            Condition cond, String cls, boolean hex, boolean en) {
        this.varname = v;
        this.isField = field;
        this.fullName = v.getFullName();
        this.className = cls;
        if (var instanceof ICobolVar) {
            this.cond = cond;
        } else if (var instanceof Level88) {
            this.cond = cond;
            this._88val = ((Level88)var).getValue();
        }
        this.activated = true;
        this.hexadecimal = hex;
        try {
            if (hex && var instanceof ICobolVar) {
                varToString = DebugUtilities.toHexString((ICobolVar) var);
            } else {
                varToString = var.toString();
            }
        } catch (Exception ex) {
            varToString = DebuggerConstants.NULL_VALUE;
        }
        this.enabled = en;
    }

    public Watch(INumericVar handleVar, String fullName, Condition c,
            String cls, String propName, String currValue, boolean hex, boolean en) {
        this.handleVar = handleVar;
        this.propName = propName;
        this.varToString = currValue;
        this.fullName = fullName;
        this.className = cls;
        this.cond = c;
        this.activated = true;
        this.hexadecimal = hex;
        this.enabled = en;
    }

    public Watch(String envproperty, String currValue,  Condition cond, boolean en) {
        this.envProperty = envproperty;
        this.cond = cond;
        this.varToString = currValue;
        this.activated = true;
        this.enabled = en;
    }
    
    /**
     * Environment watches cannot be deactivated; any value is forced to true.
     */
    public void setActive(boolean active) {
        if (envProperty!=null) {
            active = true;
        }
        this.activated = active;
    }
    
    public boolean isActive() {
        return activated;
    }
    
    public void setEnabled(boolean en) {
        enabled = en;
    }
    
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHexadecimal() {
        return hexadecimal;
    }

    public String getEnvProperty() {
        return envProperty;
    }
    
    public VarName getVarName() {
        return varname;
    }

    public Debugger.VelteraField getField() {
        return isField;
    }
    
    /**
     * Notifies only when the watch is enabled and active, the value text or level-88 state
     * changed, and the condition, if any, holds. A cached field is read without refresh. Otherwise
     * the variable is looked up again by name and refresh is forced; a failed lookup leaves field
     * null.
     */
    public boolean shouldNotifyChange(Debugger dbg) {
        if (!enabled || !activated) {
            return false;
        }
        Debugger.VelteraField field = isField;
        boolean result;
        if (field != null) {
            result = refresh(dbg, field, false);
        } else {
            // no cached field: look the variable up again
            if (varname != null) {
                try {
                    field = dbg.findVar(varname, false);
                } catch (DebuggerException e) {
                }
            }
            result = refresh(dbg, field, true);
        }

        if (result && cond != null) {
            if (field != null) {
                result &= cond.evaluate(field.getVar());
            } else {
                // Without a field, the condition sees a string literal built from the text just
                // stored by refresh.
                result &= cond.evaluate(dbg.getHelper().getStrLiteral(varToString));
            }
        }
        return result;
    }

    /**
     * Property fields are always refreshed, whatever the flag. For a level-88 field the change is
     * a flip of the boolean: stored false and now true returns true and stores true. Otherwise the
     * text comes from the first source present (handle property, environment property, field, or
     * NULL_VALUE), and a change means a differing string.
     */
    protected boolean refresh(Debugger dbg, Debugger.VelteraField field, boolean refresh) {
        if (!activated) {
            return false;
        }
        if (field instanceof Debugger.VelteraProp) {
            // refresh field
            refresh = true;
        }
        boolean result;
        String tmp;
        if (field != null && field.getType()==Level88.class){
            Object v = refresh ? field.refresh(dbg) : field.getVar();
            boolean b = ((Level88)v).getValue();
            result = (b != _88val);
            _88val = b;
            tmp = field.toString();
        } else {
            if (handleVar != null) {
            	tmp = DebugUtilities.inquireProp(handleVar, propName, dbg.getCurrClass());
            } else if (envProperty != null) {
                tmp = dbg.getHelper().acceptFromEnv(envProperty);
            } else if (field != null) {
                Object v = refresh ? field.refresh(dbg) : field.getVar();
                if (v!= null) {
                    if (hexadecimal && ICobolVar.class.isAssignableFrom(field.getType())) {
                        tmp = DebugUtilities.toHexString((ICobolVar) v);
                    } else {
                        tmp = DebugUtilities.toString(v);
                    }
                } else {
                    tmp = Debugger.NULL_OBJECT.toString();
                }
            } else {
                tmp = DebuggerConstants.NULL_VALUE;
            }
            result = !tmp.equals(varToString);
        }
        if (result) {
            varToString = tmp;
        }
        return result;
    }
  
    public String getPropName()
    {
        return propName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getClassname() {
        return className;
    }

    public Condition getCondition() {
        return cond;
    }

    /**
     * Builds the command from the fields in a fixed order. The flags carry their own spaces, so an
     * enabled hex watch on WS-A in class PROG, with no property or condition, gives "monitor -e
     * -c PROG -x  WS-A".
     */
    public String getDebugCommand(){
        StringBuffer result = new StringBuffer("monitor");

        if (enabled) {
            result.append(" -e ");
        } else {
            result.append(" -d ");
        }

        if (envProperty != null) {
            result.append(" -env ").append(envProperty);
        } else {
            result.append(" -c ").append(className);
            if (hexadecimal) {
                result.append(" -x ");
            }
            result.append(" ").append(fullName);
            if (propName != null) {
                result.append(" property ").append(propName);
            }
        }

        if (cond != null) {
            result.append(" when ").append(cond.toString());
        }

        return result.toString();
    }


    /**
     * Identifies the watch by the same env, or class, name and property fields as getDebugCommand,
     * without the enable, hex or condition parts.
     */
    public String getDebugDelCommand(){
        StringBuffer result = new StringBuffer("unmonitor");

        if (envProperty != null) {
            result.append(" -env ").append(envProperty);
        } else {
            result.append(" -c ").append(className);
            result.append(" ").append(fullName);
            if (propName != null) {
                result.append(" property ").append(propName);
            }
        }

        return result.toString();
    }

    public String getValue() {
        return varToString;
    }
    
    public void setValue(String v){
    	this.varToString = v;
    }

    /**
     * An inactive watch shows NULL_VALUE even if a value text is stored.
     */
    public String toString() {
        StringBuffer result = new StringBuffer();

        if (envProperty != null) {
        	result.append("veltera.").append(envProperty);
        } else {
        	result.append(fullName);
        	if (className != null) {
        		result.append(" [");
        		result.append(className);
        		result.append("]");
        	}
        	if (propName != null) {
        		result.append("::" + propName);
        	}
        }
        result.append(" = ");
        if (activated) {
            result.append(varToString);
        } else {
        	result.append(DebuggerConstants.NULL_VALUE);
        }

        return result.toString();
    }

    /**
     * nullVal is returned when only s2 is null and negated when only s1 is null; two nulls compare
     * equal.
     */
    private int compare(String s1, String s2, int nullVal) {
        if (s1 != null) {
            if (s2 != null) {
                return s1.compareTo(s2);
            }
            return nullVal;
        }
        if (s2 != null) {
            return -nullVal;
        }
        return 0;
    }

    /**
     * Orders by envProperty first, with env watches first (nullVal -1), then by fullName,
     * className and propName with nulls first (nullVal 1). Condition, hex and enabled flags are
     * ignored, so watches that differ only there compare as 0.
     */
    public int compareTo(Object o) throws ClassCastException {
        Watch w = (Watch) o;
        int result;
        if ((result = compare(envProperty, w.envProperty, -1)) != 0) {
            return result;
        }
        if ((result = compare(fullName, w.fullName, 1)) != 0) {
            return result;
        }
        if ((result = compare(className, w.className, 1)) != 0) {
            return result;
        }
        if ((result = compare(propName, w.propName, 1)) != 0) {
            return result;
        }
        return 0;
    }
}

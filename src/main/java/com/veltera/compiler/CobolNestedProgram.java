/*
 * Represents a program nested inside another and adjusts the inherited program behaviour for that
 * role. Variable loading, post-checks, usage checks and name lookup go straight to the
 * superclass's *Impl methods. File SELECT entries and declarative descriptors are looked up first
 * in this program. Only when that lookup returns null does the request go to the same method on
 * parent, so a nested program can use the files and declaratives of the program around it.
 */
package com.veltera.compiler;

public class CobolNestedProgram extends CobolProgram {
    public CobolNestedProgram(Pcc pc, IdentificationDivision idTree, EnvironmentDivision envTree) {
        super(pc, idTree, envTree);
    }

    /**
     * Overridden with an empty body, so building a nested program adds no fixed variables.
     */
    protected void createFixedVars() {
    }

    public boolean isNestedProgram() { return true; }

    public void loadVariable(VariableDeclaration decl) {
        loadVariableImpl(decl);
    }
        
    /**
     * Program-level variables take the same loadVariable path as ordinary ones.
     */
    public void loadProgVariable(VariableDeclaration decl) {
        loadVariable(decl);
    }
        
    protected void checkPost() throws GeneralErrorException {
        checkPostImpl();
    }
    
    protected void checkUsed() {
        checkUsedImpl();
    }
    
    VariableDeclaration getAny(VariableName vn, boolean checkDimensions, boolean checkUndefined,   
                               VariableDeclaration excGrp, boolean onlyGlobal)
        throws GeneralErrorException
    {
        return getAnyImpl(vn, checkDimensions, checkUndefined, excGrp, onlyGlobal);
    }
    
    public Select getSelect(String file_name) {
        Select s = super.getSelect(file_name);
        if (s != null) return s;
        return parent.getSelect(file_name);
    }
    
    public DeclarativeDescriptor getDeclarativeDescriptor(Select s) {
        DeclarativeDescriptor dd = super.getDeclarativeDescriptor(s);
        if (dd != null) return dd;
        return parent.getDeclarativeDescriptor(s);
    }

    public DeclarativeDescriptor getDeclarativeDescriptorOutput() {
        DeclarativeDescriptor dd = super.getDeclarativeDescriptorOutput();
        if (dd != null) return dd;
        return parent.getDeclarativeDescriptorOutput();
    }

    public DeclarativeDescriptor getDeclarativeDescriptorInput() {
        DeclarativeDescriptor dd = super.getDeclarativeDescriptorInput();
        if (dd != null) return dd;
        return parent.getDeclarativeDescriptorInput();
    }
    
    public DeclarativeDescriptor getDeclarativeDescriptorIO() {
        DeclarativeDescriptor dd = super.getDeclarativeDescriptorIO();
        if (dd != null) return dd;
        return parent.getDeclarativeDescriptorIO();
    }
    
    public DeclarativeDescriptor getDeclarativeDescriptorExtend() {
        DeclarativeDescriptor dd = super.getDeclarativeDescriptorExtend();
        if (dd != null) return dd;
        return parent.getDeclarativeDescriptorExtend();
    }
}

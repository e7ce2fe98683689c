/*
 * A typed wrapper over PList that holds FileDescriptor entries and casts each inherited accessor's
 * result back to FileDescriptor. Access goes through a shared current position, so getFirst
 * followed by repeated getNext walks the list; adding and deleting are package-private.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IFileDescriptorList;

public class FileDescriptorList extends PList implements IFileDescriptorList {

    void addItem(FileDescriptor t) {
        addItemObject(t);
    }

    public FileDescriptor getFirst() {
        return (FileDescriptor) getFirstObject();
    }
    public FileDescriptor getLast() {
        return (FileDescriptor) getLastObject();
    }
    public FileDescriptor getNext() {
        return (FileDescriptor) getNextObject();
    }
    public FileDescriptor getPrevious() {
        return (FileDescriptor) getPreviousObject();
    }
    public FileDescriptor getCurrent() {
        return (FileDescriptor) getCurrentObject();
    }
    public FileDescriptor getAt(int at) {
        return (FileDescriptor) getAtObject(at);
    }
    FileDescriptor deleteCurrent() {
        return (FileDescriptor) deleteCurrentObject();
    }
}

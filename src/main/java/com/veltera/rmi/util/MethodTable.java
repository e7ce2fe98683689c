/*
 * Numbers the methods of a set of interfaces so that both ends can name a method by a short index.
 * The constructor collects every interface method into a TreeSet ordered by compare, which drops
 * methods with equal name and parameter types, then copies the set into a sorted array.
 * getMethodIndex finds an index by binary search in that same order, and getMethod maps an index
 * back to the method.
 */
package com.veltera.rmi.util;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * A MethodTable object holds the methods of a set of remote interfaces,
 * sorted by name and parameter types, and maps them to indexes.
 */
public class MethodTable implements Comparator {

    private Method[] methods;

    private short unexportId = -1;

    public MethodTable(Class[] interfaces) {
        TreeSet set = new TreeSet(this);
        for (int i = 0; i < interfaces.length; i++) {
            Method[] ms = interfaces[i].getMethods();
            for (int j = 0; j < ms.length; j++)
                set.add(ms[j]);
        }
        methods = new Method[set.size()];
        set.toArray(methods);
        // Stays -1 when no interface has a parameterless unexport method.
        unexportId = getMethodIndex("unexport", new Class[0]);
    }

    public synchronized short getMethodIndex(Method m) {
        return getMethodIndex(m.getName(), m.getParameterTypes());
    }

    private short getMethodIndex(String methodName, Class[] params) {
        int leftIndex = 0;
        int rightIndex = methods.length - 1;
        int index = leftIndex + (rightIndex - leftIndex) / 2;
        while (leftIndex <= rightIndex) {
            // The array is sorted by the same compare, so a positive result means the target lies
            // left of index; e.g. in [a(), b(), c()] looking for c(), index 1 gives b < c,
            // leftIndex becomes 2, and index 2 matches.
            int c = compare(methods[index].getName(), methods[index]
                    .getParameterTypes(), methodName, params);
            if (c == 0)
                return (short) index;
            else if (c > 0)
                rightIndex = index - 1;
            else
                leftIndex = index + 1;
            index = leftIndex + (rightIndex - leftIndex) / 2;
        }
        return -1;
    }

    public short getUnexportMethodIndex() {
        return unexportId;
    }

    public Method getMethod(int index) {
        return methods[index];
    }

    public boolean equals(Object o) {
        return false;
    }

    public int compare(Object o1, Object o2) {
        Method m1 = (Method) o1;
        Method m2 = (Method) o2;
        return compare(m1.getName(), m1.getParameterTypes(), m2.getName(), m2
                .getParameterTypes());
    }

    private int compare(String methodName1, Class[] params1, String methodName2,
            Class[] params2) {
        int result;
        if ((result = methodName1.compareTo(methodName2)) != 0)
            return result;
        // Fewer parameters sort first, so foo() comes before foo(int).
        if ((result = params1.length - params2.length) != 0)
            return result;
        // Parameter types are compared by identity first and are then ordered by class name.
        for (int i = 0; i < params1.length; i++)
            if (params1[i] != params2[i])
                return params1[i].getName().compareTo(params2[i].getName());
        return 0;
    }

}

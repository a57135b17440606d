// Stand-in for the Cocoa-Java class NSMutableArray: the mutable NSArray.
package com.apple.cocoa.foundation;

import java.util.ArrayList;

public class NSMutableArray extends NSArray {
    public NSMutableArray() {
    }

    public NSMutableArray(NSArray array) {
        list.addAll(array.list);
    }

    public void addObject(Object anObject) {
        list.add(anObject);
    }

    public void addObjectsFromArray(NSArray otherArray) {
        list.addAll(otherArray.list);
    }

    public void insertObjectAtIndex(Object anObject, int index) {
        list.add(index, anObject);
    }

    /**
     * On an empty array this throws IndexOutOfBoundsException, where Cocoa raises
     * NSRangeException.
     */
    public void removeLastObject() {
        list.remove(list.size() - 1);
    }

    public void removeObjectAtIndex(int index) {
        list.remove(index);
    }

    public void removeObject(Object anObject) {
        list.removeIf(o -> o.equals(anObject));
    }

    public void removeObjectsInArray(NSArray otherArray) {
        list.removeAll(otherArray.list);
    }

    public void replaceObjectAtIndex(int index, Object anObject) {
        list.set(index, anObject);
    }

    public void setArray(NSArray otherArray) {
        ArrayList<Object> objects = new ArrayList<>(otherArray.list);
        list.clear();
        list.addAll(objects);
    }

    public void sortUsingDescriptors(NSArray sortDescriptors) {
        sort(list, sortDescriptors);
    }
}

/*
 * Enumerates a fixed-capacity array: addElement fills the slots in order from writeIndex, and
 * nextElement hands them back in the same order from readIndex.
 */
package core;

import java.util.Enumeration;

public class FixEnumImpl implements Enumeration{
  protected int size;
  protected int readIndex, writeIndex;
  protected Object[] elements;

  public FixEnumImpl(int size) {
    this.size = size;
    this.readIndex = this.writeIndex = 0;
    // A size of zero or less leaves elements null and size 0, so hasMoreElements is false at once.
    if(size > 0) {
      this.size = size;
      this.elements = new Object[size];
    }
    else {
      this.size = 0;
      this.elements = null;
    }
  }

  void addElement(Object element) {
    elements[writeIndex++] = element;
  }

  synchronized public boolean hasMoreElements() {
    return readIndex < size;
  }

  synchronized public Object nextElement() {
      return elements[readIndex++];
  }
}

/*
 * Implements a double-ended queue as a doubly linked list of QNodeImpl nodes, where left points
 * toward head and right toward tail. Every method is synchronized on the instance, so head, tail
 * and count change together under one lock. Inserts and removals at either end take constant time;
 * elements and clone walk from head toward tail for count steps.
 */
package core;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class QImpl implements Queue {
    
  /**
   * count must equal the number of nodes from head to tail, because elements and clone use it as
   * their loop bound instead of checking for null.
   */
  protected int count = 0;

  protected QNodeImpl head = null;

  protected QNodeImpl tail = null;
  
  @Override
  public synchronized Object lastElement() throws NoSuchElementException {
    if (tail == null) {
      throw new NoSuchElementException();
    }    
    return tail.data;
  }
  
  @Override
  public synchronized Object firstElement() throws NoSuchElementException {
    if ( head == null ) {
      throw new NoSuchElementException();
    }
    return head.data;
  }
 
  @Override
  public synchronized void insertFirst(final Object pdata) {    
    // An empty queue is detected by head alone; the first node becomes both head and tail.
    if ( head == null ) {
      head = tail = new QNodeImpl(pdata);
    } else {
      final QNodeImpl pTemp = new QNodeImpl(pdata, null, head);
      head.left = pTemp;
      head = pTemp;
    }
    ++count;
  }
  
  @Override
  public synchronized void insertLast(final Object pdata) {     
    if ( head == null ) {
      head = tail = new QNodeImpl(pdata);
    } else {
      final QNodeImpl pTemp = new QNodeImpl(pdata, tail, null);
      tail.right = pTemp;
      tail = pTemp;
    }
    ++count;
  }
  
  @Override
  public synchronized Object removeFirst() throws NoSuchElementException {  
    if(head == null) {
      throw new NoSuchElementException();
    }
    
    final Object pData = head.data;
    --count;
    
    // With one node left both ends are cleared; otherwise the new head's left link is cut, so the
    // removed node is no longer reachable from the list.
    if ( head == tail ) {
      head = tail = null;
    } else {
      QNodeImpl pTemp = head.right;
      pTemp.left = null;
      head = pTemp;
    }        
    
    return pData;
  }
  
  @Override
  public synchronized Object removeLast() throws NoSuchElementException {
    if ( head == null ) {
      throw new NoSuchElementException();
    }
    final Object pData = tail.data;
    --count;
    
    if (head == tail) {
      head = tail = null;
    } else {
      QNodeImpl pTemp = tail.left;
      pTemp.right = null;
      tail = pTemp;
    }    
    
    return pData;
  }
  
  @Override
  public synchronized int size() {
    return count;
  }
  
  @Override
  public synchronized Enumeration elements() {  
    // Values are copied into a FixEnumImpl sized to count while the lock is held.
    final int lnCount = count;
    final FixEnumImpl enums = new FixEnumImpl(lnCount);
    QNodeImpl pTemp = head;
    
    for (int i=0; i<lnCount; i++) {
      enums.addElement(pTemp.data);
      pTemp = pTemp.right;
    }    
    return enums;
  }
  
  @Override
  public synchronized Object clone() 
  {  
    // The copy gets new nodes holding the same data references, in the same order.
    final QImpl copy = new QImpl();
    QNodeImpl pTemp = head;
    
    final int lnCount = count;
    for (int i=0; i<lnCount; i++) {
      copy.insertLast(pTemp.data);
      pTemp = pTemp.right;
    }    
    return copy;  
  }
  
}

package core;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 *  <p> An interface definition for queues. </p>
 *
 */

public interface Queue extends Cloneable {
  /**
   * Returns the last element without removing it; an empty queue is expected to throw
   * NoSuchElementException.
   */
  public Object lastElement() throws NoSuchElementException ;

  public Object firstElement() throws NoSuchElementException ;

  //inserts a node to the queue's beginning
  public void insertFirst(Object node) ;

  //      inserts a node at the queue's end
    public void insertLast(Object node) ;

  //    removes the node at the beginning
  public Object removeFirst() throws NoSuchElementException ;

  /**
   * Removes and returns the node at the queue's end.
   */
  public Object removeLast() throws NoSuchElementException ;

  //returns number of elements in the queue
    public int size() ;

  //returns Enumeration of this Queue
    public Enumeration elements() ;

    //returns a copy of this Queue

    public Object clone();
  }

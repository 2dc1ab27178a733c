package core;

//node holding one element and links to two neighbouring nodes
public class QNodeImpl {
  public Object data;
  public QNodeImpl left, right;

  /**
   * Creates an unlinked node; both neighbour links start as null.
   */
  public QNodeImpl( Object data) {
    this.data = data;
    left = null;
    right = null;
  }

  public QNodeImpl( Object data, QNodeImpl left, QNodeImpl right) {
    this.data = data;
    this.left = left;
    this.right = right;
  }
}

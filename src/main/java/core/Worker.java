/*
 * Callback that receives an object and an integer.
 */
package core;

public interface Worker {
	void run(Object object, int i);
}

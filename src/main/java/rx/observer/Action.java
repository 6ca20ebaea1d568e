/*
 * Generic interface with no methods, parameterized by T.
 */
package rx.observer;

public interface Action<T>
{

}

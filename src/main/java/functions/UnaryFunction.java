/*
 * Takes one argument of any type and returns nothing.
 */
package functions;

public interface UnaryFunction {
    void invoke(Object arg);
}

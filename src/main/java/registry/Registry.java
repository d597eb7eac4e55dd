/*
 * Final class without members; it only supplies a type name.
 */
package registry;

public final class Registry {
}

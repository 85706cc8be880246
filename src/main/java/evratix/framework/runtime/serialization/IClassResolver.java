/*
 * Resolves a class name string to its Class for the serialization code.
 */
package evratix.framework.runtime.serialization;

public interface IClassResolver
{
    Class<?> findClass(String className);
}

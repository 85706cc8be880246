/*
 * Single-method contract: GetRealObject takes an object and returns the object to use.
 */
package evratix.framework.runtime.serialization;

/**
 * 表示反序列化后的对象，此对象须在完全反序列化后在其自身上调用 GetRealObject
 */
public interface IObjectReference {

    Object GetRealObject(Object obj);
}

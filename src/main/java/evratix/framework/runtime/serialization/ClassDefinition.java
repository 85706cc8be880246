/*
 * Holds what the serializer records about one class: the Class, its field names, a serializability
 * flag computed once by TypeReflection.canSerializable, and the definition of its superclass,
 * which chains definitions up the hierarchy. Everything is fixed at construction except the
 * superclass link, which code in this package can replace later through the setter.
 */
package evratix.framework.runtime.serialization;

import java.util.List;

import evratix.framework.collections.IReadOnlyCollection;
import evratix.framework.collections.ReadOnlyCollection;

final class ClassDefinition
{
    private final Class<?> mInstanceType;
    private final ReadOnlyCollection<String> mFields;
    private boolean mCanSerializable;
    private ClassDefinition mSuperClassDefinition;

    public ClassDefinition(Class<?> instanceType, List<String> fields, ClassDefinition superClassDef)
    {
        // Only the type is checked; a null fields list or superClassDef is not rejected here.
        if (instanceType == null)
            throw new NullPointerException("instanceType");

        mInstanceType = instanceType;
        mFields = new ReadOnlyCollection<String>(fields);
        mCanSerializable = TypeReflection.canSerializable(instanceType);
        mSuperClassDefinition = superClassDef;
    }

    public Class<?> instanceType()
    {
        return mInstanceType;
    }

    public IReadOnlyCollection<String> fields()
    {
        return mFields;
    }

    public boolean canSerializable()
    {
        return mCanSerializable;
    }

    public ClassDefinition superClassDefinition()
    {
        return mSuperClassDefinition;
    }
    
    void superClassDefinition(ClassDefinition value)
    {
    	mSuperClassDefinition = value;
    }
}

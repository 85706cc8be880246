/*
 * Holds one static helper that always throws NotSupportedException, and the private constructor
 * blocks instances.
 */
package evratix.framework.system;

final class __Error
{
    private __Error()
    {
        
    }
    
    public static void enumNotSupported()
    {
        throw new NotSupportedException("Enum Not Implement IIntEnumValue");
    }
}

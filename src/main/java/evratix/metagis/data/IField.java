package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 字段。
 */
public interface IField extends IDisposable
{
	/**
	 * 字段别名。
	 * 
	 * @return 字段别名。
	 */
	String getAliasName();

	/**
	 * 该值在<see cref="IField.isNullable"/>字段属性为真且该字段不是最近添加的字段(
	 * 因此，目标表数据并不包含该字段的值)时才有用；这种情况下，如果此值为空引用， 则使用
	 * <see cref="IField.getFieldType"/>类型的字段对应的各类型默认值；若为非空引用， 则将其替换为该属性的值。
	 * 
	 * @return 字段默认值。
	 */
	Object getDefaultValue();

	/**
	 * 字段是否能被用于编辑。
	 * 
	 * @return 如果可以编辑字段返回真；否则为假。
	 */
	boolean getEditable();

	/**
	 * 该字段的类型。
	 * 
	 * @return 该字段的类型。
	 */
	FieldType getFieldType();

	/**
	 * 存储在字段维护中的几何对象(用于"Shape"字段)；该属性除该字段类型为"几何对象"外，其他类型均为空引用。
	 * 
	 * @return 存储在字段维护中的几何对象。
	 */
	IGeometryDef getGeometryDef();

	/**
	 * 字段的长度，这只用于文本字段。
	 * 
	 * @return 字段的长度。
	 */
	int getLength();

	/**
	 * 字段名。
	 * 
	 * @return 字段名。
	 */
	String getName();

	/**
	 * 该属性主要用于数值字段。
	 * 
	 * @return 数值字段的精度。
	 */
	int getPrecision();

	/**
	 * 指定字段中是否需要非空值。
	 * 
	 * @return 如果需要列对应的字段中需要非空值，则返回真；否则为假。
	 */
	boolean getRequired();

	/**
	 * 该属性主要用于数值字段，仅仅作用于Decimal字段(即
	 * 字段类型(<see cref="IField.getFieldType"/>)为Decimal)。
	 * 
	 * @return 字段的精度。
	 */
	int getScale();

	/**
	 * 字段是否可以存取空值。
	 * 
	 * @return 如果列对应的字段可以存取空值，则返回真；否则为假。
	 */
	boolean isNullable();
}

package evratix.metagis.data;

import evratix.framework.system.IDisposable;

/**
 * 查询过滤条件。这些查询过滤条件都是接口类型，并且从不同查询接口类型传递到查询方法中，不同的查询方法可以使用不同的查询接口类型，
 * 这样就可以使用高性能查询，而不改变查询方法的参数。
 * 
 */
public interface IQueryFilter extends IDisposable
{
	/**
	 * 每页显示行数，默认为0或-1表示不分页，显示所有行
	 * 
	 * @return 每页显示行数。
	 */
	int getPageSize();

	/**
	 * 每页显示行数，默认为0或-1表示不分页，显示所有行
	 * 
	 * @param value
	 *            每页显示行数。
	 */
	void setPageSize(int value);

	/**
	 * 显示页码，默认为首页，此属性与 <see cref="IQueryFilter.getPageSize"
	 * />属性一起使用，若未使用<see cref="IQueryFilter.getPageSize"
	 * />属性则此属性不起作用。
	 * 
	 * @return 显示页码。
	 */
	int getCurrentPage();

	/**
	 * 显示页码，默认为首页，此属性与 <see cref="IQueryFilter.getPageSize"
	 * />属性一起使用，若未使用<see cref="IQueryFilter.getPageSize"
	 * />属性则此属性不起作用。
	 * 
	 * @param value
	 *            显示页码。
	 */
	void setCurrentPage(int value);

	/**
	 * 查询子字段，表示查询对象需要查询数据表的哪些字段。 如果想要查询全部的字段，将该值设为“*”。
	 * 在空间表中如果存在几何字段，那么该字段必须显示指定(如SUBFIELD="*,<i>SHAPE_FIELD_NAME</i>")。
	 * 
	 * @return 查询字段。
	 */
	String getSubFieldsString();

	/**
	 * 查询子字段，表示查询对象需要查询数据表的哪些字段。 如果想要查询全部的字段，将该值设为“*”。
	 * 在空间表中如果存在几何字段，那么该字段必须显示指定(如SUBFIELD="*,<i>SHAPE_FIELD_NAME</i>")。
	 * 
	 * @param value
	 *            查询字段。
	 */
	void setSubFieldsString(String value);

	/**
	 * 查询条件子句，关键字WHERE应该省略。
	 * 
	 * @return 查询条件。
	 */
	String getWhereClause();

	/**
	 * 查询条件子句，关键字WHERE应该省略。
	 * 
	 * @param value
	 *            查询条件。
	 */
	void setWhereClause(String value);

	/**
	 * 查询排序字句，关键字ORDER BY应该省略。
	 * 
	 * @return 排序字句。
	 */
	String getOrderByClause();

	/**
	 * 查询排序字句，关键字ORDER BY应该省略。
	 * 
	 * @param value
	 *            排序字句。
	 */
	void setOrderByClause(String value);
}

package evratix.um.client.phone.tree;

import java.util.ArrayList;

/**
 * 通讯录树节点：部门或人员。addChild 设置子节点的父节点与层级。
 */
public class TreeElement {

	private String id;
	private String caption;
	private String value;
	private boolean hasChild;
	private boolean expanded;
	private Object tag;
	private int level = 0;
	private TreeElement parent;
	private ArrayList<TreeElement> childList = new ArrayList<TreeElement>();

	public TreeElement(String id, String caption, String value, boolean hasChild, boolean expanded, Object tag) {
		this.id = id;
		this.caption = caption;
		this.value = value;
		this.hasChild = hasChild;
		this.expanded = expanded;
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public String getCaption() {
		return caption;
	}

	public String getValue() {
		return value;
	}

	public Object getTag() {
		return tag;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public TreeElement getParent() {
		return parent;
	}

	public ArrayList<TreeElement> getChildList() {
		return childList;
	}

	public void setChildList(ArrayList<TreeElement> childList) {
		this.childList = childList;
	}

	public void addChild(TreeElement child) {
		child.parent = this;
		child.level = level + 1;
		childList.add(child);
	}
}

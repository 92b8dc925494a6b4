/*
 * Serializable menu entry with string MenuId, MenuName, MenuUrl and ParentId, plus an int
 * MenuSequence; LoginResult holds a list of these. Unlike LoginResult, its fields carry no
 * SerializedName, so when Gson maps it the JSON keys follow the field names directly. Accessors do
 * no checks, and toString lists all five values.
 */
package fensaro.xqsmanager.base;

import java.io.Serializable;

public class MenuListBean implements Serializable {

	private String MenuId;
	private String MenuName;
	private int MenuSequence;
	private String MenuUrl;
	private String ParentId;

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	public int getMenuSequence() {
		return MenuSequence;
	}

	public void setMenuSequence(int menuSequence) {
		MenuSequence = menuSequence;
	}

	public String getMenuUrl() {
		return MenuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		MenuUrl = menuUrl;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	@Override
	public String toString() {
		return "MenuListBean [MenuId=" + MenuId + ", MenuName=" + MenuName
				+ ", MenuSequence=" + MenuSequence + ", MenuUrl=" + MenuUrl
				+ ", ParentId=" + ParentId + "]";
	}

}

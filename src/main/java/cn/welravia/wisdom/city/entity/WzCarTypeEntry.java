package cn.welravia.wisdom.city.entity;

/**
 * 违章查询的车辆类型：类型编码和名称
 */
public class WzCarTypeEntry {

	private String typeCode;
	private String typeName;

	public WzCarTypeEntry(String typeCode, String typeName) {
		this.typeCode = typeCode;
		this.typeName = typeName;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getTypeName() {
		return typeName;
	}
}

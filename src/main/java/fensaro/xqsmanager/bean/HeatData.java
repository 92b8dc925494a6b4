/*
 * Holds one record of descriptive fields: names, a serial number, type labels, a coordinate
 * string, creator and modifier names with their times, three extension fields and two integer
 * counts. It has only getters, setters and a toString that lists every field. It is not
 * Serializable, unlike several sibling beans, and nothing here checks or converts any value.
 */
package fensaro.xqsmanager.bean;

public class HeatData {
	private String AreaType;
	/**
	 * Stored as one string that this class never splits or validates, so callers must parse it
	 * themselves.
	 */
	private String CoordinateSet;
	/**
	 * Times are kept as text, so ordering records by them compares strings rather than instants
	 * unless the caller parses them; ModifyTime is kept the same way.
	 */
	private String CreateTime;
	private String Creater;
	private String Description;
	private String ExtendField1;
	private String ExtendField2;
	private String ExtendField3;
	private String ID;
	/**
	 * An int that reads zero when never set, so an absent count cannot be told apart from a real
	 * zero; the same holds for OutSpotNum.
	 */
	private int InSpotNum;
	private String Modifier;
	private String ModifyTime;
	private String Name;
	private int OutSpotNum;
	private String SerialNumber;
	private String ShortName;
	private String WatchType;
	public String getAreaType() {
		return AreaType;
	}
	public void setAreaType(String areaType) {
		AreaType = areaType;
	}
	public String getCoordinateSet() {
		return CoordinateSet;
	}
	public void setCoordinateSet(String coordinateSet) {
		CoordinateSet = coordinateSet;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCreater() {
		return Creater;
	}
	public void setCreater(String creater) {
		Creater = creater;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getExtendField1() {
		return ExtendField1;
	}
	public void setExtendField1(String extendField1) {
		ExtendField1 = extendField1;
	}
	public String getExtendField2() {
		return ExtendField2;
	}
	public void setExtendField2(String extendField2) {
		ExtendField2 = extendField2;
	}
	public String getExtendField3() {
		return ExtendField3;
	}
	public void setExtendField3(String extendField3) {
		ExtendField3 = extendField3;
	}
	public String getID() {
		return ID;
	}
	/**
	 * Assigns directly with no null or format check, so blank or duplicate IDs are accepted as
	 * given.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public int getInSpotNum() {
		return InSpotNum;
	}
	public void setInSpotNum(int inSpotNum) {
		InSpotNum = inSpotNum;
	}
	public String getModifier() {
		return Modifier;
	}
	public void setModifier(String modifier) {
		Modifier = modifier;
	}
	public String getModifyTime() {
		return ModifyTime;
	}
	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getOutSpotNum() {
		return OutSpotNum;
	}
	public void setOutSpotNum(int outSpotNum) {
		OutSpotNum = outSpotNum;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public String getShortName() {
		return ShortName;
	}
	public void setShortName(String shortName) {
		ShortName = shortName;
	}
	public String getWatchType() {
		return WatchType;
	}
	public void setWatchType(String watchType) {
		WatchType = watchType;
	}
	@Override
	public String toString() {
		// Includes every field, so logging a record prints its coordinate string and extension
		// fields in full.
		return "HeatData [AreaType=" + AreaType + ", CoordinateSet=" + CoordinateSet + ", CreateTime=" + CreateTime
				+ ", Creater=" + Creater + ", Description=" + Description + ", ExtendField1=" + ExtendField1
				+ ", ExtendField2=" + ExtendField2 + ", ExtendField3=" + ExtendField3 + ", ID=" + ID + ", InSpotNum="
				+ InSpotNum + ", Modifier=" + Modifier + ", ModifyTime=" + ModifyTime + ", Name=" + Name
				+ ", OutSpotNum=" + OutSpotNum + ", SerialNumber=" + SerialNumber + ", ShortName=" + ShortName
				+ ", WatchType=" + WatchType + "]";
	}
	
	
}

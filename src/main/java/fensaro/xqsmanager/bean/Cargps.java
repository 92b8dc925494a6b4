/*
 * Holds one vehicle's real-time record: identity, position as scaled integers, speed, a bit-packed
 * status word, direction and validity codes, and several timestamps and text fields kept as
 * strings. The class only stores and returns values, and no field is derived from another. A text
 * field such as StrSpeed or StrStatus can therefore disagree with its numeric counterpart unless
 * whoever fills the object keeps them in step. toString prints every field in declaration order,
 * with StrDTime last.
 */
package fensaro.xqsmanager.bean;

import java.io.Serializable;

/**CAR车辆实时信息实体类
 */
public class Cargps implements Serializable {
	
	private int CarClassNum;
	private int CarLineNum;
	/**
	 * Read a flag by masking its bit; for example, (CarStat >> 11) & 1 gives the door bit. A value
	 * of 2049 (2048 plus 1) has bits 0 and 11 set, which per the list below means ACC on and door
	 * open. An unset value of 0 reads as ACC off and located. Bit 28 lies below the sign bit, so
	 * shifting reaches it without involving the sign.
	 */
	private int CarStat;// 车辆状态信息，用32位整数的位来表示车辆的各种状态，
	// 位0：0=ACC OFF；1=ACC ON 
	// 位1：0=定位；1=未定位 
	// 位10：0=电路连接；1=电路断开 
	// 位11：0=车门锁；1=车门开 
	// 位28：0=油路连接1=油路断开
	private String CreateTime;
	private String Creater;
	private String DTime;// 数据接收时间
	private String ExtendField1;
	private String ExtendField2;
	private String ExtendField3;
	private String GpsTime;// GPS时间
	/**
	 * Defaults to 0 when unset, which cannot be told apart from a real ID of 0.
	 */
	private int ID;// 车机编号，唯一
	/**
	 * Restore degrees by dividing by 1000000.0. For example, 31234567 gives 31.234567, while
	 * integer division by 1000000 would give only 31. As an int, the scaled value spans about plus
	 * or minus 2147 degrees, enough for any latitude or longitude.
	 */
	private int Lat;// 纬度*1000000取整
	private int Latdb;// 余数部分*1000000
	private int Lon;// 经度*1000000取整
	private int Londb;// 余数部分*1000000
	private String Modifier;
	private String ModifiyTime;
	private int Org;// 客户编号
	private String Phone;// 车机电话号码
	private String Remark;
	private int Speed;// 当前车速 公里/小时
	private String Status;
	private String StopData;
	private String StrSpeed;
	private String StrStatus;
	/**
	 * The setter accepts codes other than 0, 1 and 6 unchecked, so readers must handle unknown
	 * values.
	 */
	private int UpDownLink;// 上下行状态 0=上行,1=下行,6=在建工程车辆
	/**
	 * The sense is inverted, with 0 meaning valid, so an object whose validity was never set reads
	 * as valid.
	 */
	private int Validity;// 当前GPS有效性 0=有效，1=无效
	private String VehicleNumber;
	/**
	 * Kept as its own field apart from DTime; nothing here fills one from the other.
	 */
	private String StrDTime;

	public String getStrDTime() {
		return StrDTime;
	}

	public void setStrDTime(String strDTime) {
		StrDTime = strDTime;
	}

	public int getCarClassNum() {
		return CarClassNum;
	}

	public void setCarClassNum(int carClassNum) {
		CarClassNum = carClassNum;
	}

	public int getCarLineNum() {
		return CarLineNum;
	}

	public void setCarLineNum(int carLineNum) {
		CarLineNum = carLineNum;
	}

	public int getCarStat() {
		return CarStat;
	}

	public void setCarStat(int carStat) {
		CarStat = carStat;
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

	public String getDTime() {
		return DTime;
	}

	public void setDTime(String dTime) {
		DTime = dTime;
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

	public String getGpsTime() {
		return GpsTime;
	}

	public void setGpsTime(String gpsTime) {
		GpsTime = gpsTime;
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	public int getLat() {
		return Lat;
	}

	public void setLat(int lat) {
		Lat = lat;
	}

	public int getLatdb() {
		return Latdb;
	}

	public void setLatdb(int latdb) {
		Latdb = latdb;
	}

	public int getLon() {
		return Lon;
	}

	public void setLon(int lon) {
		Lon = lon;
	}

	public int getLondb() {
		return Londb;
	}

	public void setLondb(int londb) {
		Londb = londb;
	}

	public String getModifier() {
		return Modifier;
	}

	public void setModifier(String modifier) {
		Modifier = modifier;
	}

	public String getModifiyTime() {
		return ModifiyTime;
	}

	public void setModifiyTime(String modifiyTime) {
		ModifiyTime = modifiyTime;
	}

	public int getOrg() {
		return Org;
	}

	public void setOrg(int org) {
		Org = org;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public int getSpeed() {
		return Speed;
	}

	public void setSpeed(int speed) {
		Speed = speed;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getStopData() {
		return StopData;
	}

	public void setStopData(String stopData) {
		StopData = stopData;
	}

	public String getStrSpeed() {
		return StrSpeed;
	}

	public void setStrSpeed(String strSpeed) {
		StrSpeed = strSpeed;
	}

	public String getStrStatus() {
		return StrStatus;
	}

	public void setStrStatus(String strStatus) {
		StrStatus = strStatus;
	}

	public int getUpDownLink() {
		return UpDownLink;
	}

	public void setUpDownLink(int upDownLink) {
		UpDownLink = upDownLink;
	}

	public int getValidity() {
		return Validity;
	}

	public void setValidity(int validity) {
		Validity = validity;
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	@Override
	public String toString() {
		return "Cargps [CarClassNum=" + CarClassNum + ", CarLineNum="
				+ CarLineNum + ", CarStat=" + CarStat + ", CreateTime="
				+ CreateTime + ", Creater=" + Creater + ", DTime=" + DTime
				+ ", ExtendField1=" + ExtendField1 + ", ExtendField2="
				+ ExtendField2 + ", ExtendField3=" + ExtendField3
				+ ", GpsTime=" + GpsTime + ", ID=" + ID + ", Lat=" + Lat
				+ ", Latdb=" + Latdb + ", Lon=" + Lon + ", Londb=" + Londb
				+ ", Modifier=" + Modifier + ", ModifiyTime=" + ModifiyTime
				+ ", Org=" + Org + ", Phone=" + Phone + ", Remark=" + Remark
				+ ", Speed=" + Speed + ", Status=" + Status + ", StopData="
				+ StopData + ", StrSpeed=" + StrSpeed + ", StrStatus="
				+ StrStatus + ", UpDownLink=" + UpDownLink + ", Validity="
				+ Validity + ", VehicleNumber=" + VehicleNumber
				+ ", StrDTime=" + StrDTime + "]";
	}
	
	
	
	
	
}

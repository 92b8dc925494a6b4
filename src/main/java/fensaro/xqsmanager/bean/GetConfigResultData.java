/*
 * Holds one configuration record read from a GetConfigResult key. Gson maps that key onto the
 * outer field through its annotation, and the inner class carries the record's identifiers, name,
 * current and previous values, audit strings and numeric codes. Both classes pin serialVersionUID
 * to 1, so their serialized form stays readable across compatible field changes.
 */
package fensaro.xqsmanager.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//时间设置的数据
public class GetConfigResultData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Gson reads and writes this field under the key GetConfigResult instead of its Java name
     * getConfigResult; the inner fields have no annotation, so unless a naming policy is set,
     * their names, leading capitals included, are used as keys.
     */
    @SerializedName("GetConfigResult")
    private GetConfigResult getConfigResult;

    public GetConfigResult getGetConfigResult() {
        return getConfigResult;
    }

    public void setGetConfigResult(GetConfigResult getConfigResult) {
        this.getConfigResult = getConfigResult;
    }

    /**
     * Non-static inner class, so each instance holds a reference to its GetConfigResultData and is
     * built from outside as outer.new GetConfigResult(); the outer object is serialized along with
     * it.
     */
    public class GetConfigResult implements Serializable {
        private static final long serialVersionUID = 1L;
        private String CatalogId; //类别标识
        private String ConfigId; //配置标识
        private String ConfigKey; //配置关键字
        private String ConfigName; //配置名称 周一，，，，，
        /**
         * Stored as a single string; nothing here splits it or checks its comma-separated parts.
         */
        private String ConfigValue; //配置值 N,N,N ，，，，，，，，，N ，，, 17个都是
        private String ConfigValuePrev; //配置值（前）
        /**
         * CreateTime and ModifyTime stay strings; nothing here parses or validates them.
         */
        private String CreateTime; //创建时间
        private String Creater; //创建人
        private String Modifier; //修改人
        private String ModifyTime; //修改时间
        private String ParentCatalogKey; //父级目录
        private String Remark; //备注
        /**
         * Plain int, which stays 0 when the record leaves it unset.
         */
        private int SerialNumber; //序号
        /**
         * Held as an int, so the two-digit codes in the comment arrive as 0, 1 and 99; compare
         * against those numbers, not the padded strings.
         */
        private int Validity; //有效性（00：空，01：有效，99：无效）
        private int ValueType; //值类型（0：字符串，1：图片）


        public String getCatalogId() {
            return CatalogId;
        }

        public void setCatalogId(String catalogId) {
            CatalogId = catalogId;
        }

        public String getConfigId() {
            return ConfigId;
        }

        public void setConfigId(String configId) {
            ConfigId = configId;
        }

        public String getConfigKey() {
            return ConfigKey;
        }

        public void setConfigKey(String configKey) {
            ConfigKey = configKey;
        }

        public String getConfigName() {
            return ConfigName;
        }

        public void setConfigName(String configName) {
            ConfigName = configName;
        }

        public String getConfigValue() {
            return ConfigValue;
        }

        public void setConfigValue(String configValue) {
            ConfigValue = configValue;
        }

        public String getConfigValuePrev() {
            return ConfigValuePrev;
        }

        public void setConfigValuePrev(String configValuePrev) {
            ConfigValuePrev = configValuePrev;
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

        public String getParentCatalogKey() {
            return ParentCatalogKey;
        }

        public void setParentCatalogKey(String parentCatalogKey) {
            ParentCatalogKey = parentCatalogKey;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public int getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(int serialNumber) {
            SerialNumber = serialNumber;
        }

        public int getValidity() {
            return Validity;
        }

        public void setValidity(int validity) {
            Validity = validity;
        }

        public int getValueType() {
            return ValueType;
        }

        public void setValueType(int valueType) {
            ValueType = valueType;
        }
    }
}

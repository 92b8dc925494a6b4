package fensaro.xqsmanager.bean;

import java.io.Serializable;

/**
 * One row of the contact list. Type "1" is a group header whose data is its member count;
 * any other type is a contact whose data is the phone number.
 */
public class Info implements Serializable {
    private String type;
    private String name;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Info [type=" + type + ", name=" + name + ", data=" + data + "]";
    }
}

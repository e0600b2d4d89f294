package com.sollenor.juchang.m_entity;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery address as the address list sends it; default is 1 for the default address. Java,
 * because callers read it both as properties (id, default) and through getters (getId()).
 */
public class NetworkAddressInfo {
    private int id = 0;
    @SerializedName("default")
    private int defaultAddress = 0;
    private String name = "";
    private String phone = "";
    private String address = "";
    private String remark = "";
    private String country = "";
    private String postcode = "";

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getDefault() { return defaultAddress; }
    public void setDefault(int defaultAddress) { this.defaultAddress = defaultAddress; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getPostcode() { return postcode; }
    public void setPostcode(String postcode) { this.postcode = postcode; }
}

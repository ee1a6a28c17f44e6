/*
 * Read-only member product; with no setters, its fields get values only through reflection, as
 * Gson's parsing does.
 */
package com.zsxf.framework.bean;

/** Stand-in for the maker's SDK (not served): a member product; signType 1 renews by itself. */
public class RechageBean {
    private String productId;
    private String name;
    private double price;
    private double salePrice;
    private String singleAmount;
    private String productValue;
    /** The unit of productValue: "1" days, "2" months, "3" years. */
    private String productType;
    private String description;
    private String remark;
    private Integer signType;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getSingleAmount() {
        return singleAmount;
    }

    public String getProductValue() {
        return productValue;
    }

    public String getProductType() {
        return productType;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getSignType() {
        return signType;
    }
}

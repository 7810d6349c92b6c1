/*
 * Read-only customer record: the getters expose image, token, id and name, nothing here assigns
 * the fields, and body may hold a second record of the same shape.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 用户信息，body 同此结构
 *
 */
public class Customer {

  private String customerImg;
  private Customer body;
  private String token;
  private String customerId;
  private String customerName;

  public String getCustomerImg() {
    return customerImg;
  }

  public Customer getBody() {
    return body;
  }

  public String getToken() {
    return token;
  }

  public String getCustomerId() {
    return customerId;
  }

  public String getCustomerName() {
    return customerName;
  }
}

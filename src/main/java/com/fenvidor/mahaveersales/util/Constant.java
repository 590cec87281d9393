/*
 * Groups shared string constants: the login response, username and password names, employee id and
 * division keys, and uppercase names for products and location.
 */
package com.fenvidor.mahaveersales.util;

public class Constant {

    public static final String LOGIN_RESPONSE="response";
    public static final String LOGIN_USERNAME="username";
    public static final String LOGIN_PASSWORD="password";
    public static final String EMPLOYEE_ID="empId";
    public static final String DIVISION="division";

    public static final String PRODUCTS="PRODUCTS";
    public static final String LATITUDE="LATITUDE";
    public static final String LONGTITUDE="LONGTITUDE";

}

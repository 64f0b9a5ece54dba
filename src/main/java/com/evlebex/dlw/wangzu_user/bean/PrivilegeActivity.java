/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.evlebex.dlw.wangzu_user.bean;

public class PrivilegeActivity {
}

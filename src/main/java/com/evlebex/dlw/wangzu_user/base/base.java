/*
 * Declares an empty public class named base with no members.
 */
package com.evlebex.dlw.wangzu_user.base;

public class base {
}

/*
 * An empty class with no fields or methods.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

public class Goods {
}

/*
 * Declares a class with no fields or methods; instances carry only their type.
 */
package com.belritix.wxb.data;

@SuppressWarnings("UnusedDeclaration")
public class EmptyModel {
}

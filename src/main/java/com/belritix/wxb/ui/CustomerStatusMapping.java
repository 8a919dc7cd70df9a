/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belritix.wxb.ui;

class CustomerStatusMapping {
}

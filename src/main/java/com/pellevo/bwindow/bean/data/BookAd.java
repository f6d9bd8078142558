/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.pellevo.bwindow.bean.data;

public class BookAd {
}

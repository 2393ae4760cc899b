/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrevan.ximitu.utils.http;

public class HttpUtils {
}

/*
 * Callback that hands a pair of strings, start and end, back to its implementer.
 */
package com.zalrevan.ximitu.interfaces;

public interface ReturnData{
     void returnTime(String start, String end);
}

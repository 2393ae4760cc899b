/*
 * A single no-argument callback, setNotificationCall, for implementers to supply.
 */
package com.zalrevan.ximitu.interfaces;

public interface NotificationCall{
    public void setNotificationCall();
}

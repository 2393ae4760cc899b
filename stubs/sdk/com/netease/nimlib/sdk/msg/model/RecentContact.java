package com.netease.nimlib.sdk.msg.model;

/** Stand-in for NIM SDK's RecentContact: a contact and the last message with them. */
public class RecentContact {
    private final String contactId;
    private final IMMessage last;

    public RecentContact(String contactId, IMMessage last) {
        this.contactId = contactId;
        this.last = last;
    }

    public String getContactId() {
        return contactId;
    }

    public String getFromNick() {
        return last.getFromNick();
    }

    public String getContent() {
        return last.getContent();
    }

    public long getTime() {
        return last.getTime();
    }
}

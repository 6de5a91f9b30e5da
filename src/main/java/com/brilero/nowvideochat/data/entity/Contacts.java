/*
 * Wraps a list of String arrays under contacts. The class does not fix the length of each array.
 */
package com.brilero.nowvideochat.data.entity;

import java.util.ArrayList;

public class Contacts
{
    private ArrayList<String[]> contacts;

    public ArrayList<String[]> getContacts()
    {
        return contacts;
    }

    public void setContacts(ArrayList<String[]> contacts)
    {
        this.contacts = contacts;
    }

}

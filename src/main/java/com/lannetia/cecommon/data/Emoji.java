package com.lannetia.cecommon.data;

/**
 * Describes one emoji: its group, position, id, name, image URL and a resource id.
 */
public class Emoji {
    public String Group;
    public int Index;
    public int Id;
    public String Name;
    public String Url;
    public int ResId;
}

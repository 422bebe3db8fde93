package com.lannetia.cecommon.data;

/**
 * Message display flag, defaulting to false, plus an optional emoji configuration.
 */
public class ChatSettings {
    public boolean ShowAllMessage = false;
    public EmojiConfig EmojiConfig;
}

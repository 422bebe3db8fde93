package com.lannetia.cecommon.data;

import java.util.List;

/**
 * A versioned list of emoji entries.
 */
public class EmojiConfig {
    public int EmojisVersion;
    public List<Emoji> Emojis;
}

// Stand-in for material-dialogs' DialogAction (the library needs the Android support library, which no
// registry here serves): the button a SingleButtonCallback is called for.
package com.afollestad.materialdialogs;

public enum DialogAction {
    /**
     * Only POSITIVE exists here, while the library also has NEUTRAL and NEGATIVE.
     */
    POSITIVE
}

// Stand-in for the Android support library's v7 AppCompatColorStateListInflater (not served by any
// registry here): the framework ColorStateList inflates the XML.
package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class AppCompatColorStateListInflater {
    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        // Framework parsing; the library's parser also reads app:alpha.
        return ColorStateList.createFromXml(r, parser, theme);
    }
}

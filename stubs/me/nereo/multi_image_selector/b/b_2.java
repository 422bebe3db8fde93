// Stand-in for an image entry of a modified multi-image-selector (me.nereo.multi_image_selector; it needs
// the support library's Fragment, which no registry here serves; the fork keeps the names the code uses):
// the image's file path.
package me.nereo.multi_image_selector.b;

public class b_2 {
    public final String a;

    public b_2(String path) {
        a = path;
    }
}

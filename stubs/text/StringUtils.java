// Stand-in for the shrunk string helper: whether one text holds another.
package text;

public final class StringUtils {
    public static boolean contains(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }
}

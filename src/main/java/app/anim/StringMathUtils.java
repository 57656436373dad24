/*
 * Small static helpers for float arithmetic and for building strings with StringBuilder. The float
 * helpers are used as formulas; normalizeWithOffset supplies the bisection midpoint in
 * SplineScroller. The string helpers either start a new builder from a prefix or append to a
 * builder the caller passes in, which changes that builder.
 */
package app.anim;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class StringMathUtils {

    /**
     * Returns center + (x - mid) * scale; for example mapRange(3, 1, 2, 10) gives 14.
     */
    public static float mapRange(float x, float mid, float scale, float center) {
        float scaled = (x - mid) * scale;
        return center + scaled;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns offset + (x - center) / scale; normalizeWithOffset(1, 0, 2, 0) gives 0.5, the
     * midpoint of 0 and 1.
     */
    public static float normalizeWithOffset(float x, float center, float scale, float offset) {
        x -= center;
        x /= scale;
        return offset + x;
    }

    /**
     * Returns value * factor1 * factor2 + offset.
     */
    public static float scaleOffset(float value, float factor1, float factor2, float offset) {
        float result = value * factor1 * factor2;
        return result + offset;
    }

    /**
     * Returns (a * x + b) / divisor in double arithmetic; a zero divisor gives infinity or NaN,
     * not an exception.
     */
    public static double affineDivide(double a, double x, double b, double divisor) {
        double num = a * x;
        num += b;
        return num / divisor;
    }

    /**
     * Returns a * x + b + c.
     */
    public static float multiplyAdd(float a, float x, float b, float c) {
        return a * x + b + c;
    }

    /**
     * Rounds (a + b) * scale with Math.round; for example (1.2 + 0.3) * 1 gives 2, because halves
     * round up.
     */
    public static int roundScaled(float a, float b, float scale) {
        float sum = a + b;
        sum *= scale;
        return Math.round(sum);
    }

    /**
     * An offset of 1 returns the last element; an offset of 0 or greater than the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        int size = list.size();
        return list.get(size - offset);
    }

    /**
     * Produces prefix, a, sep, b; joinWithInts(3, 4, "(", ",") gives "(3,4" with no closing
     * character.
     */
    public static String joinWithInts(int a, int b, String prefix, String sep) {
        // new StringBuilder(String) throws NullPointerException on a null prefix, as do the other
        // helpers that build from their first string.
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(a);
        sb.append(sep);
        sb.append(b);
        return sb.toString();
    }

    public static String appendInt(int value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String appendIntAndString(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLong(long value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String appendUri(Uri uri, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(uri);
        return sb.toString();
    }

    /**
     * Appends the view, its adapter, layout manager and context to the caller's builder and
     * returns the full text, leaving the label in sb.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        String label = " " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext();
        sb.append(label);
        return sb.toString();
    }

    public static String appendObject(Object obj, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(obj);
        return sb.toString();
    }

    public static String appendFragment(String prefix, Fragment fragment, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(fragment);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concatFour(String a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb.toString();
    }

    /**
     * Modifies the caller's builder and returns a snapshot of its whole contents.
     */
    public static String appendFloatTo(StringBuilder sb, float value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendIntTo(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Parts are appended as second, first, fourth, third, fifth; for example (1, "a", 2, "b", "c")
     * gives "a1b2c".
     */
    public static StringBuilder buildMixedParts(int first, String second, int third, String fourth, String fifth) {
        StringBuilder sb = new StringBuilder(second);
        sb.append(first);
        sb.append(fourth);
        sb.append(third);
        sb.append(fifth);
        return sb;
    }

    public static StringBuilder buildIntParts(int value, String a, String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(value);
        sb.append(b);
        return sb;
    }

    /**
     * Unlike new StringBuilder(prefix), append turns a null prefix into the text "null".
     */
    public static StringBuilder newBuilderWith(String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        return sb;
    }

    public static StringBuilder newBuilderWithTwo(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }

    public static StringBuilder buildFiveParts(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    // Always fails with a ClassCastException.
    public static void throwClassCast(View view) {
        throw new ClassCastException();
    }

    /**
     * Appends to the caller's builder and returns nothing.
     */
    public static void appendAll(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }
}

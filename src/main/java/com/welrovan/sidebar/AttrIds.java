/*
 * Holds four fixed public int arrays of 6, 13, 21 and 2 values; nothing in this class reads them,
 * so any lookup by index depends on the order kept here.
 */
package com.welrovan.sidebar;

public abstract class AttrIds {
    public static final int[] firstAttrIds = new int[] {2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442};
    public static final int[] secondAttrIds = new int[] {2130969683, 2130969694, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716,
            2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722};
    public static final int[] thirdAttrIds = new int[] {2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296,
            2130969297, 2130969298, 2130969299, 2130969300, 2130969301};
    public static final int[] fourthAttrIds = new int[] {2130969893, 2130969894};
}

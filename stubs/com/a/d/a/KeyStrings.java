// Stands in for the ad SDK's hidden key strings: meaningless fragments of the stand-in's own.
package com.a.d.a;

class KeyStrings {
    static final String[] primaryParts = { "p0", "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10",
            "p11", "p12", "p13", "p14", "p15", "p16", "p17", "p18", "p19", "p20", "p21" };
    static final String[] secondaryParts = { "s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s9", "s10",
            "s11", "s12", "s13", "s14", "s15", "s16", "s17", "s18", "s19", "s20", "s21", "s22", "s23" };
    static final String[] extraParts = { "e0", "e1" };
}

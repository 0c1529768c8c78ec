// Stand-in for AndroidAutoSize (not served here): the sub-units a layout may be designed in.
package me.jessyan.autosize.unit;

public enum Subunits {
    MM
}

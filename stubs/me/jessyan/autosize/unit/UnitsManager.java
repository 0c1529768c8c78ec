// Stand-in for AndroidAutoSize (not served here): takes the unit settings. Nothing rescales the
// screen, so layouts keep the platform's own dp and sp.
package me.jessyan.autosize.unit;

public class UnitsManager {

    public UnitsManager setSupportDP(boolean supportDP) {
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        return this;
    }
}

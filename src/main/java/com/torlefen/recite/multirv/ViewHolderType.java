/*
 * Lists the kinds of row a multi-type list can show.
 */
package com.torlefen.recite.multirv;

public enum ViewHolderType {
    Default,
    Illustration,
    EtymaAffix,
    Word,
    Example,
    Synonym,
    CommonUse
}

// Stand-in for the AndExoPlayer library, which no registry here serves: the members that the app calls.
package com.potyvideo.library.globalEnums;

public enum EnumResizeMode {
    FIT, FILL
}

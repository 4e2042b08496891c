// Stand-in for the XDroidMvp library (not served by any registry): IPresent, written from the app's calls.
package com.droidlover.xdroidmvp.mvp;

public interface IPresent {
}

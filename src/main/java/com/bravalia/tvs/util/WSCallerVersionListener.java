/*
 * Single-method callback that hands its implementer one boolean result, isUpdate.
 */
package com.bravalia.tvs.util;

public interface WSCallerVersionListener {
     void onGetResponse(boolean isUpdate);
}

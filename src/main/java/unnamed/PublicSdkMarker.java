/*
 * Empty marker interface annotated with KeepForSdk; it declares no members.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface PublicSdkMarker{
}

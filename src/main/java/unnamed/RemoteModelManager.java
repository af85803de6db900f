/*
 * Asynchronous contract, kept for SDK use, for managing remote models of one type: downloading one
 * under given conditions, checking whether one is downloaded, listing downloaded models and
 * deleting one, each returning a Task.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

import java.util.Set;

@KeepForSdk
public abstract interface RemoteModelManager<RemoteT extends RemoteModel> {
    @KeepForSdk
    @RecentlyNonNull
    public abstract Task<Void> download(@RecentlyNonNull RemoteT param, @RecentlyNonNull DownloadConditions conditions);

    @KeepForSdk
    @RecentlyNonNull
    public abstract Task<Boolean> isModelDownloaded(@RecentlyNonNull RemoteT param);

    @KeepForSdk
    @RecentlyNonNull
    public abstract Task<Set<RemoteT>> getDownloadedModels();

    @KeepForSdk
    @RecentlyNonNull
    public abstract Task<Void> deleteDownloadedModel(@RecentlyNonNull RemoteT param);
}

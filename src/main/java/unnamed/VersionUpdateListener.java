/*
 * Single-method callback that receives a ResponseHeader.
 */
package unnamed;

import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

public interface VersionUpdateListener {
    void onHeaderReceived(ResponseHeader responseHeader);
}

package unnamed;

import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

import java.util.List;

/**
 * The view side of ContactPresenter (the invite screen and the reservation attendee screen): it
 * gets the loaded contact and recent lists and the invitation's outcome.
 */
public interface ContactView {
    void showContacts(List<InviteItem> contacts, List<InviteItem> recent, boolean showAll);

    void onInvitationSent();

    void onInvitationFailed(int failCode, String failText);

    void onResponseHeader(ResponseHeader responseHeader);
}

/*
 * Declares the legacy web service's operations as void calls: none returns a result, so callers
 * learn each outcome only through the listener the implementation was built with. The calls cover
 * login, conference, reservation, document, contact, history and logging requests, and each takes
 * the data it sends as plain parameters or request objects.
 */
package unnamed;

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo;
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.Device;
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo;
import java.io.InputStream;
import java.util.Calendar;

/**
 * The calls of the legacy web service (WebServiceManager): each sends one request and reports the
 * reply to the listener the service was made with, under the request's code.
 */
public interface ConferenceWebService {
    void release();

    void sendCdr(CDR cdr);

    void loginUser(String username, String password);

    void loginSocial(String idp, String authenticationToken);

    /**
     * Unlike loginGuest, this form carries a reservation id and a quality flag alongside the
     * access code.
     */
    void loginGuestWithReservation(boolean isHighQuality, String accessCode, String reservationId);

    void loginGuest(String accessCode);

    void fetchBoxInfo(String uuid);

    void loginBox(String uuid);

    void checkVersion();

    void requestAccessKey(String mode);

    void requestServerAccess(String serverType);

    void createConference(Conference conference, RCDRepo rcd, int channelNumber, String mediaSessionId);

    void participateConference(RCDRepo rcd);

    void pingRoom();

    void joinConference(Conference conference, RCDRepo rcd);

    void updateConference(RCDRepo rcd);

    void leaveConference(RCDRepo rcd);

    /**
     * logout takes both the MQTT device id and the device id.
     */
    void logout(String mqttDeviceId, String deviceId);

    void getChannelList(String customerNumber);

    void getConferenceInfo(String mediaSessionID);

    void getReservation(String reservationID);

    void deleteReservation(String reservationID, String reservationSaveType);

    void createReservation(ReservationRepo reservation);

    void updateReservation(ReservationRepo reservation);

    /**
     * Takes a page size and a scroll type string alongside the date, while listReservationRange
     * takes a start and an end date instead.
     */
    void listReservations(Calendar targetDate, int countPerPage, String scrollType);

    void listReservationRange(Calendar startDate, Calendar endDate);

    void getReservationShare(String conferenceId);

    void getConferenceInfoByAccessCode(String res);

    void getConferenceInfoByChannel(int channel);

    /**
     * getSppechToText takes a sequence number where getSttLogByTime takes a Unix time as a long.
     */
    void getSppechToText(String conferenceID, int seq);

    void getSttLogByTime(String conferenceID, long unixTime);

    void uploadDocument(FileDataStream fileSream, Conference conference);

    /**
     * Takes the document as a name, a size and an open InputStream instead of a FileDataStream.
     */
    void uploadDocumentStream(String fileName, long fileSize, InputStream fileSream, Conference conference);

    void getDocumentConvertState(String key, String id);

    void fetchGlobalOption();

    void deleteDocument(String conferenceID, UploadTask task);

    void sendAccessLog(String conferenceID, String endPointId, String action);

    void registerDevice(String authString, Device device);

    void syncLoginContacts(String authString);

    void searchHistory(String id, String key);

    void listHistory(String id, int current, int countPerPage);

    void getContacts();

    void getRecentContacts();

    void sendInvitation(InvitationRepo invitation);

    void sendEmail(String emailAddress);

    void uploadImage(String mqttDeviceId, Conference conference);

    /**
     * Carries the screenshot as a byte array, while uploadImage takes only the device id and the
     * conference.
     */
    void uploadScreenshot(String mqttDeviceId, byte[] data, Conference conference);
}

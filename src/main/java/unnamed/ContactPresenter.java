package unnamed;

import android.content.Context;

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Contact;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InviteUser;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RecentContact;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RecentContactRepo;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * {@code MVP}의 {@code Presenter}에 해당하는 클래스
 */
public class ContactPresenter implements WebServiceListener {
    /**
     * Compares display names with the default locale's Collator, so the order follows local
     * alphabet rules rather than raw character codes.
     */
    private static final Comparator<InviteItem> NAME_COMPARATOR = new Comparator<InviteItem>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(InviteItem o1, InviteItem o2) {
            return collator.compare(o1.getContact().getName(), o2.getContact().getName());
        }
    };

    /**
     * Which lists notifyIfReady waits for before rendering.
     */
    enum LoadState {
        RECENT_LIST, CONTACT_LIST, ALL;
    }

    private Context context;
    /**
     * 주소록과의 연락을 수행하는 객체
     */
    private ConferenceWebService dataSource;
    /**
     * {@code MVP}의 {@code View}에 해당하는 자바의 {@code interface}
     */
    private ContactView view;
    /**
     * 주소록 연락처 목록 아이템
     */
    private List<InviteItem> contactItems = null;
    private List<InviteItem> recentItems = null;
    private boolean showAll = true;

    /* 주소록 데이터 로딩 중 현재 로딩 상태 */
    private LoadState loadState;
    /**
     * {@code ContactPresenter}의 생성자
     *
     * @param context 액티비티
     * @param view    주소록 뷰 임플레멘테이션 객체
     */
    public ContactPresenter(Context context, ContactView view) {
        this.view = view;
        this.context = context;
        dataSource = new WebServiceManager(context, this);
        this.itemType = InviteItem.Type.CONTACT;
    }

    /**
     * 한 날짜의 최근 연락처를 받아 날짜 헤더와 이메일 중복 없는 아이템 목록으로 만듬
     */
    private List<InviteItem> buildRecentSection(String date, Iterator<RecentContact> items) {
        List<InviteItem> recentTmp = new ArrayList<>();
        List<String> emailTmp = new ArrayList<>();

        while (items.hasNext()) {
            RecentContact item = items.next();
            // Duplicate emails are dropped only within this one date, and the first entry wins.
            // The same email can still appear under several dates.
            if (!emailTmp.contains(item.getEmail())) {
                recentTmp.add(new InviteItem(new ContactInfo(item.getDisplayName(),
                        item.getProfileImageURL(), item.getEmail())));
                emailTmp.add(item.getEmail());
            }
        }

        List<InviteItem> result = new ArrayList<>();
        // The header is added even when no contacts follow it. The date text is turned from
        // yyyyMMdd into yyyy.MM.dd.
        result.add(new InviteItem(new SectionHeader(AppUtils.reformatDate(date, "yyyyMMdd", "yyyy.MM.dd"))));
        result.addAll(recentTmp);
        return result;
    }

    /**
     * 주소록 데이터가 모두 로딩 된 후 처리 메소드
     *
     * @param contacts 로딩된 주소록 데이터 배열
     */
    // 1013
    private void onContactsLoaded(List<Contact> contacts) {
        // Null or empty input still sets an empty list, so a pending load is not left waiting.
        if (contacts == null || contacts.size() == 0) {
            this.contactItems = new ArrayList<>();
            notifyIfReady();
            return;
        }

        Iterator<Contact> temp = contacts.iterator();
        if (temp == null) {
            contactItems = new ArrayList<>();
            notifyIfReady();
            return;
        }

        List<InviteItem> sortedTemp = new ArrayList<>();
        Map<String, List<InviteItem>> departmentMap = new HashMap<>();
        List<String> departments = new ArrayList<>();
        while (temp.hasNext()) {
            Contact c = temp.next();

            String department = c.getDepartment();
            // Contacts without a department share the single-space key and end up in one section.
            if (department == null || department.isEmpty())
                department = " ";
            List<InviteItem> departmentContacts = departmentMap.get(department);
            if (departmentContacts == null) {
                departmentContacts = new ArrayList<>();
                departmentMap.put(department, departmentContacts);

                // HashMap keeps no order, so this list records departments in first-seen order for
                // the output.
                departments.add(department);
            }
            departmentContacts.add(new InviteItem(new ContactInfo(
                            c.getDisplayName(), c.getProfileImageURL(), c.getEmail()),
                    this.itemType));
        }

        for (String department : departments) {
            List<InviteItem> departmentContacts = departmentMap.get(department);
            if (departmentContacts != null) {
                sortedTemp.add(new InviteItem(new SectionHeader(department)));
                // Only the names inside a department are sorted; the sections themselves stay in
                // arrival order.
                Collections.sort(departmentContacts, NAME_COMPARATOR);
                sortedTemp.addAll(departmentContacts);
            }
        }

        contactItems = sortedTemp;
        notifyIfReady();
    }

    /* 최근 세션 데이터가 모두 로딩된 후 처리 메소드 */
    // 1014
    private void onRecentContactsLoaded(List<RecentContactRepo> records) {
        //날짜별로 헤더 아이템을 추가해 최근 연락처 목록을 만듬
        if (records == null || records.size() == 0) {
            recentItems = new ArrayList<>();
            notifyIfReady();
            return;
        }
        Iterator<RecentContactRepo> temp = records.iterator();
        if (temp == null) {
            recentItems = new ArrayList<>();
            notifyIfReady();
            return;
        }
        List<InviteItem> _items = new ArrayList<>();
        while (temp.hasNext()) {
            RecentContactRepo record = temp.next();
            // Each record becomes a date header plus its contacts, in the order the records
            // arrive.
            Iterator<RecentContact> items = record.getContacts().iterator();
            _items.addAll(buildRecentSection(record.getDate(), items));
        }
        recentItems = _items;
        notifyIfReady();
    }

    // UI 렌더링 준비가 끝났다면 렌더링 실제 수행
    synchronized void notifyIfReady() {
        // Rendering waits until every list required by loadState is non-null; the loaders set a
        // list to null to mark it pending.
        switch (loadState) {
            case CONTACT_LIST:
                if (contactItems == null)
                    return;
                break;
            case RECENT_LIST:
                if (recentItems == null)
                    return;
                break;
            case ALL:
                if (contactItems == null || recentItems == null)
                    return;
                break;
        }
        if (view != null) {
            // A list outside the current load is passed as it is, which may be null or left over
            // from an earlier load.
            view.showContacts(contactItems, recentItems, showAll);
        }
    }

    /**
     * 주소록의 {@code View}에서 목록을 읽어달라는 요청이 오면 호출되는 메소드<br>
     * 주소록의 연락처 목록과 최근 목록 모두 웹서버에서 읽어옴
     */
    public void loadAll(boolean showAll) {
        this.showAll = showAll;
        // Both lists are cleared before either request, so a result from one request alone cannot
        // pass the readiness check.
        contactItems = null;
        recentItems = null;
        loadState = LoadState.ALL;
        if (dataSource != null) {
            dataSource.getRecentContacts();    //최근 세션 불러오는 메소드 호출
            dataSource.getContacts();    //주소록 불러오는 메소드 호출
        }
    }

    /**
     * 주소록 뷰에서 주소록 목록을 읽어달라는 요청이 오면 호출되는 메소드
     */
    public void loadContacts() {
        if (dataSource == null)
            return;

        // recentItems is left untouched and reaches the view unchanged.
        contactItems = null;
        loadState = LoadState.CONTACT_LIST;
        dataSource.getContacts();
    }

    /**
     * 선택된 아이템들로 {@code dataSource}에게 초대를 요청하는 메소드
     *
     * @param selectedItems 선택된 아이템 매개변수
     */
    public void sendInvitation(List<InviteItem> selectedItems, String title, String message,
                               String date, String meetingId) {
        List<InviteUser> inviteUsers = new ArrayList<>();
        // Only the email of each selected item goes into the invitation.
        for (InviteItem selectedItem : selectedItems) {
            inviteUsers.add(new InviteUser(selectedItem.getContact().getEmail()));
        }

        InvitationData data = new InvitationData(message, date, title, meetingId, inviteUsers);
        InvitationRepo repo = new InvitationRepo(data);
        dataSource.sendInvitation(repo);
    }

    /**
     * 웹 요청 결과가 오면 처리하는 메소드
     */
    @Override
    public void onResult(int what, int arg1, Object result) {
        if (what == 1013) {//주소록 가져오기 함수가 일을 다 했을 시 불러오는 callback으로써 호출
            onContactsLoaded((List<Contact>) result);
        } else if (what == 1014) {//최근 세션 로딩 함수가 일을 다 했을 시 불러오는 callback으로써 호출
            onRecentContactsLoaded((List<RecentContactRepo>) result);
        } else if (what == 1015) {
            if (view != null)
                view.onInvitationSent();
        }
    }

    /**
     * 최근 연락처 데이터를 웹서버에서 읽어달라고 dataSource에게 호출하는 메소드
     */
    public void loadRecent() {
        if (dataSource == null)
            return;
        recentItems = null;
        loadState = LoadState.RECENT_LIST;
        dataSource.getRecentContacts();
    }

    private InviteItem.Type itemType;

    public ContactPresenter(Context context, ContactView view, InviteItem.Type type) {
        this(context, view);
        // Replaces the CONTACT kind set by the other constructor. The new kind is used for every
        // contact item built afterwards.
        itemType = type;
    }

    @Override
    public void onHeader(ResponseHeader responseHeader) {
        view.onResponseHeader(responseHeader);

    }

    public void onProgress(int nowLength, int maxLength) {

    }

    @Override
    public void onData(Object data) {

    }

    @Override
    public void onFailure(int what, int failCode) {
        onFailureMessage(what, failCode, null);
    }

    @Override
    public void onFailureMessage(int what, int failCode, String failText) {
        // Only invitation failures reach the view. A failed contact or recent load leaves its list
        // null, so nothing is rendered.
        if (what == 1015) {
            view.onInvitationFailed(failCode, failText);
        }
    }
}

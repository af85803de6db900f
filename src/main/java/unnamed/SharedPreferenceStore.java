package unnamed;

import android.content.SharedPreferences;

/**
 * Wraps the app's SharedPreferences. Changes made on an Editor from edit() are written by passing
 * that Editor to commit().
 */
public interface SharedPreferenceStore {
    /**
     * Application을 실행하며 사용자 데이터를 저장하기 위해 생성한 SharedPreferences 반환
     *
     * @return SharedPreference 객체 반환
     */
    SharedPreferences get();

    /**
     * 내부 SharedPreferences의 Editor를 생성하여 반환
     *
     * @return Editor 객체 반환
     */
    SharedPreferences.Editor edit();

    /**
     * {@code edit()} 을 통해서 얻어온 {@code Editor} 객체를 기록
     *
     * @param editor Editor 객체
     * @return SharedPreference 추가 및 변경 사항이 정상적으로 기록되면 성공 {@code true} 를 반환
     * 실패하면 {@code false} 를 반환
     */
    boolean commit(SharedPreferences.Editor editor);
}

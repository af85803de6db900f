package unnamed

import android.content.Context

/**
 * 클라이언트를 생성하는 팩토리 클래스
 */
class SignInClientFactory(private val applicationContext: Context) {

    /**
     * 로그인 유형
     */
    enum class ProviderType { GOOGLE }

    /**
     * 로그인 클라이언트 생성
     */
    fun createClient(
        type: ProviderType,
        callback: ActivityCallbacks.ActivityEventListener
    ): ActivityCallbacks {
        // Only GOOGLE exists, so no branch is needed; the client always receives the application
        // context.
        return GoogleSignInManager(applicationContext, callback)
    }

    /**
     * 애플리케이션 컨텍스트를 반환한다.
     */
    public fun getContext(): Context = applicationContext
}

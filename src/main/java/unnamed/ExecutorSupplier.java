package unnamed;

import com.google.firebase.inject.Provider;

import androidx.annotation.Nullable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executor;

/**
 * 실행기가 주어지지 않을 때 공급자의 기본 실행기를 대신 제공하는 클래스입니다.
 */
@KeepForSdk
public class ExecutorSupplier {
    private final Provider<? extends Executor> executorProvider;

    /**
     * 새로운 인스턴스를 생성합니다.
     * @param provider 기본 실행기를 제공하는 공급자 인스턴스입니다.
     */
    public ExecutorSupplier(@androidx.annotation.RecentlyNonNull Provider<? extends Executor> provider) {
        executorProvider = provider;
    }


    /**
     *  executor 실행기가 null이 아닌 경우 해당 실행기를 반환하고 그렇지 않은 경우 기본 실행기를 반환합니다.
     * @param executor 사용할 실행기이며 null일 수 있습니다.
     * @return 정의된 실행자 또는 기본 실행자입니다.
     */
    @RecentlyNonNull
    @KeepForSdk
    public Executor getExecutorOrDefault(@Nullable Executor executor) {
        // The provider is queried only when executor is null. Its get runs on every such call, and
        // nothing is cached here.
        return executor != null ? executor : executorProvider.get();
    }
}

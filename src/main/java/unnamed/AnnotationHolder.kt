/*
 * Hilt module installed in ActivityRetainedComponent; it declares no bindings or providers.
 */
package unnamed

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

/**
 * 어노테이션만 가진 빈 클래스입니다.
 */
@Module
@InstallIn(
    ActivityRetainedComponent::class
)
class AnnotationHolder(
)

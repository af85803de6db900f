package unnamed

/**
 * 어노테이션만 가진 빈 클래스입니다.
 */
@Module
@BindingTarget(
    ProviderClass::class
)
/**
 * The empty constructor lets the class be created with no arguments.
 */
class AnnotationHolder(
)

/*
 * Builds an update image URL on each getLabel call from the app version name, screen type, default
 * locale and two server flags. The path runs: base address, tablet or mobile folder, version-based
 * name, language code, optional horizontal suffix, PNG extension.
 */
package unnamed

import android.content.Context
import java.util.Locale

internal class UpdateImageUrlBuilder(private val context: Context) : OrientationLabelProvider {
    private val baseUrl = "https://www.app-updates.example/storage/android/update/"
    private val mobilePath = "mobile/"
    private val tabletPath = "tablet/"
    private val imageExtension = ".png"
    private val imageNameFormat =  "img_%s_%s_update_"
    // 버전 정보로 이미지 이름을 만들 수 없을 때 기본 이미지 이름으로 사용
    private val fallbackImagePrefix = "img_27_update_"

    // 가로 이미지 suffix
    private val horizontalSuffix = "_h"

    private fun buildImageName(context: Context): String {
        return try {
            val versionStr = FileUtils.getPackageVersionName(context, context.packageName)
            val parts = versionStr?.split(".") ?: emptyList()
            if (parts.size != 4)
                return fallbackImagePrefix
            String.format(imageNameFormat, parts[0], parts[1])
        } catch (e: Exception) {
            fallbackImagePrefix
        }
    }

    override fun getLabel(isVertical: Boolean): String {
        return buildString {
            append(baseUrl)
            // The tablet folder needs both a tablet screen and the server flag; otherwise the
            // mobile folder is used.
            if (FileUtils.isTabletScreen(context) && ServerConfig.SUPPORT_UPDATE_USE_TABLET_IMAGE) {
                append(tabletPath)
            } else {
                append(mobilePath)
            }
            // 업데이트 이미지 이름
            append(buildImageName(context))

            // 언어 코드
            when (Locale.getDefault().language) {
                // Only Korean and Japanese keep their own code; any other language, such as
                // French, becomes "en".
                Locale.KOREAN.language, Locale.JAPANESE.language -> append(Locale.getDefault().language)
                else -> append(Locale.ENGLISH.language)
            }

            // 가로 방향이고 플래그가 활성일 때만 _h suffix 추가
            if (ServerConfig.SUPPORT_UPDATE_USE_HORIZON_IMAGE && !isVertical) {
                append(horizontalSuffix)
            }

            // 이미지 확장자
            append(imageExtension)
        }
    }

    fun getHorizontalImageSuffix(): String = horizontalSuffix
}

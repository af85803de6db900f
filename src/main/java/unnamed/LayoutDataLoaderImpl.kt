package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.raltetix.remotemeeting.application.customlayout.data.CustomLayoutData
import com.raltetix.remotemeeting.application.customlayout.data.CustomLayoutMetaData

/**
 * Layout data 를 가져오는 컴포넌트
 *
 * Layout data 를 가져와서 Layout Data 타입으로 변경
 */
class LayoutDataLoaderImpl constructor(
    private val retrofitManager: RemoteMeetingApi
) : LayoutDataLoader {

    private val idObjectName = "id"
    private val nameObjectName = "name"
    private val metadataObjectName = "metadata"

    override suspend fun loadLayoutData(layoutID: String): Result<CustomLayoutData> {
        val response = retrofitManager.getCustomLayoutItem(layoutID)
        return when (response) {
            is OnFail -> {
                // Puts the message, a newline, then the bracketed code, e.g. "Not found\n [404]".
                val errorMessage = "${response.errMessage}\n [${response.errCode}]"
                Result.failure(Exception(errorMessage))
            }

            is OnSuccess -> {
                val gson = Gson()
                // A non-object payload throws ClassCastException here, and it is not caught.
                val jsonObject = response.data as JsonObject
                // metadata comes as a JSON string holding JSON. Its string value is read directly,
                // which removes the outer quotes and undoes every escape before parsing,
                // e.g. "{\"a\":1}" becomes {"a":1}.
                val metadataContent = jsonObject.get(metadataObjectName)
                    .let {
                        if (it.isJsonPrimitive) {
                            it.asString
                        } else {
                            it.toString()
                        }
                    }
                val idContent = jsonObject.get(idObjectName).asString
                val nameContent = jsonObject.get(nameObjectName).asString
                val metadata = gson.fromJson(metadataContent, CustomLayoutMetaData::class.java)
                Result.success(
                    CustomLayoutData(
                        idContent,
                        nameContent,
                        metadata
                    )
                )
            }

            else -> {
                // Any other response kind becomes a failure with an empty message.
                Result.failure(Exception(""))
            }
        }
    }
}

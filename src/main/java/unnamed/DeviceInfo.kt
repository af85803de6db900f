/*
 * Collects client, app, product and OS details for this device and writes them out as JSON. The OS
 * and model fields are read from android.os.Build when the object is created. The secondary
 * constructor also fills the app, product and Android ID fields from its arguments. toJson builds
 * the object by hand through toJsonField from JsonWritable, while toString gives a flat key=value
 * form for logs.
 */
package unnamed

import android.os.Build

open class DeviceInfo() : JsonWritable {
    var clientType = "Mobile"
    var productName: String? = null
    var productType: String? = null
    var appType: String? = null
    var appVersion: String? = null

    var osCode = "Android"
    /**
     * Combines the release string with the SDK level, producing a form like "<release> (API
     * <level>)".
     */
    var osVersion: String = "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    var osName: String = Build.FINGERPRINT

    var engineCode = "N/A"
    var engineVersion = "N/A"

    var deviceModel: String = Build.MODEL

    // AndroidID
    var androidId = ""

    constructor(product: ProductInfo, type: ParticipantRole, version: String, androidId: String)
            : this() {
        // Stores the role's enum constant name, not any other value it may carry.
        appType = type.name
        appVersion = version

        productName = product.productName
        productType = product.productType

        this.androidId = androidId
    }

    /**
     * Joins the fields with ", " inside braces. androidId is left out of the JSON, although
     * toString includes it.
     */
    override fun toJson(): String =
            "{" +
                    toJsonField("client_type", clientType) +
                    ", " +
                    toJsonField("product_name", productName) +
                    ", " +
                    toJsonField("product_type", productType) +
                    ", " +
                    toJsonField("app_type", appType) +
                    ", " +
                    toJsonField("app_version", appVersion) +
                    ", " +
                    toJsonField("os_code", osCode) +
                    ", " +
                    toJsonField("os_version", osVersion) +
                    ", " +
                    toJsonField("os_name", osName) +
                    ", " +
                    toJsonField("engine_code", engineCode) +
                    ", " +
                    toJsonField("engine_version", engineVersion) +
                    ", " +
                    toJsonField("device_model", deviceModel) +
                    "}"

    override fun toString(): String =
            "clientType=$clientType" +
                    ",productName=$productName" +
                    ",productType=$productType" +
                    ",appType=$appType" +
                    ",appVersion=$appVersion" +
                    ",osCode=$osCode" +
                    ",osVersion=$osVersion" +
                    ",osName=$osName" +
                    ",engineCode=$engineCode" +
                    ",engineVersion=$engineVersion" +
                    ",deviceModel=$deviceModel" +
                    ",androidID=$androidId"
}
